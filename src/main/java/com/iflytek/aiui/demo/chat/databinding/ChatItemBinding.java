/*
 * Declares the view fields and bindable variables for one chat message row inflated from
 * R.layout.chat_item, with the setters left abstract for a subclass. The static inflate and bind
 * methods create or attach a binding through ViewDataBinding, using DataBindingUtil's default
 * component unless one is passed.
 */
package com.iflytek.aiui.demo.chat.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.aiui.demo.chat.R;
import com.iflytek.aiui.demo.chat.model.ChatMessage;
import com.iflytek.aiui.demo.chat.ui.chat.adapter.ItemListener;
import com.iflytek.aiui.demo.chat.ui.view.ChatBubbleLayout;

public abstract class ChatItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView chatItemContentText;

  @NonNull
  public final ImageView chatItemHeader;

  @NonNull
  public final ChatBubbleLayout chatItemLayoutContent;

  @NonNull
  public final ImageView chatItemVoice;

  @NonNull
  public final TextView chatItemVoiceTime;

  /**
   * Values of the three bindable variables, returned unchanged by the getters; this class only
   * reads them, so any assignment happens in a subclass.
   */
  @Bindable
  protected ChatMessage mMsg;

  /**
   * The row can take a binding as a variable, typed as this same class.
   */
  @Bindable
  protected ChatItemBinding mBinding;

  @Bindable
  protected ItemListener mHandler;

  /**
   * The five view references are fixed at construction and never reassigned, so they stay valid
   * for the life of the binding.
   */
  protected ChatItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView chatItemContentText, ImageView chatItemHeader, ChatBubbleLayout chatItemLayoutContent,
      ImageView chatItemVoice, TextView chatItemVoiceTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatItemContentText = chatItemContentText;
    this.chatItemHeader = chatItemHeader;
    this.chatItemLayoutContent = chatItemLayoutContent;
    this.chatItemVoice = chatItemVoice;
    this.chatItemVoiceTime = chatItemVoiceTime;
  }

  public abstract void setMsg(@Nullable ChatMessage msg);

  @Nullable
  public ChatMessage getMsg() {
    return mMsg;
  }

  public abstract void setBinding(@Nullable ChatItemBinding binding);

  @Nullable
  public ChatItemBinding getBinding() {
    return mBinding;
  }

  public abstract void setHandler(@Nullable ItemListener handler);

  @Nullable
  public ItemListener getHandler() {
    return mHandler;
  }

  /**
   * Uses the default component; attachToRoot decides whether the inflated row is added to root.
   */
  @NonNull
  public static ChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChatItemBinding>inflateInternal(inflater, R.layout.chat_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the row is not attached and gets no layout parameters from a
   * container.
   */
  @NonNull
  public static ChatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChatItemBinding>inflateInternal(inflater, R.layout.chat_item, null, false, component);
  }

  /**
   * Attaches a binding to a view already inflated from chat_item; the cast depends on the view
   * coming from that layout.
   */
  public static ChatItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ChatItemBinding)bind(component, view, R.layout.chat_item);
  }
}
