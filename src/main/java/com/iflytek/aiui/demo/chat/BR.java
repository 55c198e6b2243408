/*
 * Gives each bindable variable name a fixed integer id, with _all at zero; the data-binding mapper
 * turns these ids back into names.
 */
package com.iflytek.aiui.demo.chat;

public class BR {
    public static final int _all = 0;

    public static final int binding = 5;

    public static final int handler = 3;

    public static final int msg = 1;

    public static final int playState = 4;

    public static final int player = 7;

    public static final int state = 6;

    public static final int testdata = 2;

    public static final int trans = 8;
}
