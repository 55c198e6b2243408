/*
 * Exposes the views of the aiui_player_controller layout as final fields and holds two bindable
 * variables, a PlayerState and a PlayerViewModel, whose setters are left abstract for a subclass.
 * Callers get an instance from inflate, which builds the view tree from the layout, or from bind,
 * which wraps a view already inflated from it. The overloads without a component argument pass
 * DataBindingUtil's default component to the deprecated ones, which do the work. The getters only
 * return the stored fields, so a value read back is whatever the last setter stored.
 */
package com.iflytek.aiui.demo.chat.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.aiui.demo.chat.R;
import com.iflytek.aiui.demo.chat.repository.player.PlayerState;
import com.iflytek.aiui.demo.chat.ui.chat.PlayerViewModel;

public abstract class AiuiPlayerControllerBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout controlContainer;

  @NonNull
  public final ImageButton controlNext;

  @NonNull
  public final ImageButton controlPlay;

  @NonNull
  public final ImageButton controlPrev;

  @NonNull
  public final TextView controlSongName;

  @NonNull
  public final LinearLayout playControl;

  /**
   * Last value passed to setState; the implementation reads it to pick the play button icon and
   * the song text, and again on a click to choose between pausing and playing.
   */
  @Bindable
  protected PlayerState mState;

  /**
   * Last value passed to setPlayer; the three button clicks call into it, and while it is null
   * those clicks do nothing.
   */
  @Bindable
  protected PlayerViewModel mPlayer;

  protected AiuiPlayerControllerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout controlContainer, ImageButton controlNext, ImageButton controlPlay,
      ImageButton controlPrev, TextView controlSongName, LinearLayout playControl) {
    // The base class receives the count of observed fields; the views arrive already located by
    // the caller and are only stored here.
    super(_bindingComponent, _root, _localFieldCount);
    this.controlContainer = controlContainer;
    this.controlNext = controlNext;
    this.controlPlay = controlPlay;
    this.controlPrev = controlPrev;
    this.controlSongName = controlSongName;
    this.playControl = playControl;
  }

  public abstract void setState(@Nullable PlayerState state);

  @Nullable
  public PlayerState getState() {
    return mState;
  }

  public abstract void setPlayer(@Nullable PlayerViewModel player);

  @Nullable
  public PlayerViewModel getPlayer() {
    return mPlayer;
  }

  @NonNull
  public static AiuiPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AiuiPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AiuiPlayerControllerBinding>inflateInternal(inflater, R.layout.aiui_player_controller, root, attachToRoot, component);
  }

  @NonNull
  public static AiuiPlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AiuiPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the returned tree is detached and the caller must add
    // it to a container.
    return ViewDataBinding.<AiuiPlayerControllerBinding>inflateInternal(inflater, R.layout.aiui_player_controller, null, false, component);
  }

  public static AiuiPlayerControllerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AiuiPlayerControllerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from R.layout.aiui_player_controller.
    return (AiuiPlayerControllerBinding)bind(component, view, R.layout.aiui_player_controller);
  }
}
