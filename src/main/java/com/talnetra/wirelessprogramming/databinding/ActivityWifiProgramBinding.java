/*
 * Binds the activity_wifi_program views to typed fields. inflate builds the view tree, and bind
 * resolves each required child by id. bind stops at the first missing view with a
 * NullPointerException that names its resource. The root itself, a LinearLayoutCompat, fills both
 * rootView and main, since it is taken by cast rather than looked up.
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
 * Wi-Fi烧录Activity的视图绑定类
 * 该类用于管理activity_wifi_program.xml布局文件中的所有UI组件
 */
public final class ActivityWifiProgramBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as main.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnSendBin;

  /**
   * 已发送的心跳包数
   */
  @NonNull
  public final TextView cscs;

  @NonNull
  public final LinearLayoutCompat main;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvConnectStatus;

  @NonNull
  public final TextView tvHeartbeatStatus;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityWifiProgramBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageButton btnBack, @NonNull Button btnSendBin, @NonNull TextView cscs,
      @NonNull LinearLayoutCompat main, @NonNull ProgressBar progressBar,
      @NonNull TextView tvConnectStatus, @NonNull TextView tvHeartbeatStatus,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSendBin = btnSendBin;
    this.cscs = cscs;
    this.main = main;
    this.progressBar = progressBar;
    this.tvConnectStatus = tvConnectStatus;
    this.tvHeartbeatStatus = tvHeartbeatStatus;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiProgramBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller attaches the root itself, as WifiProgramActivity does with
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout's own root rather than
    // parent, which bind needs. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_wifi_program, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiProgramBinding bind(@NonNull View rootView) {
    // 依次查找必需的视图，任一缺失则跳出并报告其资源名
    int id;
    // break missingId leaves this block with id still holding the lookup that failed.
    missingId: {
      id = R.id.btn_back;
      // findChildViewById searches only the descendants of rootView, never rootView itself.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSendBin;
      Button btnSendBin = ViewBindings.findChildViewById(rootView, id);
      if (btnSendBin == null) {
        break missingId;
      }

      id = R.id.cscs;
      TextView cscs = ViewBindings.findChildViewById(rootView, id);
      if (cscs == null) {
        break missingId;
      }

      // A root of another type fails here with ClassCastException, not with the missing-view
      // error.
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

      return new ActivityWifiProgramBinding((LinearLayoutCompat) rootView, btnBack, btnSendBin,
          cscs, main, progressBar, tvConnectStatus, tvHeartbeatStatus, tvStatus);
    }
    // getResourceName gives the package:type/entry form, for example
    // com.talnetra.wirelessprogramming:id/tvStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
