/*
 * Every field is a final observable, so the layout follows changes to each value while the object
 * itself stays the same. Callers change values with set(), never by reassigning.
 */
package com.iflytek.aiui.demo.chat.repository.ping;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

/**
 * The HTTP test screen's state (http_test_fragment's testdata).
 */
public class HttpTestData {
    public final ObservableField<String> firstUrl = new ObservableField<>();
    public final ObservableField<String> secondUrl = new ObservableField<>();
    public final ObservableBoolean isTesting = new ObservableBoolean();
    public final ObservableBoolean showFirstClearBtn = new ObservableBoolean();
    public final ObservableBoolean showSecondClearBtn = new ObservableBoolean();
    public final ObservableBoolean enableSecondUrl = new ObservableBoolean();
}
