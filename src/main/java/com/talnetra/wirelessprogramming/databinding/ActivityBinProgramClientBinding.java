/*
 * Holds references to the views of the activity_bin_program_client layout: a back button, two
 * action buttons, a progress bar and three status text views. inflate inflates the layout,
 * optionally attaches it to a parent, and passes the new root to bind. bind checks seven IDs in
 * order and either constructs the binding or throws a NullPointerException naming the first
 * missing one. The root is cast to LinearLayoutCompat and kept as both rootView and main.
 */
package com.talnetra.wirelessprogramming.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetra.wirelessprogramming.R;

/**
 * 客户端无线编程Activity的视图绑定类
 * 使用ViewBinding技术简化视图访问和管理
 * 该类用于管理activity_bin_program_client.xml布局文件中的所有UI组件
 */
public final class ActivityBinProgramClientBinding implements ViewBinding {
  /**
   * Same object as main; getRoot returns it.
   */
  @NonNull
  private final LinearLayoutCompat rootView;  // 根视图（线性布局）

  /**
   * 返回按钮
   */
  @NonNull
  public final ImageButton btnBack;  // 返回按钮组件

  /**
   * 选择Bin文件按钮
   */
  @NonNull
  public final Button btnSelectBin;  // 选择Bin文件按钮

  /**
   * 发送Bin按钮
   */
  @NonNull
  public final Button btnSendBin;  // 发送Bin按钮

  /**
   * 主线性布局
   * 即根视图本身
   */
  @NonNull
  public final LinearLayoutCompat main;  // 主容器布局

  /**
   * 进度条
   */
  @NonNull
  public final ProgressBar progressBar;  // 进度条

  /**
   * 连接状态显示
   */
  @NonNull
  public final TextView tvConnectStatus;  // 连接状态标签

  /**
   * 心跳状态显示
   */
  @NonNull
  public final TextView tvHeartbeatStatus;  // 心跳状态显示

  /**
   * 状态显示
   */
  @NonNull
  public final TextView tvStatus;  // 状态显示

  /**
   * 私有构造函数，防止外部实例化
   *
   * @param rootView 根视图
   * @param btnBack 返回按钮
   * @param btnSelectBin 选择Bin文件按钮
   * @param btnSendBin 发送Bin按钮
   * @param main 主线性布局
   * @param progressBar 进度条
   * @param tvConnectStatus 连接状态显示
   * @param tvHeartbeatStatus 心跳状态显示
   * @param tvStatus 状态显示
   */
  private ActivityBinProgramClientBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageButton btnBack, @NonNull Button btnSelectBin, @NonNull Button btnSendBin,
      @NonNull LinearLayoutCompat main, @NonNull ProgressBar progressBar,
      @NonNull TextView tvConnectStatus, @NonNull TextView tvHeartbeatStatus,
      @NonNull TextView tvStatus) {
    // Only bind calls this private constructor, and only after every lookup produced a non-null
    // view.
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSelectBin = btnSelectBin;
    this.btnSendBin = btnSendBin;
    this.main = main;
    this.progressBar = progressBar;
    this.tvConnectStatus = tvConnectStatus;
    this.tvHeartbeatStatus = tvHeartbeatStatus;
    this.tvStatus = tvStatus;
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
   * @return 绑定后的ActivityBinProgramClientBinding实例
   */
  @NonNull
  public static ActivityBinProgramClientBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller is then responsible for placing the
    // returned root.
    return inflate(inflater, null, false);
  }

  /**
   * 创建并返回ViewBinding实例
   *
   * @param inflater LayoutInflater对象
   * @param parent 父容器
   * @param attachToParent 是否附加到父容器
   * @return 绑定后的ActivityBinProgramClientBinding实例
   */
  @NonNull
  public static ActivityBinProgramClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root that bind expects; a
    // given parent only supplies layout parameters until addView below.
    View root = inflater.inflate(R.layout.activity_bin_program_client, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 绑定视图组件
   *
   * @param rootView 根视图
   * @return 绑定后的ActivityBinProgramClientBinding实例
   * @throws NullPointerException 当必需的视图组件缺失时抛出
   */
  @NonNull
  public static ActivityBinProgramClientBinding bind(@NonNull View rootView) {
    // 查找并绑定各个视图组件
    int id;
    // id is updated before each search, so breaking out leaves it holding the ID that failed. For
    // example, if btnSelectBin is absent, the second check breaks, the message names btnSelectBin,
    // and progressBar is never searched.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSelectBin;
      Button btnSelectBin = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectBin == null) {
        break missingId;
      }

      id = R.id.btnSendBin;
      Button btnSendBin = ViewBindings.findChildViewById(rootView, id);
      if (btnSendBin == null) {
        break missingId;
      }

      // The root cast sits between the button lookups and the progressBar lookup, so a missing
      // back, select or send button is reported as a NullPointerException before a root of the
      // wrong class can raise ClassCastException.
      LinearLayoutCompat main = (LinearLayoutCompat) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvConnectStatus;
      TextView tvConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectStatus == null) {
        break missingId;
      }

      id = R.id.tvHeartbeatStatus;
      TextView tvHeartbeatStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartbeatStatus == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // 返回绑定完成的实例
      return new ActivityBinProgramClientBinding((LinearLayoutCompat) rootView, btnBack, btnSelectBin,
          btnSendBin, main, progressBar, tvConnectStatus, tvHeartbeatStatus, tvStatus);
    }

    // 必需视图缺失时抛出异常
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name of the missing ID, such as ":id/tvStatus" when only
    // the status text view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
