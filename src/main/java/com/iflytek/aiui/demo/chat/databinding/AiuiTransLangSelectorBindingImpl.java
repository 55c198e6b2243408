/*
 * Keeps the selector's spinners in step with a TranslationViewModel. setTrans stores the model and
 * sets a dirty bit; executeBindings later takes and clears the flags, reads the model once and
 * pushes its list and indexes into both spinners. mDirtyFlags is the state shared by setters and
 * the bind pass, so every access to it holds the lock.
 */
package com.iflytek.aiui.demo.chat.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.iflytek.aiui.demo.chat.BR;
import com.iflytek.aiui.demo.chat.R;

/**
 * Binds trans to aiui_trans_lang_selector: both spinners list trans.languages and select
 * trans.srcIndex / trans.dstIndex. The root is slot 0 and the other views are found by id, so the
 * layout can be included in chat_fragment without its tags taking that binding's slots.
 */
public class AiuiTransLangSelectorBindingImpl extends AiuiTransLangSelectorBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its index in the bindings array that mapBindings fills.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.trans_selector_layout, 1);
        sViewsWithIds.put(R.id.src_languege_spinner, 2);
        sViewsWithIds.put(R.id.dst_languege_spinner, 3);
    }
    public AiuiTransLangSelectorBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the array size: the root plus the three views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AiuiTransLangSelectorBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 means no observable fields are tracked. The casts follow the slot map, e.g. slot 3 is
        // the destination spinner and slot 2 is the source spinner.
        super(bindingComponent, root, 0
            , (com.jaredrummler.materialspinner.MaterialSpinner) bindings[3]
            , (com.jaredrummler.materialspinner.MaterialSpinner) bindings[2]
            , (android.support.design.widget.CoordinatorLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.transContainer.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass binds whatever trans is by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is a full rebind; it also covers the trans bit 0x1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // Any other id returns false, so the caller can tell the variable belongs elsewhere.
        if (BR.trans == variableId) {
            setTrans((com.iflytek.aiui.demo.chat.ui.chat.TranslationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTrans(@Nullable com.iflytek.aiui.demo.chat.ui.chat.TranslationViewModel Trans) {
        this.mTrans = Trans;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells anything observing this binding. requestRebind then
        // schedules executeBindings instead of binding at once, so several sets in a row lead to
        // one pass.
        notifyPropertyChanged(BR.trans);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so only setTrans or invalidateAll can start a bind. Changes made
        // inside the model itself do not.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared together under the lock. A setTrans during this pass sets a
        // new bit and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<java.lang.String> transLanguages = null;
        int transSrcIndex = 0;
        int transDstIndex = 0;
        com.iflytek.aiui.demo.chat.ui.chat.TranslationViewModel trans = mTrans;

        // 0x3 matches either the trans bit or the full-rebind bit. After invalidateAll the flags
        // are 0x2, and 0x2 & 0x3 = 0x2, so the values are read.
        if ((dirtyFlags & 0x3L) != 0) {
                if (trans != null) {
                    // read trans.languages
                    transLanguages = trans.getLanguages();
                    // read trans.srcIndex
                    transSrcIndex = trans.getSrcIndex();
                    // read trans.dstIndex
                    transDstIndex = trans.getDstIndex();
                }
        }
        // MaterialSpinner cannot show a null list, so the spinners wait for trans.
        if ((dirtyFlags & 0x3L) != 0 && transLanguages != null) {

                // Items go in before the index so the index picks from the new list. With trans
                // null, the spinners keep their previous items and selection.
                this.dstLanguegeSpinner.setItems(transLanguages);
                this.dstLanguegeSpinner.setSelectedIndex(transDstIndex);
                this.srcLanguegeSpinner.setItems(transLanguages);
                this.srcLanguegeSpinner.setSelectedIndex(transSrcIndex);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): trans
        flag 1 (0x2L): null
    flag mapping end*/
}
