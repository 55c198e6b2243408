/*
 * Binds one chat message to a row of views: the sender picks the avatar, bubble colour and text
 * colour, and the message's text or voice kind, empty-content flag and audio length decide which
 * parts show. The audio length is shown as a number of seconds. Setters and field-change callbacks
 * only set bits in the shared mDirtyFlags mask under the object lock and ask for a rebind.
 * executeBindings later takes and clears that mask, derives the view values from the current
 * message, and writes them to the views. The constructor maps all views before calling
 * invalidateAll, so the first pass fills the whole row.
 */
package com.iflytek.aiui.demo.chat.databinding;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.iflytek.aiui.demo.chat.BR;
import com.iflytek.aiui.demo.chat.R;

/**
 * Keeps the two container layouts that have no typed field in the superclass; the other views
 * arrive through the superclass constructor.
 */
public class ChatItemBindingImpl extends ChatItemBinding  {

    /**
     * A null value means the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Puts the voice icon's view id at slot 6 of the seven-slot bindings array, so mapBindings
        // locates that view by id rather than by a binding tag.
        sViewsWithIds.put(R.id.chat_item_voice, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * This container is hidden for text messages and shown otherwise.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view and returns a 7-slot array of views, which the private
     * constructor unpacks into fields.
     */
    public ChatItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ChatItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields; onFieldChange refers to that field by id
        // 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (com.iflytek.aiui.demo.chat.ui.view.ChatBubbleLayout) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags that the mapping step used to find each view; the voice icon, found by
        // id, is skipped.
        this.chatItemContentText.setTag(null);
        this.chatItemHeader.setTag(null);
        this.chatItemLayoutContent.setTag(null);
        this.chatItemVoiceTime.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root view so a later lookup on that view returns this object.
        setRootTag(root);
        // Must come after every view field is assigned, because it requests a rebind that reads
        // them.
        invalidateAll();
    }

    /**
     * Mask bits: 0x1 means the observed binding field changed, 0x4 means msg was set, and 0x8
     * means everything. Assigning 0x8 outright instead of OR-ing it is enough, because
     * executeBindings treats 0x8 like 0x4 and recomputes every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit is set, including 0x1, which executeBindings does not use to
     * update a view.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable to its setter by BR id and returns false for an id this layout does not
     * declare, leaving state unchanged. A value of the wrong type throws ClassCastException at the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.binding == variableId) {
                setBinding((com.iflytek.aiui.demo.chat.databinding.ChatItemBinding) variable);
            }
            else if (BR.handler == variableId) {
                setHandler((com.iflytek.aiui.demo.chat.ui.chat.adapter.ItemListener) variable);
            }
            else if (BR.msg == variableId) {
                setMsg((com.iflytek.aiui.demo.chat.model.ChatMessage) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Only stores the reference: it sets no dirty bit and requests no rebind.
     */
    @Override
    public void setBinding(@Nullable com.iflytek.aiui.demo.chat.databinding.ChatItemBinding Binding) {
        this.mBinding = Binding;
    }
    /**
     * Only stores the reference: it sets no dirty bit and requests no rebind, so no view changes
     * here.
     */
    @Override
    public void setHandler(@Nullable com.iflytek.aiui.demo.chat.ui.chat.adapter.ItemListener Handler) {
        this.mHandler = Handler;
    }
    /**
     * The field is stored before the bit is set and the rebind requested, so the next pass reads
     * the new message. A null msg is accepted and renders as a non-user, non-text message.
     */
    @Override
    public void setMsg(@Nullable com.iflytek.aiui.demo.chat.model.ChatMessage Msg) {
        this.mMsg = Msg;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.msg);
        super.requestRebind();
    }

    /**
     * Local field 0 is the only id handled; any other id returns false, so no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBinding((com.iflytek.aiui.demo.chat.databinding.ChatItemBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all, meaning every property changed, marks bit 0x1 and returns true; any single
     * property id returns false.
     */
    private boolean onChangeBinding(com.iflytek.aiui.demo.chat.databinding.ChatItemBinding Binding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the mask under the lock, so a change that arrives during this pass
        // sets fresh bits and gets its own later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float msgMessageIsFromUserMboundView0AndroidDimenItemExtraPaddingMboundView0AndroidDimenItemExtraPadding = 0f;
        java.lang.String msgMessageGetAudioLenS = null;
        com.iflytek.aiui.demo.chat.model.ChatMessage msg = mMsg;
        boolean msgMessageIsText = false;
        boolean msgMessageIsFromUser = false;
        Drawable msgMessageIsFromUserChatItemHeaderAndroidDrawableUserChatItemHeaderAndroidDrawableAiui = null;
        int msgMessageIsTextViewGONEViewVISIBLE = 0;
        float msgMessageIsFromUserMboundView0AndroidDimenChatItemPaddingMboundView0AndroidDimenChatItemPadding = 0f;
        boolean msgMessageIsEmptyContent = false;
        int msgMessageIsEmptyContentViewGONEViewVISIBLE = 0;
        boolean msgMessageAudioLen0 = false;
        com.daasuu.bl.ArrowDirection msgMessageIsFromUserComDaasuuBlArrowDirectionLEFTComDaasuuBlArrowDirectionLEFT = null;
        int msgMessageIsFromUserAndroidUtilLayoutDirectionLTRAndroidUtilLayoutDirectionLTR = 0;
        int msgMessageIsFromUserChatItemContentTextAndroidColorUserContentColorChatItemContentTextAndroidColorAiuiContentColor = 0;
        com.iflytek.aiui.demo.chat.repository.chat.RawMessage msgMessage = null;
        int msgMessageIsTextMsgAudioLen0ViewGONEViewVISIBLE = 0;
        int msgMessageIsFromUserChatItemLayoutContentAndroidColorUserBubbleColorChatItemLayoutContentAndroidColorAiuiBubbleColor = 0;
        int msgAudioLen = 0;

        // 0xc is 0x4 or 0x8: msg was set or everything was invalidated. With neither bit set, no
        // value is computed and no view is touched.
        if ((dirtyFlags & 0xcL) != 0) {



                // A null msg or a null message leaves every flag false and audioLen at 0. The row
                // then shows the aiui avatar, a visible content text and a hidden voice time of
                // "0s".
                if (msg != null) {
                    // read msg.message
                    msgMessage = msg.getMessage();
                }


                if (msgMessage != null) {
                    // read msg.message.isFromUser
                    msgMessageIsFromUser = msgMessage.isFromUser();
                    // read msg.message.isText
                    msgMessageIsText = msgMessage.isText();
                    // read msg.message.isEmptyContent
                    msgMessageIsEmptyContent = msgMessage.isEmptyContent();
                    // read msg.message.audioLen
                    msgAudioLen = msgMessage.getAudioLen();
                }
            // These bits, added only to the local copy, record which branch each ternary takes.
            // Only 0x1000000 is read back later, to gate the audioLen test.
            if((dirtyFlags & 0xcL) != 0) {
                if(msgMessageIsFromUser) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x400000L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(msgMessageIsText) {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        // 0x1000000 marks a non-text message, and only then is audioLen == 0
                        // evaluated below.
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x1000000L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(msgMessageIsEmptyContent) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }


                // read msg.message.isFromUser ? @dimen/item_extra_padding : @dimen/item_extra_padding
                msgMessageIsFromUserMboundView0AndroidDimenItemExtraPaddingMboundView0AndroidDimenItemExtraPadding = msgMessageIsFromUser ? mboundView0.getResources().getDimension(R.dimen.item_extra_padding) : mboundView0.getResources().getDimension(R.dimen.item_extra_padding);
                // read msg.message.isFromUser ? @dimen/chat_item_padding : @dimen/chat_item_padding
                msgMessageIsFromUserMboundView0AndroidDimenChatItemPaddingMboundView0AndroidDimenChatItemPadding = msgMessageIsFromUser ? mboundView0.getResources().getDimension(R.dimen.chat_item_padding) : mboundView0.getResources().getDimension(R.dimen.chat_item_padding);
                // read msg.message.isFromUser ? @drawable/user : @drawable/aiui
                msgMessageIsFromUserChatItemHeaderAndroidDrawableUserChatItemHeaderAndroidDrawableAiui = msgMessageIsFromUser ? getDrawableFromResource(chatItemHeader, R.drawable.user) : getDrawableFromResource(chatItemHeader, R.drawable.aiui);
                // read msg.message.isFromUser ? ArrowDirection.LEFT : ArrowDirection.LEFT
                msgMessageIsFromUserComDaasuuBlArrowDirectionLEFTComDaasuuBlArrowDirectionLEFT = msgMessageIsFromUser ? com.daasuu.bl.ArrowDirection.LEFT : com.daasuu.bl.ArrowDirection.LEFT;
                // read msg.message.isFromUser ? LayoutDirection.LTR : LayoutDirection.LTR
                msgMessageIsFromUserAndroidUtilLayoutDirectionLTRAndroidUtilLayoutDirectionLTR = msgMessageIsFromUser ? android.util.LayoutDirection.LTR : android.util.LayoutDirection.LTR;
                // read msg.message.isFromUser ? @color/user_bubble_color : @color/aiui_bubble_color
                msgMessageIsFromUserChatItemLayoutContentAndroidColorUserBubbleColorChatItemLayoutContentAndroidColorAiuiBubbleColor = msgMessageIsFromUser ? getColorFromResource(chatItemLayoutContent, R.color.user_bubble_color) : getColorFromResource(chatItemLayoutContent, R.color.aiui_bubble_color);
                // read msg.message.isFromUser ? @color/user_content_color : @color/aiui_content_color
                msgMessageIsFromUserChatItemContentTextAndroidColorUserContentColorChatItemContentTextAndroidColorAiuiContentColor = msgMessageIsFromUser ? getColorFromResource(chatItemContentText, R.color.user_content_color) : getColorFromResource(chatItemContentText, R.color.aiui_content_color);
                // read msg.message.isText ? View.GONE : View.VISIBLE
                msgMessageIsTextViewGONEViewVISIBLE = msgMessageIsText ? android.view.View.GONE : android.view.View.VISIBLE;
                // read msg.message.isEmptyContent ? View.GONE : View.VISIBLE
                msgMessageIsEmptyContentViewGONEViewVISIBLE = msgMessageIsEmptyContent ? android.view.View.GONE : android.view.View.VISIBLE;
                // read msg.message.audioLen + "s"
                msgMessageGetAudioLenS = msgAudioLen + "s";
        }
        // Reached only for non-text messages. For text messages msgMessageAudioLen0 stays false,
        // but the ternary below does not use it.
        if ((dirtyFlags & 0x1000000L) != 0) {
                // read msg.message.audioLen == 0
                msgMessageAudioLen0 = (msgAudioLen) == (0);
        }
        boolean msgMessageIsTextMsgAudioLen0 = false;

        // The voice time is hidden for text messages and for voice messages with audioLen 0. For
        // example, a voice message with audioLen 3 shows "3s", while one with audioLen 0 hides the
        // label.
        if ((dirtyFlags & 0xcL) != 0) {

                // read !msg.message.isText ? msg.message.audioLen == 0 : true
                msgMessageIsTextMsgAudioLen0 = !msgMessageIsText ? msgMessageAudioLen0 : true;
            if((dirtyFlags & 0xcL) != 0) {
                if(msgMessageIsTextMsgAudioLen0) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read (!msg.message.isText ? msg.message.audioLen == 0 : true) ? View.GONE : View.VISIBLE
                msgMessageIsTextMsgAudioLen0ViewGONEViewVISIBLE = msgMessageIsTextMsgAudioLen0 ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // The views are written under the same 0xc condition as the values, so no view receives a
        // default from a skipped computation.
        if ((dirtyFlags & 0xcL) != 0) {

            this.chatItemContentText.setTextColor(msgMessageIsFromUserChatItemContentTextAndroidColorUserContentColorChatItemContentTextAndroidColorAiuiContentColor);
            // Hidden when the message has empty content; its colour still follows the sender.
            this.chatItemContentText.setVisibility(msgMessageIsEmptyContentViewGONEViewVISIBLE);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.chatItemHeader, msgMessageIsFromUserChatItemHeaderAndroidDrawableUserChatItemHeaderAndroidDrawableAiui);
            this.chatItemLayoutContent.setChatArrowDirection(msgMessageIsFromUserComDaasuuBlArrowDirectionLEFTComDaasuuBlArrowDirectionLEFT);
            this.chatItemLayoutContent.setChatBubbleColor(msgMessageIsFromUserChatItemLayoutContentAndroidColorUserBubbleColorChatItemLayoutContentAndroidColorAiuiBubbleColor);
            // The "Ns" text is set even when the label is hidden.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.chatItemVoiceTime, msgMessageGetAudioLenS);
            this.chatItemVoiceTime.setVisibility(msgMessageIsTextMsgAudioLen0ViewGONEViewVISIBLE);
            android.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.mboundView0, msgMessageIsFromUserMboundView0AndroidDimenChatItemPaddingMboundView0AndroidDimenChatItemPadding);
            android.databinding.adapters.ViewBindingAdapter.setPaddingRight(this.mboundView0, msgMessageIsFromUserMboundView0AndroidDimenItemExtraPaddingMboundView0AndroidDimenItemExtraPadding);
            // Hidden for text messages and shown for every other kind.
            this.mboundView3.setVisibility(msgMessageIsTextViewGONEViewVISIBLE);
            // setLayoutDirection needs API 17
            if(getBuildSdkInt() >= 17) {
            this.mboundView0.setLayoutDirection(msgMessageIsFromUserAndroidUtilLayoutDirectionLTRAndroidUtilLayoutDirectionLTR);
            }
        }
    }
}
