/*
 * Exposes the four views of the aiui_trans_lang_selector layout, two MaterialSpinner fields and
 * two layout containers, and holds one bindable TranslationViewModel whose setter is left abstract
 * for a subclass. Instances come from inflate, which builds the view tree from the layout, or from
 * bind, which wraps a view already inflated from it. The overloads without a component argument
 * pass DataBindingUtil's default component to the deprecated ones that do the work.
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
import android.widget.LinearLayout;

import com.iflytek.aiui.demo.chat.R;
import com.iflytek.aiui.demo.chat.ui.chat.TranslationViewModel;
import com.jaredrummler.materialspinner.MaterialSpinner;

public abstract class AiuiTransLangSelectorBinding extends ViewDataBinding {
  @NonNull
  public final MaterialSpinner dstLanguegeSpinner;

  @NonNull
  public final MaterialSpinner srcLanguegeSpinner;

  @NonNull
  public final CoordinatorLayout transContainer;

  @NonNull
  public final LinearLayout transSelectorLayout;

  /**
   * Only the subclass setter stores into this; getTrans returns it as is, null until a value has
   * been set.
   */
  @Bindable
  protected TranslationViewModel mTrans;

  protected AiuiTransLangSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialSpinner dstLanguegeSpinner, MaterialSpinner srcLanguegeSpinner,
      CoordinatorLayout transContainer, LinearLayout transSelectorLayout) {
    // The views arrive already located by the caller and are only stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.dstLanguegeSpinner = dstLanguegeSpinner;
    this.srcLanguegeSpinner = srcLanguegeSpinner;
    this.transContainer = transContainer;
    this.transSelectorLayout = transSelectorLayout;
  }

  public abstract void setTrans(@Nullable TranslationViewModel trans);

  @Nullable
  public TranslationViewModel getTrans() {
    return mTrans;
  }

  @NonNull
  public static AiuiTransLangSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AiuiTransLangSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new tree is added to root; root may be null.
    return ViewDataBinding.<AiuiTransLangSelectorBinding>inflateInternal(inflater, R.layout.aiui_trans_lang_selector, root, attachToRoot, component);
  }

  @NonNull
  public static AiuiTransLangSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AiuiTransLangSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must place the returned root view itself.
    return ViewDataBinding.<AiuiTransLangSelectorBinding>inflateInternal(inflater, R.layout.aiui_trans_lang_selector, null, false, component);
  }

  public static AiuiTransLangSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AiuiTransLangSelectorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from R.layout.aiui_trans_lang_selector.
    return (AiuiTransLangSelectorBinding)bind(component, view, R.layout.aiui_trans_lang_selector);
  }
}
