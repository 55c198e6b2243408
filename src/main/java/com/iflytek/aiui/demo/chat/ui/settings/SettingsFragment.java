/*
 * Builds the settings screen. After Dagger injects the ViewModelFactory in onAttach, onCreateView
 * gets SettingViewModel through it, sets the translation switch from the stored value, then writes
 * every toggle back through the view model.
 */
package com.iflytek.aiui.demo.chat.ui.settings;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.iflytek.aiui.demo.chat.R;
import com.iflytek.aiui.demo.chat.ui.common.ViewModelFactory;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;

/**
 * The settings screen (settings_fragment): turns translation mode on or off.
 */
public class SettingsFragment extends Fragment {
    @Inject
    ViewModelFactory mViewModelFactory;

    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_fragment, container, false);
        // ViewModelProviders keys the view model to this fragment, so the same instance comes back
        // across configuration changes.
        final SettingViewModel viewModel = ViewModelProviders.of(this, mViewModelFactory).get(SettingViewModel.class);
        Switch translation = view.findViewById(R.id.translation_switch);
        // The checked state is set before the listener is attached, so this initial value is not
        // written back as if the user had toggled it.
        translation.setChecked(viewModel.isTranslationEnable());
        translation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                viewModel.setTranslationEnable(isChecked);
            }
        });
        return view;
    }
}
