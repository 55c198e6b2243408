package com.iflytek.aiui.demo.chat.ui.detail;

import android.support.v4.app.Fragment;

public class DetailFragment extends Fragment {
}
