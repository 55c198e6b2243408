/*
 * Keeps an HttpTestData model and a layout in sync in both directions: two URL text fields, a
 * clear button for each, a line chart and a test button. Each observable on the model is
 * registered in its own local slot (0 to 5) while executeBindings runs. A change to one of them
 * sets the matching bit in mDirtyFlags and asks for a rebind. executeBindings takes those bits,
 * reads only the observables they mark and pushes the results to the views. Edits typed into the
 * two URL fields go back to the model through the two inverse listeners, and mDirtyFlags is
 * guarded by synchronized(this) throughout.
 */
package com.iflytek.aiui.demo.chat.databinding;

import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.iflytek.aiui.demo.chat.BR;
import com.iflytek.aiui.demo.chat.R;
import com.iflytek.aiui.demo.chat.repository.ping.HttpTestData;

public class HttpTestFragmentBindingImpl extends HttpTestFragmentBinding  {

    /**
     * No included sub-layouts are used, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Puts the two input containers, which have plain ids, at slots 7 and 8 of the nine-entry
        // bindings array, which is where the constructor reads them. Slots 0 to 6 hold the bound
        // views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.first_input_container, 7);
        sViewsWithIds.put(R.id.second_input_container, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    // Inverse Binding Event Handlers
    private InverseBindingListener firstUrlTextChanged = new InverseBindingListener() {
        // Runs on each text change of firstUrlText and copies the current text into
        // testdata.firstUrl.
        @Override
        public void onChange() {
            // write the edited text back to testdata.firstUrl
            String callbackArg0 = TextViewBindingAdapter.getTextString(firstUrlText);
            // Reads the model once into a local. If no model is set, or its firstUrl is null, the
            // typed text is dropped and not stored.
            HttpTestData testdata = mTestdata;
            if (testdata != null) {
                ObservableField<String> testdataFirstUrl = testdata.firstUrl;
                if (testdataFirstUrl != null) {
                    testdataFirstUrl.set(callbackArg0);
                }
            }
        }
    };
    /**
     * Mirror of firstUrlTextChanged for secondUrlText and testdata.secondUrl, with the same null
     * handling.
     */
    private InverseBindingListener secondUrlTextChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write the edited text back to testdata.secondUrl
            String callbackArg0 = TextViewBindingAdapter.getTextString(secondUrlText);
            HttpTestData testdata = mTestdata;
            if (testdata != null) {
                ObservableField<String> testdataSecondUrl = testdata.secondUrl;
                if (testdataSecondUrl != null) {
                    testdataSecondUrl.set(callbackArg0);
                }
            }
        }
    };

    /**
     * mapBindings walks the inflated root and fills an array of 9 views: the root LinearLayout,
     * both text fields, both clear buttons, the test button, the chart and the two containers.
     */
    public HttpTestFragmentBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private HttpTestFragmentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of local observable slots, matching cases 0 to 5 in onFieldChange.
        // The casts fix the slot layout: 1 and 2 are text fields, 3 and 4 clear buttons, 5 the
        // test button, 6 the chart.
        super(bindingComponent, root, 6
            , (com.github.mikephil.charting.charts.LineChart) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.support.design.widget.TextInputLayout) bindings[7]
            , (android.widget.AutoCompleteTextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.support.design.widget.TextInputLayout) bindings[8]
            , (android.widget.AutoCompleteTextView) bindings[2]
            , (android.widget.Button) bindings[5]
            );
        // Clears the marker tags that the layout puts on bound views, so the views start without
        // stray tag values.
        this.dataChart.setTag(null);
        this.firstClearBtn.setTag(null);
        this.firstUrlText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.secondClearBtn.setTag(null);
        this.secondUrlText.setTag(null);
        this.testBtn.setTag(null);
        // Links the root view to this binding object.
        setRootTag(root);
        // Schedules the first full bind. Until then mDirtyFlags starts as all ones, so
        // hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x80 alone is enough because every section mask in
                // executeBindings (0xc1, 0xc2, 0xc4, 0xc8, 0xd0, 0xe0) contains it, and the
                // text-watcher section tests it alone.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the branch bits, counts as pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // testdata is the only variable this layout accepts. Any other id leaves the binding
        // untouched and returns false, so the caller can tell the variable was not used.
        if (BR.testdata == variableId) {
            setTestdata((HttpTestData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTestdata(@Nullable HttpTestData Testdata) {
        // The field is assigned before flag 0x40 is raised. 0x40 is in every section mask, so the
        // next pass re-reads all observables from the new object and updateRegistration moves each
        // slot to that object's fields.
        this.mTestdata = Testdata;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.testdata);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration in executeBindings. Slot n
        // raises bit 1<<n, so for example slot 3 (firstUrl) raises 0x8. An unknown slot reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeTestdataShowFirstClearBtn((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeTestdataIsTesting((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeTestdataShowSecondClearBtn((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeTestdataFirstUrl((android.databinding.ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeTestdataSecondUrl((android.databinding.ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeTestdataEnableSecondUrl((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only whole-value notifications (BR._all, which set() on these observables sends) mark the
     * view dirty. Any other property id is ignored and returns false.
     */
    private boolean onChangeTestdataShowFirstClearBtn(android.databinding.ObservableBoolean TestdataShowFirstClearBtn, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTestdataIsTesting(android.databinding.ObservableBoolean TestdataIsTesting, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTestdataShowSecondClearBtn(android.databinding.ObservableBoolean TestdataShowSecondClearBtn, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTestdataFirstUrl(android.databinding.ObservableField<String> TestdataFirstUrl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTestdataSecondUrl(android.databinding.ObservableField<String> TestdataSecondUrl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTestdataEnableSecondUrl(android.databinding.ObservableBoolean TestdataEnableSecondUrl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock. A change made while the views are being set
        // raises fresh bits and requests another pass instead of being erased by this one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String testdataStartStopTest = null;
        android.databinding.ObservableBoolean testdataShowFirstClearBtn = null;
        boolean testdataIsTestingGet = false;
        android.databinding.ObservableBoolean testdataIsTesting = null;
        android.databinding.ObservableBoolean testdataShowSecondClearBtn = null;
        android.databinding.ObservableField<String> testdataFirstUrl = null;
        int testdataIsTestingGetViewVISIBLEViewGONE = 0;
        android.databinding.ObservableField<String> testdataSecondUrl = null;
        boolean testdataEnableSecondUrlGet = false;
        int testdataShowFirstClearBtnGetViewVISIBLEViewGONE = 0;
        android.databinding.ObservableBoolean testdataEnableSecondUrl = null;
        boolean testdataShowFirstClearBtnGet = false;
        boolean testdataShowSecondClearBtnGet = false;
        int testdataShowSecondClearBtnGetViewVISIBLEViewGONE = 0;
        java.lang.String testdataFirstUrlGet = null;
        com.iflytek.aiui.demo.chat.repository.ping.HttpTestData testdata = mTestdata;
        java.lang.String testdataSecondUrlGet = null;
        boolean isTestingEnabled = false;

        // 0xff covers flags 0 to 7: the six observables, the model reference and full
        // invalidation. If none is set, the views keep their values.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is flag 0, 6 or 7: showFirstClearBtn changed, the model was replaced, or a full
            // rebind was requested.
            if ((dirtyFlags & 0xc1L) != 0) {
                        // read testdata.showFirstClearBtn
                        if (testdata != null) {
                            testdataShowFirstClearBtn = testdata.showFirstClearBtn;
                        }
                    // Points slot 0 at the current observable, replacing the one watched before.
                    // If the model is null, the value stays false and the button becomes GONE.
                    updateRegistration(0, testdataShowFirstClearBtn);


                        // read testdata.showFirstClearBtn.get()
                        if (testdataShowFirstClearBtn != null) {
                            testdataShowFirstClearBtnGet = testdataShowFirstClearBtn.get();
                        }
                if((dirtyFlags & 0xc1L) != 0) {
                    if(testdataShowFirstClearBtnGet) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                    // read testdata.showFirstClearBtn.get() ? View.VISIBLE : View.GONE
                    testdataShowFirstClearBtnGetViewVISIBLEViewGONE = ((testdataShowFirstClearBtnGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // isTesting feeds four outputs. For example, true gives the chart VISIBLE,
            // isTestingEnabled false and the stop_test string on the button. False or a null model
            // gives GONE, enabled views and start_test.
            if ((dirtyFlags & 0xc2L) != 0) {
                        // read testdata.isTesting
                        if (testdata != null) {
                            testdataIsTesting = testdata.isTesting;
                        }
                    // Registering slot 1 means a later isTesting.set() raises 0x2, which re-enters
                    // this block through mask 0xc2.
                    updateRegistration(1, testdataIsTesting);


                        // read testdata.isTesting.get()
                        if (testdataIsTesting != null) {
                            testdataIsTestingGet = testdataIsTesting.get();
                        }
                if((dirtyFlags & 0xc2L) != 0) {
                    if(testdataIsTestingGet) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // read testdata.isTesting.get() ? View.VISIBLE : View.GONE
                    testdataIsTestingGetViewVISIBLEViewGONE = ((testdataIsTestingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read !testdata.isTesting.get()
                    isTestingEnabled = !testdataIsTestingGet;
                    // read testdata.isTesting.get() ? @string/stop_test : @string/start_test
                    testdataStartStopTest = ((testdataIsTestingGet) ? (testBtn.getResources().getString(R.string.stop_test)) : (testBtn.getResources().getString(R.string.start_test)));
            }
            // Same pattern as the first clear button, using slot 2 and bit 0x4.
            if ((dirtyFlags & 0xc4L) != 0) {
                        // read testdata.showSecondClearBtn
                        if (testdata != null) {
                            testdataShowSecondClearBtn = testdata.showSecondClearBtn;
                        }
                    updateRegistration(2, testdataShowSecondClearBtn);


                        // read testdata.showSecondClearBtn.get()
                        if (testdataShowSecondClearBtn != null) {
                            testdataShowSecondClearBtnGet = testdataShowSecondClearBtn.get();
                        }
                if((dirtyFlags & 0xc4L) != 0) {
                    if(testdataShowSecondClearBtnGet) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                    // read testdata.showSecondClearBtn.get() ? View.VISIBLE : View.GONE
                    testdataShowSecondClearBtnGetViewVISIBLEViewGONE = ((testdataShowSecondClearBtnGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xc8 is flag 3, 6 or 7. With no model, testdataFirstUrlGet stays null and the field
            // is given null text.
            if ((dirtyFlags & 0xc8L) != 0) {
                        // read testdata.firstUrl
                        if (testdata != null) {
                            testdataFirstUrl = testdata.firstUrl;
                        }
                    updateRegistration(3, testdataFirstUrl);


                        // read testdata.firstUrl.get()
                        if (testdataFirstUrl != null) {
                            testdataFirstUrlGet = testdataFirstUrl.get();
                        }
            }
            // 0xd0 is flag 4, 6 or 7 for secondUrl, registered in slot 4.
            if ((dirtyFlags & 0xd0L) != 0) {
                        // read testdata.secondUrl
                        if (testdata != null) {
                            testdataSecondUrl = testdata.secondUrl;
                        }
                    updateRegistration(4, testdataSecondUrl);


                        // read testdata.secondUrl.get()
                        if (testdataSecondUrl != null) {
                            testdataSecondUrlGet = testdataSecondUrl.get();
                        }
            }
            // enableSecondUrl alone decides whether the second URL field is enabled. isTesting
            // does not touch that field.
            if ((dirtyFlags & 0xe0L) != 0) {
                        // read testdata.enableSecondUrl
                        if (testdata != null) {
                            testdataEnableSecondUrl = testdata.enableSecondUrl;
                        }
                    updateRegistration(5, testdataEnableSecondUrl);


                        // read testdata.enableSecondUrl.get()
                        if (testdataEnableSecondUrl != null) {
                            testdataEnableSecondUrlGet = testdataEnableSecondUrl.get();
                        }
                if((dirtyFlags & 0xe0L) != 0) {
                    if(testdataEnableSecondUrlGet) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
            }
        }
        // The write phase reuses the read-phase masks, so a view is updated only when the values
        // it depends on were just read above.
        if ((dirtyFlags & 0xc2L) != 0) {

                // While a test runs, the first URL field and both clear buttons are disabled and
                // the chart is shown.
                this.dataChart.setVisibility(testdataIsTestingGetViewVISIBLEViewGONE);
                this.firstClearBtn.setEnabled(isTestingEnabled);
                this.firstUrlText.setEnabled(isTestingEnabled);
                this.secondClearBtn.setEnabled(isTestingEnabled);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.testBtn, testdataStartStopTest);
        }
        // Visibility of the first clear button follows showFirstClearBtn only.
        if ((dirtyFlags & 0xc1L) != 0) {

                this.firstClearBtn.setVisibility(testdataShowFirstClearBtnGetViewVISIBLEViewGONE);
        }
        // Text set here can fire firstUrlTextChanged, which writes the same value back into the
        // model.
        if ((dirtyFlags & 0xc8L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.firstUrlText, testdataFirstUrlGet);
        }
        // Tests 0x80 alone, so the text watchers are attached only on invalidateAll and not on
        // every model change or setTestdata.
        if ((dirtyFlags & 0x80L) != 0) {

            // Only the inverse-binding callback is supplied; the before, on and after text hooks
            // are null. Every edit then calls firstUrlTextChanged.onChange, and the model update
            // comes back here as flag 3 on the next pass.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstUrlText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, firstUrlTextChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.secondUrlText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, secondUrlTextChanged);
        }
        // Visibility of the second clear button follows showSecondClearBtn, but its enabled state
        // comes from isTesting above.
        if ((dirtyFlags & 0xc4L) != 0) {

                this.secondClearBtn.setVisibility(testdataShowSecondClearBtnGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

                // If the model or enableSecondUrl is null, the value read is false and the field
                // is disabled.
                this.secondUrlText.setEnabled(testdataEnableSecondUrlGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

                // Pushes secondUrl into its field. Typing there returns through
                // secondUrlTextChanged and raises flag 4.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.secondUrlText, testdataSecondUrlGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): testdata.showFirstClearBtn
        flag 1 (0x2L): testdata.isTesting
        flag 2 (0x4L): testdata.showSecondClearBtn
        flag 3 (0x8L): testdata.firstUrl
        flag 4 (0x10L): testdata.secondUrl
        flag 5 (0x20L): testdata.enableSecondUrl
        flag 6 (0x40L): testdata
        flag 7 (0x80L): null
        flags 8-13 (0x100L-0x2000L): branches of testdata.isTesting.get()
        flags 14-15 (0x4000L-0x8000L): branches of testdata.enableSecondUrl.get()
        flags 16-17 (0x10000L-0x20000L): branches of testdata.showFirstClearBtn.get()
        flags 18-19 (0x40000L-0x80000L): branches of testdata.showSecondClearBtn.get()
    flag mapping end*/
}
