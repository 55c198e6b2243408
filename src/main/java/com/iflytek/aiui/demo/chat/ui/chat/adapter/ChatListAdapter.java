/*
 * Each ChatMessage is bound into a ChatItemBinding row, and a tap on the whole row is reported to
 * the ItemListener given at construction. The list is replaced wholesale by setMessages, and
 * getItemCount and onBindViewHolder both read that same list. ChatItemHolder just keeps each row's
 * binding so it can be rebound.
 */
package com.iflytek.aiui.demo.chat.ui.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.aiui.demo.chat.databinding.ChatItemBinding;
import com.iflytek.aiui.demo.chat.model.ChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the conversation in chat_list, one chat_item per message.
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ChatItemHolder> {
    private List<ChatMessage> mMessages = new ArrayList<>();
    private final ItemListener mHandler;

    public ChatListAdapter(ItemListener handler) {
        mHandler = handler;
    }

    public void setMessages(List<ChatMessage> messages) {
        // Keeps the caller's list itself and redraws every row, since no per-item change is
        // computed.
        mMessages = messages;
        notifyDataSetChanged();
    }

    @Override
    public ChatItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatItemHolder(ChatItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ChatItemHolder holder, int position) {
        final ChatMessage msg = mMessages.get(position);
        // Binds the message and the handler, then adds a click listener, so a tap anywhere on the
        // row reports that row's message.
        holder.binding.setMsg(msg);
        holder.binding.setHandler(mHandler);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.onItemClick(msg);
            }
        });
        // chat_item binds no text, so the content is set here.
        holder.binding.chatItemContentText.setText(msg.getMessage().content);
        // Applies the bindings now instead of on the next frame, so a recycled row never shows the
        // previous message.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    static class ChatItemHolder extends RecyclerView.ViewHolder {
        final ChatItemBinding binding;

        ChatItemHolder(ChatItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
