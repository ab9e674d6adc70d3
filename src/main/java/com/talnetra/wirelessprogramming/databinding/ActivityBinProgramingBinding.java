/*
 * Binds the activity_bin_programing layout: a back button, a record button with its text label,
 * and six status text views. inflate inflates the layout and forwards its root to bind; bind can
 * also be called on a root inflated elsewhere. bind searches nine IDs in a fixed order and returns
 * a binding whose fields are all non-null; otherwise it throws a NullPointerException naming the
 * first ID not found. The root must be a LinearLayoutCompat, since it is cast for both rootView
 * and main.
 */
package com.talnetra.wirelessprogramming.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetra.wirelessprogramming.R;

/**
 * 无线编程界面的视图绑定类，使用ViewBinding技术简化视图访问
 * 该类用于管理无线编程活动的UI组件，包括状态显示、控制按钮等
 */
public final class ActivityBinProgramingBinding implements ViewBinding {
  /**
   * Returned by getRoot and identical to main.
   */
  @NonNull
  private final LinearLayoutCompat rootView;  // 根视图（线性布局）

  /**
   * 返回按钮
   */
  @NonNull
  public final ImageButton btnBack;  // 返回按钮组件

  /**
   * 录制按钮
   */
  @NonNull
  public final AppCompatImageButton btnRecord;  // 录制按钮组件

  /**
   * 录制按钮文本
   * 显示在录制按钮上的文字描述
   */
  @NonNull
  public final TextView btnRecordText;  // 录制按钮文本显示

  /**
   * 主容器布局
   * 即根视图本身
   */
  @NonNull
  public final LinearLayoutCompat main;  // 主容器布局

  /**
   * 心跳响应显示
   */
  @NonNull
  public final TextView tvHeartbeatRes;  // 心跳响应显示

  /**
   * 心跳状态显示
   */
  @NonNull
  public final TextView tvHeartbeatStatus;  // 心跳状态显示

  /**
   * 心跳时间显示
   */
  @NonNull
  public final TextView tvHeartbeatTime;  // 心跳时间显示

  /**
   * 状态显示
   */
  @NonNull
  public final TextView tvStatus;  // 状态显示

  /**
   * TCP状态显示
   */
  @NonNull
  public final TextView tvTcpStatus;  // TCP状态显示

  /**
   * UDP状态显示
   */
  @NonNull
  public final TextView tvUdpStatus;  // UDP状态显示

  /**
   * 私有构造函数，防止外部实例化
   *
   * @param rootView 根视图
   * @param btnBack 返回按钮
   * @param btnRecord 录制按钮
   * @param btnRecordText 录制按钮文本
   * @param main 主容器布局
   * @param tvHeartbeatRes 心跳响应显示
   * @param tvHeartbeatStatus 心跳状态显示
   * @param tvHeartbeatTime 心跳时间显示
   * @param tvStatus 状态显示
   * @param tvTcpStatus TCP状态显示
   * @param tvUdpStatus UDP状态显示
   */
  private ActivityBinProgramingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageButton btnBack, @NonNull AppCompatImageButton btnRecord,
      @NonNull TextView btnRecordText, @NonNull LinearLayoutCompat main,
      @NonNull TextView tvHeartbeatRes, @NonNull TextView tvHeartbeatStatus,
      @NonNull TextView tvHeartbeatTime, @NonNull TextView tvStatus, @NonNull TextView tvTcpStatus,
      @NonNull TextView tvUdpStatus) {
    // The private constructor stores references without checks; bind is its only caller and has
    // already rejected any missing view.
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRecord = btnRecord;
    this.btnRecordText = btnRecordText;
    this.main = main;
    this.tvHeartbeatRes = tvHeartbeatRes;
    this.tvHeartbeatStatus = tvHeartbeatStatus;
    this.tvHeartbeatTime = tvHeartbeatTime;
    this.tvStatus = tvStatus;
    this.tvTcpStatus = tvTcpStatus;
    this.tvUdpStatus = tvUdpStatus;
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
   * @return 绑定后的ActivityBinProgramingBinding实例
   */
  @NonNull
  public static ActivityBinProgramingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root's layout parameters are not resolved against a container and
    // the view is not attached.
    return inflate(inflater, null, false);
  }

  /**
   * 创建并返回ViewBinding实例
   *
   * @param inflater LayoutInflater对象
   * @param parent 父容器
   * @param attachToParent 是否附加到父容器
   * @return 绑定后的ActivityBinProgramingBinding实例
   */
  @NonNull
  public static ActivityBinProgramingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated layout root, which bind casts;
    // attaching here would return the parent instead.
    View root = inflater.inflate(R.layout.activity_bin_programing, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 绑定视图组件
   *
   * @param rootView 根视图
   * @return 绑定后的ActivityBinProgramingBinding实例
   * @throws NullPointerException 当必需的视图组件缺失时抛出
   */
  @NonNull
  public static ActivityBinProgramingBinding bind(@NonNull View rootView) {
    // 查找并绑定各个视图组件
    int id;
    // Every lookup first assigns its resource ID to id, so a break leaves id naming the failed
    // view. Example: with btn_back, btn_record and btn_record_text present but tv_heartbeat_res
    // absent, the fourth check breaks and the message names tv_heartbeat_res, while the five later
    // IDs are not searched.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_record;
      // If a view with this ID exists but is not an AppCompatImageButton, this assignment throws
      // ClassCastException; null only means the ID is absent.
      AppCompatImageButton btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.btn_record_text;
      TextView btnRecordText = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordText == null) {
        break missingId;
      }

      // main is taken from the root rather than by ID; because this cast follows the first three
      // lookups, a missing back or record view is reported before a wrong root class can fail
      // here.
      LinearLayoutCompat main = (LinearLayoutCompat) rootView;

      id = R.id.tv_heartbeat_res;
      TextView tvHeartbeatRes = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartbeatRes == null) {
        break missingId;
      }

      id = R.id.tv_heartbeat_status;
      TextView tvHeartbeatStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartbeatStatus == null) {
        break missingId;
      }

      id = R.id.tv_heartbeat_time;
      TextView tvHeartbeatTime = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartbeatTime == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_tcp_status;
      TextView tvTcpStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTcpStatus == null) {
        break missingId;
      }

      id = R.id.tv_udp_status;
      TextView tvUdpStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUdpStatus == null) {
        break missingId;
      }

      // 返回绑定完成的实例
      return new ActivityBinProgramingBinding((LinearLayoutCompat) rootView, btnBack, btnRecord,
          btnRecordText, main, tvHeartbeatRes, tvHeartbeatStatus, tvHeartbeatTime, tvStatus,
          tvTcpStatus, tvUdpStatus);
    }
    // 异常处理逻辑，当必需的视图组件缺失时抛出异常
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric ID into a readable package:id/entry name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
