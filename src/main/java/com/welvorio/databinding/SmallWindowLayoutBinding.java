/*
 * Data binding class for the small_window_layout resource, giving typed access to its close image
 * and its master video frame. Each inflate and bind overload without a component argument fills in
 * DataBindingUtil's default component and delegates to the overload that takes one, which then
 * calls into ViewDataBinding.
 */
package com.welvorio.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welvorio.R;

public abstract class SmallWindowLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView liveVideoClose;

  @NonNull
  public final FrameLayout masterVideoLayout;

  /**
   * Called by the concrete binding with views already found in the inflated layout; both fields
   * are final and are set only here.
   */
  protected SmallWindowLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView liveVideoClose, FrameLayout masterVideoLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.liveVideoClose = liveVideoClose;
    this.masterVideoLayout = masterVideoLayout;
  }

  /**
   * When attachToRoot is true the inflated layout is added to root.
   */
  @NonNull
  public static SmallWindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static SmallWindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<SmallWindowLayoutBinding>inflateInternal(inflater, R.layout.small_window_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SmallWindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static SmallWindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the caller must add the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<SmallWindowLayoutBinding>inflateInternal(inflater, R.layout.small_window_layout, null, false, component);
  }

  public static SmallWindowLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static SmallWindowLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated view instead of inflating; the view is expected to come from
    // small_window_layout, whose id is passed along.
    return (SmallWindowLayoutBinding)bind(component, view, R.layout.small_window_layout);
  }
}
