/*
 * Screen setup contract: a layout id, three init steps, and a click handler that takes an extra
 * what code.
 */
package com.ralreno.migurun.interfaces;

import android.view.View;

public interface UiOperation extends View.OnClickListener {
    int getLayoutResID();

    void initView();

    void initListener();

    void initData();

    void onClick(View v, int what);
}
