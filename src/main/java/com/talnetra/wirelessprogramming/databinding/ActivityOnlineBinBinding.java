/*
 * Binds the activity_online_bin layout: a list view, a back button, bottom back and next buttons
 * and a button container. inflate inflates the layout and passes its root to bind. bind checks
 * five IDs in order and builds the binding or throws a NullPointerException naming the first
 * missing one.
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

public final class ActivityOnlineBinBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same cast root here and as main.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ListView binListView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnBottomBack;

  @NonNull
  public final Button btnBottomNext;

  @NonNull
  public final LinearLayout layoutButton;

  @NonNull
  public final LinearLayoutCompat main;

  /**
   * Private, so every instance comes from bind with non-null views.
   */
  private ActivityOnlineBinBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ListView binListView, @NonNull ImageButton btnBack,
      @NonNull Button btnBottomBack, @NonNull Button btnBottomNext,
      @NonNull LinearLayout layoutButton, @NonNull LinearLayoutCompat main) {
    this.rootView = rootView;
    this.binListView = binListView;
    this.btnBack = btnBack;
    this.btnBottomBack = btnBottomBack;
    this.btnBottomNext = btnBottomNext;
    this.layoutButton = layoutButton;
    this.main = main;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnlineBinBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnlineBinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes inflate return the layout root, not the parent; attachToParent true
    // then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_online_bin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnlineBinBinding bind(@NonNull View rootView) {
    // 依次查找必需的视图，任一缺失则跳出并报告其资源名
    int id;
    // Example: if binListView is missing, the first check breaks with id still set to binListView,
    // so the message names it and no other view is searched.
    missingId: {
      id = R.id.binListView;
      ListView binListView = ViewBindings.findChildViewById(rootView, id);
      if (binListView == null) {
        break missingId;
      }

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
      LinearLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed, so any missing view is reported before
      // a wrong root class raises ClassCastException.
      LinearLayoutCompat main = (LinearLayoutCompat) rootView;

      return new ActivityOnlineBinBinding((LinearLayoutCompat) rootView, binListView, btnBack,
          btnBottomBack, btnBottomNext, layoutButton, main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the package:id/entry name of the ID that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
