/*
 * Binds one Establishment and a SignInEstablishmentViewModel to a list row, showing the name and
 * address in two text views and reporting clicks on the root layout. The setters record bits in
 * mDirtyFlags under a lock and request a rebind. executeBindings later takes a snapshot of those
 * bits and writes only the views they cover. Bit 0x1 marks the item, 0x2 the view model, and 0x4 a
 * full invalidation that also attaches the click listener. A click comes back through mCallback1
 * into _internalCallbackOnClick, which hands the item current at that moment to the view model, if
 * one is set.
 */
package com.alvavik.muniarbolglobal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alvavik.muniarbolglobal.R;
import com.alvavik.muniarbolglobal.generated.callback.OnClickListener;

public class ListItemEstablishmentBindingImpl extends ListItemEstablishmentBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the icon is looked up by id here, at slot 3, because it has no binding expression;
        // the other views are found through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivIcon, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ListItemEstablishmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 4 slots: 0 is the root ConstraintLayout, 1 the name view, 2 the address
        // view and 3 the icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemEstablishmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags used to find these views during mapping are cleared once the views are held in
        // fields.
        this.mboundView0.setTag(null);
        this.tvAddress.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings fills both texts and attaches the
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the initial all-ones value with 0x4; because 0x4 is inside the 0x5
                // text mask, a full invalidation also rewrites both text views.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit means a rebind is still owed, whatever the bit is.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // For any id other than 1 or 2 this returns false, so the caller can tell that the
        // variable is not part of this layout.
        boolean variableSet = true;
        // item
        if (1 == variableId) {
            setItem((com.alvavik.muniarbolglobal.model.Establishment) variable);
        }
        // viewModel
        else if (2 == variableId) {
            setViewModel((com.alvavik.muniarbolglobal.viewmodel.signin.SignInEstablishmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.alvavik.muniarbolglobal.model.Establishment Item) {
        this.mItem = Item;
        synchronized(this) {
            // The flag is set before the rebind request, so the deferred executeBindings sees the
            // item as dirty.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.alvavik.muniarbolglobal.viewmodel.signin.SignInEstablishmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is not tested in executeBindings, so changing only the view model rewrites
            // no view; clicks read mViewModel when they happen.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding observes no fields (the local field count is 0), so no field change
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and clear happen together under the lock, so a setter that runs during
        // binding marks bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alvavik.muniarbolglobal.model.Establishment item = mItem;
        java.lang.String javaLangStringTvAddressGetAddress = null;
        com.alvavik.muniarbolglobal.viewmodel.signin.SignInEstablishmentViewModel viewModel = mViewModel;
        java.lang.String javaLangStringTvNameGetName = null;

        // The 0x5 mask means the item changed (0x1) or everything was invalidated (0x4). For
        // example, after setItem alone the flags are 0x1 and 0x1 & 0x5 = 1, so the texts are
        // updated but the listener is not attached again.
        if ((dirtyFlags & 0x5L) != 0) {

                    // With a null item both strings stay null, which clears the two text views.
                    if (item != null) {
                        // read item.address
                        javaLangStringTvAddressGetAddress = item.getAddress();
                        // read item.name
                        javaLangStringTvNameGetName = item.getName();
                    }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, javaLangStringTvAddressGetAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, javaLangStringTvNameGetName);
        }
        // The listener is attached only on a full invalidation and then stays on the root view.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // item
        com.alvavik.muniarbolglobal.model.Establishment item = mItem;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.alvavik.muniarbolglobal.viewmodel.signin.SignInEstablishmentViewModel viewModel = mViewModel;

        // With no view model the click is dropped. The item is passed on even when it is null.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onEstablishmentSelected(item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
