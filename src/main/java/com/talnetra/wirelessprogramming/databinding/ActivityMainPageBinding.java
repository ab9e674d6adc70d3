/*
 * Binds the activity_main_page layout: six image buttons, a view with ID ttt and a version text
 * view. inflate inflates the layout and forwards its root to bind. bind casts the root to
 * LinearLayoutCompat first, then searches eight child IDs in order. The binding is built only when
 * all eight are found; otherwise a NullPointerException names the first missing ID.
 */
package com.talnetra.wirelessprogramming.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetra.wirelessprogramming.R;

/**
 * 主页面的视图绑定类
 * 使用ViewBinding技术简化视图访问和管理
 * 该类用于管理activity_main_page.xml布局文件中的所有UI组件
 */
public final class ActivityMainPageBinding implements ViewBinding {
  /**
   * Same object as main and returned by getRoot.
   */
  @NonNull
  private final LinearLayoutCompat rootView;  // 根视图（线性布局）

  /**
   * 主体布局
   * 即根视图本身
   */
  @NonNull
  public final LinearLayoutCompat main;  // 主体布局

  /**
   * 主页面按钮1
   */
  @NonNull
  public final AppCompatImageButton mainBtn1;  // 主页面第一个按钮

  /**
   * 主页面按钮2
   */
  @NonNull
  public final AppCompatImageButton mainBtn2;  // 主页面第二个按钮

  /**
   * 主页面按钮3
   */
  @NonNull
  public final AppCompatImageButton mainBtn3;  // 主页面第三个按钮

  /**
   * 主页面按钮4
   */
  @NonNull
  public final AppCompatImageButton mainBtn4;  // 主页面第四个按钮

  /**
   * 主页面按钮5
   */
  @NonNull
  public final AppCompatImageButton mainBtn5;  // 主页面第五个按钮

  /**
   * 主页面按钮6
   */
  @NonNull
  public final AppCompatImageButton mainBtn6;  // 主页面第六个按钮

  /**
   * 布局中ID为ttt的视图
   */
  @NonNull
  public final View ttt;  // ttt视图

  /**
   * 版本信息显示
   */
  @NonNull
  public final TextView version;  // 版本信息显示

  /**
   * 私有构造函数，防止外部实例化
   *
   * @param rootView 根视图
   * @param main 主体布局
   * @param mainBtn1 主页面按钮1
   * @param mainBtn2 主页面按钮2
   * @param mainBtn3 主页面按钮3
   * @param mainBtn4 主页面按钮4
   * @param mainBtn5 主页面按钮5
   * @param mainBtn6 主页面按钮6
   * @param ttt ttt视图
   * @param version 版本信息显示
   */
  private ActivityMainPageBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat main, @NonNull AppCompatImageButton mainBtn1,
      @NonNull AppCompatImageButton mainBtn2, @NonNull AppCompatImageButton mainBtn3,
      @NonNull AppCompatImageButton mainBtn4, @NonNull AppCompatImageButton mainBtn5,
      @NonNull AppCompatImageButton mainBtn6, @NonNull View ttt, @NonNull TextView version) {
    // The private constructor only stores references; bind is its only caller and passes views it
    // has already checked for null.
    this.rootView = rootView;
    this.main = main;
    this.mainBtn1 = mainBtn1;
    this.mainBtn2 = mainBtn2;
    this.mainBtn3 = mainBtn3;
    this.mainBtn4 = mainBtn4;
    this.mainBtn5 = mainBtn5;
    this.mainBtn6 = mainBtn6;
    this.ttt = ttt;
    this.version = version;
  }

  /**
   * 获取根视图
   *
   * @return 根视图
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * 创建并返回ViewBinding实例
   *
   * @param inflater LayoutInflater对象
   * @return 绑定后的ActivityMainPageBinding实例
   */
  @NonNull
  public static ActivityMainPageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached and its layout parameters are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  /**
   * 创建并返回ViewBinding实例
   *
   * @param inflater LayoutInflater对象
   * @param parent 父容器
   * @param attachToParent 是否附加到父容器
   * @return 绑定后的ActivityMainPageBinding实例
   */
  @NonNull
  public static ActivityMainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root that bind needs rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_main_page, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 绑定视图组件
   *
   * @param rootView 根视图
   * @return 绑定后的ActivityMainPageBinding实例
   * @throws NullPointerException 当必需的视图组件缺失时抛出
   */
  @NonNull
  public static ActivityMainPageBinding bind(@NonNull View rootView) {
    // 查找并绑定各个视图组件
    LinearLayoutCompat main = (LinearLayoutCompat) rootView;

    // The root cast above runs before any lookup, so a root that is not a LinearLayoutCompat
    // throws ClassCastException before any ID is checked.
    int id;
    // id records the ID being searched at each step, so a break leaves it naming the failed view.
    // Example: if main_btn_1 through main_btn_4 exist but main_btn_5 does not, the fifth check
    // breaks, the message names main_btn_5, and main_btn_6, ttt and version are never searched.
    missingId: {
      id = R.id.main_btn_1;
      AppCompatImageButton mainBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (mainBtn1 == null) {
        break missingId;
      }

      id = R.id.main_btn_2;
      AppCompatImageButton mainBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (mainBtn2 == null) {
        break missingId;
      }

      id = R.id.main_btn_3;
      AppCompatImageButton mainBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (mainBtn3 == null) {
        break missingId;
      }

      id = R.id.main_btn_4;
      AppCompatImageButton mainBtn4 = ViewBindings.findChildViewById(rootView, id);
      if (mainBtn4 == null) {
        break missingId;
      }

      id = R.id.main_btn_5;
      AppCompatImageButton mainBtn5 = ViewBindings.findChildViewById(rootView, id);
      if (mainBtn5 == null) {
        break missingId;
      }

      id = R.id.main_btn_6;
      AppCompatImageButton mainBtn6 = ViewBindings.findChildViewById(rootView, id);
      if (mainBtn6 == null) {
        break missingId;
      }

      id = R.id.ttt;
      // ttt is requested as a plain View, so any view class carrying this ID satisfies the lookup;
      // only its absence breaks out.
      View ttt = ViewBindings.findChildViewById(rootView, id);
      if (ttt == null) {
        break missingId;
      }

      id = R.id.version;
      // version must be a TextView or a subclass, or the assignment throws ClassCastException.
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // 返回绑定完成的实例
      return new ActivityMainPageBinding((LinearLayoutCompat) rootView, main, mainBtn1, mainBtn2,
          mainBtn3, mainBtn4, mainBtn5, mainBtn6, ttt, version);
    }
    // 异常处理逻辑，当必需的视图组件缺失时抛出异常
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name gives a readable package:id/entry form, such as ":id/version" when that
    // view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
