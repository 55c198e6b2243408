package com.iflytek.aiui.demo.chat.ui.test;

import android.support.v4.app.Fragment;

import com.iflytek.aiui.demo.chat.ui.common.ViewModelFactory;

import javax.inject.Inject;

public class HttpTestFragement extends Fragment {
    @Inject
    ViewModelFactory mViewModelFactory;
}
