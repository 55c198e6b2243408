/*
 * Injects the ViewModelFactory when attached, then in onCreateView inflates about_fragment and
 * fills the about_version text by formatting the about_version string resource with
 * AboutViewModel's version. The text is set once when the view is created, and nothing observes
 * later changes.
 */
package com.iflytek.aiui.demo.chat.ui.about;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.aiui.demo.chat.R;
import com.iflytek.aiui.demo.chat.ui.common.ViewModelFactory;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;

/**
 * The about screen (about_fragment): the assistant's version.
 */
public class AboutFragment extends Fragment {
    @Inject
    ViewModelFactory mViewModelFactory;

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so mViewModelFactory is already set by the time
        // onCreateView needs it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.about_fragment, container, false);
        // Scoped to this fragment, so a recreated view reuses the same AboutViewModel.
        AboutViewModel viewModel = ViewModelProviders.of(this, mViewModelFactory).get(AboutViewModel.class);
        ((TextView) view.findViewById(R.id.about_version)).setText(getString(R.string.about_version, viewModel.getVersion()));
        return view;
    }
}
