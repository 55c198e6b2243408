/*
 * Shows one chat message's full text. newInstance stores the text in the fragment arguments under
 * ARG_CONTENT, and onCreateView inflates detail_fragment and copies that text into its
 * detail_content view. Dagger injects the fragment in onAttach.
 */
package com.iflytek.aiui.demo.chat.ui.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.aiui.demo.chat.R;

import dagger.android.support.AndroidSupportInjection;

/**
 * The detail screen (detail_fragment): the whole text of a chat message.
 */
public class DetailFragment extends Fragment {
    private static final String ARG_CONTENT = "content";

    /**
     * Keeping the text in the arguments bundle rather than in a field lets it survive the system
     * recreating the fragment.
     */
    public static DetailFragment newInstance(String content) {
        Bundle args = new Bundle();
        args.putString(ARG_CONTENT, content);
        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so members are set before any later fragment
        // callback uses them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detail_fragment, container, false);
        ((TextView) view.findViewById(R.id.detail_content)).setText(getArguments().getString(ARG_CONTENT));
        return view;
    }
}
