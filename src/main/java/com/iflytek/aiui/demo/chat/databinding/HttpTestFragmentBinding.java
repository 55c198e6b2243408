/*
 * Declares the typed view references and the bindable test-data variable for the HTTP test
 * screen's layout, plus static factories that return an instance. Each factory either inflates
 * R.layout.http_test_fragment through ViewDataBinding.inflateInternal or wraps an existing view
 * through bind. The forms without a component argument pass DataBindingUtil's default component. A
 * concrete subclass supplies setTestdata and the resulting view updates.
 */
package com.iflytek.aiui.demo.chat.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;

import com.github.mikephil.charting.charts.LineChart;
import com.iflytek.aiui.demo.chat.R;
import com.iflytek.aiui.demo.chat.repository.ping.HttpTestData;

public abstract class HttpTestFragmentBinding extends ViewDataBinding {
  /**
   * The view fields are final and set once by the constructor from the mapped layout, so they stay
   * fixed for the life of the binding.
   */
  @NonNull
  public final LineChart dataChart;

  @NonNull
  public final ImageView firstClearBtn;

  @NonNull
  public final TextInputLayout firstInputContainer;

  @NonNull
  public final AutoCompleteTextView firstUrlText;

  @NonNull
  public final ImageView secondClearBtn;

  @NonNull
  public final TextInputLayout secondInputContainer;

  @NonNull
  public final AutoCompleteTextView secondUrlText;

  @NonNull
  public final Button testBtn;

  @Bindable
  protected HttpTestData mTestdata;

  /**
   * _localFieldCount is handed to the base class as the number of observable fields this layout
   * tracks.
   */
  protected HttpTestFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LineChart dataChart, ImageView firstClearBtn, TextInputLayout firstInputContainer,
      AutoCompleteTextView firstUrlText, ImageView secondClearBtn,
      TextInputLayout secondInputContainer, AutoCompleteTextView secondUrlText, Button testBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dataChart = dataChart;
    this.firstClearBtn = firstClearBtn;
    this.firstInputContainer = firstInputContainer;
    this.firstUrlText = firstUrlText;
    this.secondClearBtn = secondClearBtn;
    this.secondInputContainer = secondInputContainer;
    this.secondUrlText = secondUrlText;
    this.testBtn = testBtn;
  }

  @Nullable
  public HttpTestData getTestdata() {
    return mTestdata;
  }

  public abstract void setTestdata(@Nullable HttpTestData testdata);

  /**
   * With attachToRoot true the inflated view is added to root; root may be null.
   */
  @NonNull
  public static HttpTestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HttpTestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<HttpTestFragmentBinding>inflateInternal(inflater, R.layout.http_test_fragment, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and without attaching, so the layout's root is not added to any
   * container.
   */
  @NonNull
  public static HttpTestFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HttpTestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<HttpTestFragmentBinding>inflateInternal(inflater, R.layout.http_test_fragment, null, false, bindingComponent);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static HttpTestFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HttpTestFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (HttpTestFragmentBinding)bind(bindingComponent, view, R.layout.http_test_fragment);
  }
}
