/*
 * Wires the chat screen through data binding. onCreateView inflates ChatFragmentBinding and hooks
 * up the buttons. Later, onActivityCreated gets the chat, player and translation view models from
 * the injected factory and starts observing them. Messages flow from ChatViewModel into
 * ChatListAdapter, and player state flows from PlayerViewModel into the binding. mState holds the
 * input mode and reaches the layout only through setState, so the layout decides what each mode
 * shows. mChatViewModel is assigned in onActivityCreated, so the send button depends on that step
 * having run.
 */
package com.iflytek.aiui.demo.chat.ui.chat;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.aiui.demo.chat.BuildConfig;
import com.iflytek.aiui.demo.chat.ChatActivity;
import com.iflytek.aiui.demo.chat.databinding.AiuiTransLangSelectorBinding;
import com.iflytek.aiui.demo.chat.databinding.ChatFragmentBinding;
import com.iflytek.aiui.demo.chat.model.ChatMessage;
import com.iflytek.aiui.demo.chat.repository.player.PlayerState;
import com.iflytek.aiui.demo.chat.ui.chat.adapter.ChatListAdapter;
import com.iflytek.aiui.demo.chat.ui.chat.adapter.ItemListener;
import com.iflytek.aiui.demo.chat.ui.common.Constant;
import com.iflytek.aiui.demo.chat.ui.common.ViewModelFactory;
import com.iflytek.aiui.demo.chat.ui.detail.DetailFragment;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.List;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;

/**
 * The chat screen (chat_fragment): the conversation, the text/voice input bar and the player bar.
 */
public class ChatFragment extends Fragment {
    @Inject
    ViewModelFactory mViewModelFactory;

    private ChatFragmentBinding mBinding;
    /**
     * Null until onActivityCreated; the send click handler reads it.
     */
    private ChatViewModel mChatViewModel;
    // A clicked row opens its message in DetailFragment.
    private final ChatListAdapter mAdapter = new ChatListAdapter(new ItemListener() {
        @Override
        public void onItemClick(ChatMessage msg) {
            ((ChatActivity) getActivity()).show(DetailFragment.newInstance(msg.getMessage().content));
        }
    });
    // Without wake-up the screen starts in text input.
    private int mState = BuildConfig.WAKEUP_ENABLE ? Constant.STATE_WAITING_WAKEUP : Constant.STATE_TEXT;

    @Override
    public void onAttach(Context context) {
        // Injection must come before super.onAttach so that mViewModelFactory is set before
        // onActivityCreated uses it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = ChatFragmentBinding.inflate(inflater, container, false);
        mBinding.chatList.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.chatList.setAdapter(mAdapter);
        mBinding.chatBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The voice/keyboard icon switches between voice and text input.
        mBinding.emotionVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than voice, including waiting for wake-up, switches to voice;
                // voice switches back to text.
                setState(mState == Constant.STATE_VOICE ? Constant.STATE_TEXT : Constant.STATE_VOICE);
            }
        });
        mBinding.emotionSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is sent as it stands, with no trimming, and then the field is
                // cleared.
                mChatViewModel.sendText(mBinding.editText.getText().toString());
                mBinding.editText.setText("");
            }
        });
        // Pushes the current mode into the fresh binding. Because mState is a field, a recreated
        // view shows the mode last chosen rather than the starting one.
        setState(mState);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All three view models come from this fragment's ViewModelProvider, so they survive view
        // recreation but not the fragment itself.
        mChatViewModel = ViewModelProviders.of(this, mViewModelFactory).get(ChatViewModel.class);
        PlayerViewModel playerViewModel = ViewModelProviders.of(this, mViewModelFactory).get(PlayerViewModel.class);
        mBinding.setPlayer(playerViewModel);
        mChatViewModel.getInteractMessages().observe(this, new Observer<List<ChatMessage>>() {
            @Override
            public void onChanged(List<ChatMessage> messages) {
                mAdapter.setMessages(messages);
                // Each update replaces the whole list and jumps to the newest message, which is
                // the last position.
                mBinding.chatList.scrollToPosition(messages.size() - 1);
            }
        });
        playerViewModel.getPlayState().observe(this, new Observer<PlayerState>() {
            @Override
            public void onChanged(PlayerState state) {
                mBinding.setPlayState(state);
            }
        });
        // Runs last, after the chat and player wiring is in place.
        showTranslation(ViewModelProviders.of(this, mViewModelFactory).get(TranslationViewModel.class));
    }

    // In translation mode the language selector (aiui_trans_lang_selector, included in
    // trans_container) shows and keeps the chosen languages.
    private void showTranslation(final TranslationViewModel trans) {
        // Binds the first child of trans_container as the language selector, so that container
        // must hold the included layout as its child at index 0.
        AiuiTransLangSelectorBinding selector = AiuiTransLangSelectorBinding.bind(mBinding.transContainer.getChildAt(0));
        selector.setTrans(trans);
        // Visibility is decided once here from the current setting, and nothing in this class
        // changes it afterwards.
        mBinding.transContainer.setVisibility(trans.isEnable() ? View.VISIBLE : View.GONE);
        // Each choice goes straight through to Translation and so into AIUIConfigCenter.
        mBinding.srcLanguegeSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                trans.setSrcLanguage(item);
            }
        });
        mBinding.dstLanguegeSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                trans.setDstLanguage(item);
            }
        });
    }

    /**
     * The only place mState changes, keeping the field and the binding in step.
     */
    private void setState(int state) {
        mState = state;
        mBinding.setState(state);
    }
}
