/*
 * One instance per graph, built from the app Context, which it does not keep.
 */
package com.iflytek.aiui.demo.chat.repository;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class Storage {
    @Inject
    public Storage(Context context) {
    }
}
