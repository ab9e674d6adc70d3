/*
 * Gives an activity typed, non-null references to the views of the activity_audio_processing
 * layout. inflate inflates that layout, optionally adds it to a parent, and hands the new root to
 * bind; bind can also be called alone on a view that is already inflated. bind looks up eight
 * required child views in a fixed order and builds the instance only when every one is found;
 * otherwise it throws a NullPointerException naming the first missing ID. The root must be a
 * LinearLayoutCompat because it is cast and stored twice, as rootView and as main.
 */
package com.talnetra.wirelessprogramming.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * 音频处理Activity视图绑定类
 * 使用ViewBinding技术简化视图访问和空值处理
 * 该类用于管理activity_audio_processing.xml布局文件中的所有UI组件
 */
public final class ActivityAudioProcessingBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same cast view for this field and for main, so both refer
   * to one object.
   */
  @NonNull
  private final LinearLayoutCompat rootView;  // 根视图（线性布局）

  /**
   * 返回按钮
   */
  @NonNull
  public final ImageButton btnBack;  // 返回按钮组件

  /**
   * 背景音乐按钮
   */
  @NonNull
  public final AppCompatImageButton btnBackgroundMusic;  // 背景音乐按钮

  /**
   * 底部返回按钮
   */
  @NonNull
  public final Button btnBottomBack;  // 底部返回按钮

  /**
   * 底部下一步按钮
   */
  @NonNull
  public final Button btnBottomNext;  // 底部下一步按钮

  /**
   * 播放按钮
   */
  @NonNull
  public final AppCompatImageButton btnPlay;  // 播放按钮

  /**
   * 播放按钮文本
   */
  @NonNull
  public final TextView btnPlayText;  // 播放按钮文本

  /**
   * 录音按钮文本
   */
  @NonNull
  public final TextView btnRecordText;  // 录音按钮文本

  /**
   * 处理状态文本
   */
  @NonNull
  public final TextView dealStatus;  // 处理状态文本显示

  /**
   * 主线性布局
   * 即根视图本身
   */
  @NonNull
  public final LinearLayoutCompat main;  // 主容器布局

  /**
   * 私有构造函数，防止外部直接实例化
   *
   * @param rootView 根视图
   * @param btnBack 返回按钮
   * @param btnBackgroundMusic 背景音乐按钮
   * @param btnBottomBack 底部返回按钮
   * @param btnBottomNext 底部下一步按钮
   * @param btnPlay 播放按钮
   * @param btnPlayText 播放按钮文本
   * @param btnRecordText 录音按钮文本
   * @param dealStatus 处理状态文本
   * @param main 主线性布局
   */
  private ActivityAudioProcessingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageButton btnBack, @NonNull AppCompatImageButton btnBackgroundMusic,
      @NonNull Button btnBottomBack, @NonNull Button btnBottomNext,
      @NonNull AppCompatImageButton btnPlay, @NonNull TextView btnPlayText,
      @NonNull TextView btnRecordText, @NonNull TextView dealStatus,
      @NonNull LinearLayoutCompat main) {
    // The constructor only stores references and is private, so every instance comes from bind
    // after all its lookups have returned non-null views.
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBackgroundMusic = btnBackgroundMusic;
    this.btnBottomBack = btnBottomBack;
    this.btnBottomNext = btnBottomNext;
    this.btnPlay = btnPlay;
    this.btnPlayText = btnPlayText;
    this.btnRecordText = btnRecordText;
    this.dealStatus = dealStatus;
    this.main = main;
  }

  /**
   * 获取根视图
   *
   * @return 根视图（LinearLayoutCompat类型）
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * 创建并返回ActivityAudioProcessingBinding实例
   *
   * @param inflater LayoutInflater对象
   * @return ActivityAudioProcessingBinding实例
   */
  @NonNull
  public static ActivityAudioProcessingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against a container and the
    // view stays detached until the caller places it.
    return inflate(inflater, null, false);
  }

  /**
   * 创建并返回ActivityAudioProcessingBinding实例（支持父容器附加）
   *
   * @param inflater LayoutInflater对象
   * @param parent 父容器
   * @param attachToParent 是否附加到父容器
   * @return ActivityAudioProcessingBinding实例
   */
  @NonNull
  public static ActivityAudioProcessingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because LayoutInflater.inflate returns the parent
    // instead of the layout root when told to attach, and bind needs the layout root; a given
    // parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_audio_processing, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);  // 调用bind方法绑定视图
  }

  /**
   * 将视图绑定至ActivityAudioProcessingBinding实例
   *
   * @param rootView 根视图
   * @return ActivityAudioProcessingBinding实例
   * @throws NullPointerException 如果必需的视图缺失则抛出异常
   */
  @NonNull
  public static ActivityAudioProcessingBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its resource ID into id before searching, so a break leaves id holding the
    // ID that was not found. Example: if btn_back and btn_background_music exist but
    // btn_bottom_back does not, the third check breaks, the exception names btn_bottom_back, and
    // later views are never searched.
    missingId: {
      id = R.id.btn_back;  // 资源ID引用
      // A null result means no view with this ID sits under rootView; a view with the ID but of an
      // incompatible class fails this assignment with ClassCastException instead.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);  // 获取返回按钮
      if (btnBack == null) {  // 检查是否缺失关键视图
        break missingId;
      }

      id = R.id.btn_background_music;  // 资源ID引用
      AppCompatImageButton btnBackgroundMusic = ViewBindings.findChildViewById(rootView, id);  // 获取背景音乐按钮
      if (btnBackgroundMusic == null) {  // 检查是否缺失关键视图
        break missingId;
      }

      id = R.id.btn_bottom_back;  // 资源ID引用
      Button btnBottomBack = ViewBindings.findChildViewById(rootView, id);  // 获取底部返回按钮
      if (btnBottomBack == null) {  // 检查是否缺失关键视图
        break missingId;
      }

      id = R.id.btn_bottom_next;  // 资源ID引用
      Button btnBottomNext = ViewBindings.findChildViewById(rootView, id);  // 获取底部下一步按钮
      if (btnBottomNext == null) {  // 检查是否缺失关键视图
        break missingId;
      }

      id = R.id.btn_play;  // 资源ID引用
      AppCompatImageButton btnPlay = ViewBindings.findChildViewById(rootView, id);  // 获取播放按钮
      if (btnPlay == null) {  // 检查是否缺失关键视图
        break missingId;
      }

      id = R.id.btn_play_text;  // 资源ID引用
      TextView btnPlayText = ViewBindings.findChildViewById(rootView, id);  // 获取播放按钮文本
      if (btnPlayText == null) {  // 检查是否缺失关键视图
        break missingId;
      }

      id = R.id.btn_record_text;  // 资源ID引用
      TextView btnRecordText = ViewBindings.findChildViewById(rootView, id);  // 获取录音按钮文本
      if (btnRecordText == null) {  // 检查是否缺失关键视图
        break missingId;
      }

      id = R.id.deal_status;  // 资源ID引用
      TextView dealStatus = ViewBindings.findChildViewById(rootView, id);  // 获取处理状态文本
      if (dealStatus == null) {  // 检查是否缺失关键视图
        break missingId;
      }

      // The cast runs only after all eight lookups succeed, so a missing view is reported before a
      // root of the wrong class can raise ClassCastException.
      LinearLayoutCompat main = (LinearLayoutCompat) rootView;  // 直接转换根视图为主容器布局

      // 创建并返回ActivityAudioProcessingBinding实例
      return new ActivityAudioProcessingBinding((LinearLayoutCompat) rootView, btnBack,
          btnBackgroundMusic, btnBottomBack, btnBottomNext, btnPlay, btnPlayText, btnRecordText,
          dealStatus, main);
    }

    // 错误处理：当必需视图缺失时抛出异常
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName yields a name of the form package:id/entry, so a missing deal_status gives a
    // message ending in ":id/deal_status".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
