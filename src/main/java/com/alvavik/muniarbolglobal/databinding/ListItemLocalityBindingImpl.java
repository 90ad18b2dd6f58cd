/*
 * Implements the locality row binding: it writes the Locality name onto the tvName button and
 * sends button clicks to SelectorLocalityViewModel.onLocalitySelected. Setters mark bits in
 * mDirtyFlags under a lock and request a rebind, and executeBindings applies only the marked
 * parts. Bit 0x1 is the item, 0x2 the view model and 0x4 a full invalidation. Only a full
 * invalidation attaches the click listener, which goes on the button rather than on the root
 * FrameLayout.
 */
package com.alvavik.muniarbolglobal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alvavik.muniarbolglobal.generated.callback.OnClickListener;

public class ListItemLocalityBindingImpl extends ListItemLocalityBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id; every view in this layout carries a binding expression and
        // is found through its tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ListItemLocalityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 2 slots: 0 is the root FrameLayout and 1 the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ListItemLocalityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 1);
        // Ensures the first binding pass sets the text and attaches the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites all bits with 0x4, which falls under both the text mask 0x5 and the
                // listener mask 0x4.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for ids other than 1 and 2 so the caller knows the variable does not
        // belong to this layout.
        boolean variableSet = true;
        // item
        if (1 == variableId) {
            setItem((com.alvavik.muniarbolglobal.model.Locality) variable);
        }
        // viewModel
        else if (2 == variableId) {
            setViewModel((com.alvavik.muniarbolglobal.viewmodel.signin.SelectorLocalityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.alvavik.muniarbolglobal.model.Locality Item) {
        this.mItem = Item;
        synchronized(this) {
            // Marking the bit before requesting the rebind ensures the deferred pass picks up the
            // new name.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.alvavik.muniarbolglobal.viewmodel.signin.SelectorLocalityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // No mask in executeBindings tests 0x2, so a new view model rewrites no view; the
            // click handler reads it at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together under the lock keeps bits set by setters during
        // binding for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringTvNameGetName = null;
        com.alvavik.muniarbolglobal.model.Locality item = mItem;
        com.alvavik.muniarbolglobal.viewmodel.signin.SelectorLocalityViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x5L) != 0) {

                    // A null item leaves the name null, so the button text is cleared.
                    if (item != null) {
                        // read item.name
                        javaLangStringTvNameGetName = item.getName();
                    }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, javaLangStringTvNameGetName);
        }
        // After setItem alone the flags are 0x1 and 0x1 & 0x4 = 0, so the listener is not attached
        // again; it is attached only after invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            this.tvName.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // item
        com.alvavik.muniarbolglobal.model.Locality item = mItem;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.alvavik.muniarbolglobal.viewmodel.signin.SelectorLocalityViewModel viewModel = mViewModel;

        // The click is ignored when there is no view model; a null item is still passed through.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onLocalitySelected(item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
