/*
 * Exposes the views of the chat_fragment layout, among them a nested player controller binding,
 * and holds three bindable variables: an int state, a PlayerState and a PlayerViewModel, each with
 * an abstract setter. The constructor stores every view and registers the nested binding as
 * contained, which ties its rebinding to this one. Instances come from inflate, which builds the
 * view tree from the layout, or from bind, which wraps a view already inflated from it. The
 * overloads without a component argument pass DataBindingUtil's default component, and the getters
 * only return the stored fields.
 */
package com.iflytek.aiui.demo.chat.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.aiui.demo.chat.R;
import com.iflytek.aiui.demo.chat.repository.player.PlayerState;
import com.iflytek.aiui.demo.chat.ui.chat.PlayerViewModel;
import com.jaredrummler.materialspinner.MaterialSpinner;

import jaygoo.widget.wlv.WaveLineView;

public abstract class ChatFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bottomBar;

  @NonNull
  public final AppCompatImageView chatBack;

  @NonNull
  public final RecyclerView chatList;

  @NonNull
  public final ConstraintLayout chatPage;

  @NonNull
  public final MaterialSpinner dstLanguegeSpinner;

  @NonNull
  public final EditText editText;

  @NonNull
  public final Button emotionSend;

  @NonNull
  public final ImageView emotionVoice;

  /**
   * Binding of the included player controller layout; its own state and player fields are distinct
   * from mPlayState and mPlayer here, so setting one does not set the other.
   */
  @NonNull
  public final AiuiPlayerControllerBinding playControlBar;

  @NonNull
  public final LinearLayout replyBar;

  @NonNull
  public final MaterialSpinner srcLanguegeSpinner;

  @NonNull
  public final FrameLayout transContainer;

  @NonNull
  public final WaveLineView visualizer;

  @NonNull
  public final TextView voiceText;

  @NonNull
  public final TextView wakeupTip;

  /**
   * A primitive int, so getState returns 0 until a setter stores a value, whereas the two object
   * variables start as null.
   */
  @Bindable
  protected int mState;

  @Bindable
  protected PlayerState mPlayState;

  @Bindable
  protected PlayerViewModel mPlayer;

  /**
   * The views and the nested binding arrive already created by the caller and are only stored
   * here.
   */
  protected ChatFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout bottomBar, AppCompatImageView chatBack, RecyclerView chatList,
      ConstraintLayout chatPage, MaterialSpinner dstLanguegeSpinner, EditText editText,
      Button emotionSend, ImageView emotionVoice, AiuiPlayerControllerBinding playControlBar,
      LinearLayout replyBar, MaterialSpinner srcLanguegeSpinner, FrameLayout transContainer,
      WaveLineView visualizer, TextView voiceText, TextView wakeupTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBar = bottomBar;
    this.chatBack = chatBack;
    this.chatList = chatList;
    this.chatPage = chatPage;
    this.dstLanguegeSpinner = dstLanguegeSpinner;
    this.editText = editText;
    this.emotionSend = emotionSend;
    this.emotionVoice = emotionVoice;
    this.playControlBar = playControlBar;
    // Marks the nested binding as contained in this one, so its pending bindings are run along
    // with this binding's instead of on their own schedule.
    setContainedBinding(this.playControlBar);
    this.replyBar = replyBar;
    this.srcLanguegeSpinner = srcLanguegeSpinner;
    this.transContainer = transContainer;
    this.visualizer = visualizer;
    this.voiceText = voiceText;
    this.wakeupTip = wakeupTip;
  }

  public abstract void setState(int state);

  public int getState() {
    return mState;
  }

  public abstract void setPlayState(@Nullable PlayerState playState);

  @Nullable
  public PlayerState getPlayState() {
    return mPlayState;
  }

  public abstract void setPlayer(@Nullable PlayerViewModel player);

  @Nullable
  public PlayerViewModel getPlayer() {
    return mPlayer;
  }

  @NonNull
  public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root; root may be null.
    return ViewDataBinding.<ChatFragmentBinding>inflateInternal(inflater, R.layout.chat_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root view to
    // a container.
    return ViewDataBinding.<ChatFragmentBinding>inflateInternal(inflater, R.layout.chat_fragment, null, false, component);
  }

  public static ChatFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from R.layout.chat_fragment.
    return (ChatFragmentBinding)bind(component, view, R.layout.chat_fragment);
  }
}
