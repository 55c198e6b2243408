/*
 * Binds the chat screen's views to three variables and to an included player-controller layout: a
 * voice-interaction state integer, a player state and a player view model. Each setter stores its
 * value, sets one bit in mDirtyFlags under the object lock and asks for a rebind. executeBindings
 * later takes and clears those bits and updates only the views whose inputs changed. The state
 * integer drives the input icon, the voice hint text and the visibility of four views. The player
 * values go straight to the included controller binding, which is run at the end of every pass.
 */
package com.iflytek.aiui.demo.chat.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.iflytek.aiui.demo.chat.BR;
import com.iflytek.aiui.demo.chat.R;

public class ChatFragmentBindingImpl extends ChatFragmentBinding  {

    /**
     * Tells mapBindings which layout is included under which slot: slot 0, the root, includes the
     * player controller layout, whose binding lands in slot 6.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, new String[] {"aiui_player_controller"}, new int[] {6}, new int[] {R.layout.aiui_player_controller});
        // Views found by id rather than by binding tag, each mapped to a fixed slot from 7 to 14;
        // slots 1 to 5 hold the tagged views that executeBindings writes to.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.chat_back, 7);
        sViewsWithIds.put(R.id.trans_container, 8);
        sViewsWithIds.put(R.id.src_languege_spinner, 9);
        sViewsWithIds.put(R.id.dst_languege_spinner, 10);
        sViewsWithIds.put(R.id.chat_list, 11);
        sViewsWithIds.put(R.id.bottom_bar, 12);
        sViewsWithIds.put(R.id.edit_text, 13);
        sViewsWithIds.put(R.id.emotion_send, 14);
    }

    public ChatFragmentBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view once and fills a 15-entry array, placing each view by
        // sIncludes and sViewsWithIds; the private constructor then casts each slot to the field
        // type the base class expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ChatFragmentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: only the included controller binding,
        // watched as local field id 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[12]
            , (android.support.v7.widget.AppCompatImageView) bindings[7]
            , (android.support.v7.widget.RecyclerView) bindings[11]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (com.jaredrummler.materialspinner.MaterialSpinner) bindings[10]
            , (android.widget.EditText) bindings[13]
            , (android.widget.Button) bindings[14]
            , (android.widget.ImageView) bindings[2]
            , (com.iflytek.aiui.demo.chat.databinding.AiuiPlayerControllerBinding) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (com.jaredrummler.materialspinner.MaterialSpinner) bindings[9]
            , (android.widget.FrameLayout) bindings[8]
            , (jaygoo.widget.wlv.WaveLineView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // The tags on the views this class writes to only served to locate them during
        // mapBindings, and are cleared once the slots are filled.
        this.chatPage.setTag(null);
        this.emotionVoice.setTag(null);
        this.replyBar.setTag(null);
        this.visualizer.setTag(null);
        this.voiceText.setTag(null);
        this.wakeupTip.setTag(null);
        // setRootTag links the root view back to this binding; invalidateAll then schedules a
        // first full pass, so the views reflect the initial state value before any setter is
        // called.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning rather than OR-ing loses nothing, because 0x10 falls inside every mask
        // executeBindings tests (0x14, 0x18, 0x12), so every view is rewritten anyway.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // The included binding keeps its own flags and must be invalidated separately, or its
        // views would keep old values until its own variables changed.
        playControlBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if this binding or the included controller binding has any dirty bit
            // set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (playControlBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches a BR variable id to the matching typed setter; any id this layout does not
        // declare returns false and changes nothing, and a value of the wrong type fails at the
        // cast.
        boolean variableSet = true;
        if (BR.playState == variableId) {
            setPlayState((com.iflytek.aiui.demo.chat.repository.player.PlayerState) variable);
        }
        else if (BR.state == variableId) {
            setState((java.lang.Integer) variable);
        }
        else if (BR.player == variableId) {
            setPlayer((com.iflytek.aiui.demo.chat.ui.chat.PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlayState(@Nullable com.iflytek.aiui.demo.chat.repository.player.PlayerState PlayState) {
        this.mPlayState = PlayState;
        // Bit 0x2 marks playState; executeBindings forwards it to the controller when mask 0x12,
        // this bit or the full-invalidation bit, is set.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.playState);
        super.requestRebind();
    }
    @Override
    public void setState(int State) {
        this.mState = State;
        // Bit 0x4 marks state, which feeds every view write under mask 0x14.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }
    @Override
    public void setPlayer(@Nullable com.iflytek.aiui.demo.chat.ui.chat.PlayerViewModel Player) {
        this.mPlayer = Player;
        // Bit 0x8 marks player, tested under mask 0x18.
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.player);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets the included controller binding observe under the same
        // lifecycle as this one.
        this.playControlBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included controller binding; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangePlayControlBar((com.iflytek.aiui.demo.chat.databinding.AiuiPlayerControllerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePlayControlBar(com.iflytek.aiui.demo.chat.databinding.AiuiPlayerControllerBinding PlayControlBar, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true so a rebind is
        // requested; no mask in executeBindings tests that bit, and the controller is refreshed by
        // the executeBindingsOn call that ends every pass.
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
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so setters called during the pass set
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean stateConstantSTATEWAKEUP = false;
        android.graphics.drawable.Drawable stateConstantSTATEVOICEEmotionVoiceAndroidDrawableIconKeyboardEmotionVoiceAndroidDrawableIconChatVoice = null;
        int stateConstantSTATETEXTViewVISIBLEViewGONE = 0;
        int stateConstantSTATEWAKEUPViewVISIBLEViewINVISIBLE = 0;
        int stateConstantSTATEWAITINGWAKEUPViewVISIBLEViewGONE = 0;
        boolean StateConstantSTATEWAITINGWAKEUP1 = false;
        boolean stateConstantSTATEWAKEUPStateConstantSTATEWAITINGWAKEUPBooleanFalse = false;
        int stateConstantSTATEWAKEUPStateConstantSTATEWAITINGWAKEUPBooleanFalseViewVISIBLEViewGONE = 0;
        java.lang.String stateConstantSTATEVOICEVoiceTextAndroidStringTouchSpeakVoiceTextAndroidStringUpCancel = null;
        com.iflytek.aiui.demo.chat.repository.player.PlayerState playState = mPlayState;
        int state = mState;
        com.iflytek.aiui.demo.chat.ui.chat.PlayerViewModel player = mPlayer;

        // Mask 0x14 holds when state changed or a full invalidation is pending; state-derived
        // values are computed only then, and otherwise their defaults are never applied because
        // the view writes use the same mask.
        if ((dirtyFlags & 0x14L) != 0) {



                // read state == 0
                boolean stateConstantSTATEWAITINGWAKEUP = (state) == (com.iflytek.aiui.demo.chat.ui.common.Constant.STATE_WAITING_WAKEUP);
                // read state != 1
                stateConstantSTATEWAKEUP = (state) != (com.iflytek.aiui.demo.chat.ui.common.Constant.STATE_WAKEUP);
                // read state == 3
                boolean stateConstantSTATEVOICE = (state) == (com.iflytek.aiui.demo.chat.ui.common.Constant.STATE_VOICE);
                // read state == 1
                boolean StateConstantSTATEWAKEUP1 = (state) == (com.iflytek.aiui.demo.chat.ui.common.Constant.STATE_WAKEUP);
                // read state != 2
                boolean stateConstantSTATETEXT = (state) != (com.iflytek.aiui.demo.chat.ui.common.Constant.STATE_TEXT);
        // The bits from 0x20 upward are set only on the local copy and record which branch each
        // state test took; they are never written back to mDirtyFlags.
        if((dirtyFlags & 0x14L) != 0) {
            if(stateConstantSTATEWAITINGWAKEUP) {
                    dirtyFlags |= 0x4000L;
            }
            else {
                    dirtyFlags |= 0x2000L;
            }
        }
        if((dirtyFlags & 0x14L) != 0) {
            if(stateConstantSTATEWAKEUP) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
        }
        if((dirtyFlags & 0x14L) != 0) {
            if(stateConstantSTATEVOICE) {
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x40000L;
            }
            else {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x20000L;
            }
        }
        if((dirtyFlags & 0x14L) != 0) {
            if(StateConstantSTATEWAKEUP1) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
        }
        if((dirtyFlags & 0x14L) != 0) {
            if(stateConstantSTATETEXT) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }
            // read (state) == (0) ? View.VISIBLE : View.GONE
            stateConstantSTATEWAITINGWAKEUPViewVISIBLEViewGONE = ((stateConstantSTATEWAITINGWAKEUP) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read (state) == (3) ? @drawable/icon_keyboard : @drawable/icon_chat_voice
            stateConstantSTATEVOICEEmotionVoiceAndroidDrawableIconKeyboardEmotionVoiceAndroidDrawableIconChatVoice = ((stateConstantSTATEVOICE) ? (getDrawableFromResource(emotionVoice, R.drawable.icon_keyboard)) : (getDrawableFromResource(emotionVoice, R.drawable.icon_chat_voice)));
            // read (state) == (3) ? @string/touch_speak : @string/up_cancel
            stateConstantSTATEVOICEVoiceTextAndroidStringTouchSpeakVoiceTextAndroidStringUpCancel = ((stateConstantSTATEVOICE) ? (voiceText.getResources().getString(R.string.touch_speak)) : (voiceText.getResources().getString(R.string.up_cancel)));
            // read (state) == (1) ? View.VISIBLE : View.INVISIBLE
            stateConstantSTATEWAKEUPViewVISIBLEViewINVISIBLE = ((StateConstantSTATEWAKEUP1) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            // read (state) != (2) ? View.VISIBLE : View.GONE
            stateConstantSTATETEXTViewVISIBLEViewGONE = ((stateConstantSTATETEXT) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Bit 0x400 is set only when state is not STATE_WAKEUP, so the second test against
        // STATE_WAITING_WAKEUP runs only then; otherwise StateConstantSTATEWAITINGWAKEUP1 stays
        // false.
        if ((dirtyFlags & 0x400L) != 0) {

            if((state) != (com.iflytek.aiui.demo.chat.ui.common.Constant.STATE_WAITING_WAKEUP)) {
                    StateConstantSTATEWAITINGWAKEUP1 = true;
            }
        }
        // The reply bar is visible only when state is neither STATE_WAKEUP nor
        // STATE_WAITING_WAKEUP: with STATE_VOICE both tests pass, giving true and View.VISIBLE,
        // while with STATE_WAKEUP the ternary yields false and View.GONE.
        if ((dirtyFlags & 0x14L) != 0) {

                // read (state) != (1) ? (state) != (0) : false
                stateConstantSTATEWAKEUPStateConstantSTATEWAITINGWAKEUPBooleanFalse = ((stateConstantSTATEWAKEUP) ? (StateConstantSTATEWAITINGWAKEUP1) : (false));
            if((dirtyFlags & 0x14L) != 0) {
                if(stateConstantSTATEWAKEUPStateConstantSTATEWAITINGWAKEUPBooleanFalse) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
                // read ((state) != (1) ? (state) != (0) : false) ? View.VISIBLE : View.GONE
                stateConstantSTATEWAKEUPStateConstantSTATEWAITINGWAKEUPBooleanFalseViewVISIBLEViewGONE = ((stateConstantSTATEWAKEUPStateConstantSTATEWAITINGWAKEUPBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x14L) != 0) {

            // Traced for STATE_VOICE: the button shows icon_keyboard, the hint reads touch_speak
            // and stays visible because state is not STATE_TEXT, the visualizer is INVISIBLE, the
            // wake-up tip is GONE and the reply bar is VISIBLE.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.emotionVoice, stateConstantSTATEVOICEEmotionVoiceAndroidDrawableIconKeyboardEmotionVoiceAndroidDrawableIconChatVoice);
            this.replyBar.setVisibility(stateConstantSTATEWAKEUPStateConstantSTATEWAITINGWAKEUPBooleanFalseViewVISIBLEViewGONE);
            // INVISIBLE rather than GONE keeps the visualizer's space in the layout whenever state
            // is not STATE_WAKEUP.
            this.visualizer.setVisibility(stateConstantSTATEWAKEUPViewVISIBLEViewINVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.voiceText, stateConstantSTATEVOICEVoiceTextAndroidStringTouchSpeakVoiceTextAndroidStringUpCancel);
            this.voiceText.setVisibility(stateConstantSTATETEXTViewVISIBLEViewGONE);
            this.wakeupTip.setVisibility(stateConstantSTATEWAITINGWAKEUPViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The view model is handed to the included binding as is; that binding marks its own
            // dirty bits and is run just below.
            this.playControlBar.setPlayer(player);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.playControlBar.setState(playState);
        }
        // Runs the included binding's pending work inline at the end of this pass, which applies
        // any setPlayer or setState made on it above.
        executeBindingsOn(playControlBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
