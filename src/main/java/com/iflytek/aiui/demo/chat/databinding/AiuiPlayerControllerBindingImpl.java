/*
 * Implements the player controller binding by recording pending work as bits in mDirtyFlags and
 * applying it in executeBindings. Each setter stores its variable, sets a bit under the object's
 * lock and requests a rebind. executeBindings takes and clears the mask, swaps the play button
 * between the pause and play-arrow icons, shows the state's info text and, on a full invalidation
 * only, attaches three click listeners. Each listener calls _internalCallbackOnClick with its own
 * id, which reads the current player and state at click time to step back, toggle playback or skip
 * forward.
 */
package com.iflytek.aiui.demo.chat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.aiui.demo.chat.BR;
import com.iflytek.aiui.demo.chat.R;
import com.iflytek.aiui.demo.chat.generated.callback.OnClickListener;
import com.iflytek.aiui.demo.chat.repository.player.PlayerState;
import com.iflytek.aiui.demo.chat.ui.chat.PlayerViewModel;

public class AiuiPlayerControllerBindingImpl extends AiuiPlayerControllerBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // play_control is found by its id and placed in slot 5 of the six-slot array that
        // mapBindings fills; slots 0 to 4 are unpacked in the constructor below.
        sViewsWithIds.put(R.id.play_control, 5);
    }
    // listeners
    @Nullable
    private final View.OnClickListener mCallback3;
    /**
     * In executeBindings, mCallback1 goes on controlPrev, mCallback2 on controlPlay and mCallback3
     * on controlNext; the number each is built with selects its branch in
     * _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;

    public AiuiPlayerControllerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AiuiPlayerControllerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CoordinatorLayout) bindings[0]
            , (ImageButton) bindings[3]
            , (ImageButton) bindings[2]
            , (ImageButton) bindings[1]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[5]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.controlContainer.setTag(null);
        this.controlNext.setTag(null);
        this.controlPlay.setTag(null);
        this.controlPrev.setTag(null);
        this.controlSongName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 3);
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // Replaces the all-ones starting mask with 0x4, so the first pass attaches the listeners
        // and also fills the icon and text, because 0x4 falls inside the 0x5 mask.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for an id this layout does not declare; a value of the wrong type fails
        // the cast with a ClassCastException.
        if (BR.state == variableId) {
            setState((PlayerState) variable);
        }
        else if (BR.player == variableId) {
            setPlayer((PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setState(@Nullable PlayerState State) {
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.state);
        // requestRebind schedules executeBindings instead of running it here, so several setter
        // calls in a row end in a single pass.
        super.requestRebind();
    }
    @Override
    public void setPlayer(@Nullable PlayerViewModel Player) {
        this.mPlayer = Player;
        synchronized(this) {
            // Bit 0x2 drives no view update because no binding reads the player; clicks read
            // mPlayer at the moment they happen instead.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.player);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is ever registered and there is never
        // a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask under the lock means a setter that runs during this
            // pass marks work for the next pass instead of having it lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean statePlaying = false;
        Drawable statePlayingControlPlayAndroidDrawableIcPauseBlack24dpControlPlayAndroidDrawableIcPlayArrowBlack24dp = null;
        PlayerState state = mState;
        String stateInfo = null;
        PlayerViewModel player = mPlayer;

        if ((dirtyFlags & 0x5L) != 0) {
                // A null state leaves playing false and info null, so the play arrow is shown and
                // the song text is set to null.
                if (state != null) {
                    // read state.playing
                    statePlaying = state.playing;
                    // read state.info
                    stateInfo = state.info;
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(statePlaying) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // Example: setState with playing true sets bit 0x1; 0x1 & 0x5 is nonzero, so the
                // pause icon is loaded. With playing false the play arrow is loaded instead.
                statePlayingControlPlayAndroidDrawableIcPauseBlack24dpControlPlayAndroidDrawableIcPlayArrowBlack24dp = statePlaying ? getDrawableFromResource(controlPlay, R.drawable.ic_pause_black_24dp) : getDrawableFromResource(controlPlay, R.drawable.ic_play_arrow_black_24dp);
        }
        // Listeners are attached only on a full invalidation (bit 0x4); later state or player
        // changes leave them untouched.
        if ((dirtyFlags & 0x4L) != 0) {
            this.controlNext.setOnClickListener(mCallback3);
            this.controlPlay.setOnClickListener(mCallback2);
            this.controlPrev.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.controlPlay.setImageDrawable(statePlayingControlPlayAndroidDrawableIcPauseBlack24dpControlPlayAndroidDrawableIcPlayArrowBlack24dp);
            TextViewBindingAdapter.setText(this.controlSongName, stateInfo);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // player != null
                boolean playerJavaLangObjectNull = false;
                // player
                PlayerViewModel player = mPlayer;

                // mPlayer is read when the click happens, so a player set after binding takes
                // effect without a rebind; a null player ignores the click.
                playerJavaLangObjectNull = (player) != (null);
                if (playerJavaLangObjectNull) {
                    player.next();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // player != null
                boolean playerJavaLangObjectNull = false;
                // player
                PlayerViewModel player = mPlayer;

                playerJavaLangObjectNull = (player) != (null);
                if (playerJavaLangObjectNull) {
                    player.prev();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // playerViewModel
                PlayerViewModel playerViewModel = mPlayer;
                // state
                PlayerState state = mState;
                // state != null
                boolean stateJavaLangObjectNull = false;
                // state.playing
                boolean statePlaying1 = false;
                // playerViewModel != null
                boolean playerViewModelJavaLangObjectNull = false;
                // playerViewModel != null
                boolean playerViewModelJavaLangObjectNull1 = false;

                // The toggle follows the bound state, not the player: playing true calls
                // manualPause, false calls play, and a null state does nothing even when a player
                // is set.
                stateJavaLangObjectNull = (state) != (null);
                if (stateJavaLangObjectNull) {

                    statePlaying1 = state.playing;

                    if (statePlaying1) {

                        playerViewModelJavaLangObjectNull1 = (playerViewModel) != (null);
                        if (playerViewModelJavaLangObjectNull1) {
                            playerViewModel.manualPause();
                        }
                    }
                    else {

                        playerViewModelJavaLangObjectNull = (playerViewModel) != (null);
                        if (playerViewModelJavaLangObjectNull) {
                            playerViewModel.play();
                        }
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
