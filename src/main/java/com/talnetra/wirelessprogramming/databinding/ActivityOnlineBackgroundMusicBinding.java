/*
 * Binds the activity_online_background_music layout: a back button, bottom back and next buttons,
 * a button container and a music list. inflate inflates the layout and passes its root to bind.
 * bind searches five IDs in order and constructs the binding only when all are found; otherwise it
 * throws a NullPointerException naming the first missing ID. The root is cast to
 * LinearLayoutCompat and stored as both rootView and main.
 */
package com.talnetra.wirelessprogramming.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetra.wirelessprogramming.R;

/**
 * 在线背景音乐页面的视图绑定类
 * 使用ViewBinding技术简化视图访问
 */
public final class ActivityOnlineBackgroundMusicBinding implements ViewBinding {
  /**
   * getRoot returns this, and it is the same object as main.
   */
  @NonNull
  private final LinearLayoutCompat rootView;  // 根视图（线性布局）

  /**
   * 返回按钮
   */
  @NonNull
  public final ImageButton btnBack;  // 返回按钮视图

  /**
   * 底部返回按钮
   */
  @NonNull
  public final Button btnBottomBack;  // 底部返回按钮视图

  /**
   * 底部下一步按钮
   */
  @NonNull
  public final Button btnBottomNext;  // 底部下一步按钮视图

  /**
   * 按钮布局容器
   */
  @NonNull
  public final LinearLayout layoutButton;  // 按钮布局容器

  /**
   * 主内容布局
   * 即根视图本身
   */
  @NonNull
  public final LinearLayoutCompat main;  // 主内容布局容器

  /**
   * 音乐列表视图
   */
  @NonNull
  public final ListView musicListView;  // 音乐列表视图组件

  /**
   * 私有构造函数，防止外部直接实例化
   *
   * @param rootView 根视图
   * @param btnBack 返回按钮
   * @param btnBottomBack 底部返回按钮
   * @param btnBottomNext 底部下一步按钮
   * @param layoutButton 按钮布局容器
   * @param main 主内容布局
   * @param musicListView 音乐列表视图
   */
  private ActivityOnlineBackgroundMusicBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageButton btnBack, @NonNull Button btnBottomBack, @NonNull Button btnBottomNext,
      @NonNull LinearLayout layoutButton, @NonNull LinearLayoutCompat main,
      @NonNull ListView musicListView) {
    // Private and unchecked; bind calls it only after every lookup is non-null.
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBottomBack = btnBottomBack;
    this.btnBottomNext = btnBottomNext;
    this.layoutButton = layoutButton;
    this.main = main;
    this.musicListView = musicListView;
  }

  /**
   * 获取根视图
   *
   * @return 根视图（线性布局）
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * 以默认参数创建ViewBinding实例
   *
   * @param inflater LayoutInflater对象
   * @return ActivityOnlineBackgroundMusicBinding绑定实例
   */
  @NonNull
  public static ActivityOnlineBackgroundMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached, with layout parameters unresolved against any
    // container.
    return inflate(inflater, null, false);
  }

  /**
   * 以指定参数创建ViewBinding实例
   *
   * @param inflater LayoutInflater对象
   * @param parent 父容器，可以为null
   * @param attachToParent 是否将视图附加到父容器
   * @return ActivityOnlineBackgroundMusicBinding绑定实例
   */
  @NonNull
  public static ActivityOnlineBackgroundMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root rather than the parent, which is what bind
    // casts.
    View root = inflater.inflate(R.layout.activity_online_background_music, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 将根视图绑定为ViewBinding实例
   *
   * @param rootView 根视图
   * @return ActivityOnlineBackgroundMusicBinding绑定实例
   * @throws NullPointerException 如果视图未找到则抛出异常
   */
  @NonNull
  public static ActivityOnlineBackgroundMusicBinding bind(@NonNull View rootView) {
    // 查找并绑定各个视图组件
    int id;
    // id is set before each search, so after a break it names the first view not found. Example:
    // if layout_button is missing, the fourth check breaks, the message names layout_button, and
    // musicListView is not searched.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_bottom_back;
      Button btnBottomBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomBack == null) {
        break missingId;
      }

      id = R.id.btn_bottom_next;
      Button btnBottomNext = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomNext == null) {
        break missingId;
      }

      id = R.id.layout_button;
      // The view with this ID must be an android.widget.LinearLayout or a subclass;
      // LinearLayoutCompat does not extend it, so a view of that class here would throw
      // ClassCastException.
      LinearLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      // This cast comes after four lookups, so those missing views are reported before a wrong
      // root class fails here.
      LinearLayoutCompat main = (LinearLayoutCompat) rootView;  // 主内容布局

      id = R.id.musicListView;
      ListView musicListView = ViewBindings.findChildViewById(rootView, id);
      if (musicListView == null) {
        break missingId;
      }

      // 返回绑定实例
      return new ActivityOnlineBackgroundMusicBinding((LinearLayoutCompat) rootView, btnBack,
          btnBottomBack, btnBottomNext, layoutButton, main, musicListView);
    }
    // 抛出异常处理
    String missingId = rootView.getResources().getResourceName(id);
    // Runs only after a break; the message carries the package:id/entry name of the missing ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
