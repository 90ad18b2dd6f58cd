/*
 * Wires a SelectorLocalityViewModel to the locality selector layout: a 64-bit dirty mask records
 * what changed, and executeBindings turns those bits into view updates. setViewModel marks bit 0x4
 * and requests a rebind. When the observed state or localities LiveData emits, onFieldChange marks
 * 0x1 or 0x2. On rebind, bits in mask 0xd re-read state, set the search button VISIBLE only on
 * SUCCESS and set the loader VISIBLE only on LOADING. Bits in mask 0xe re-read localities and hand
 * them to the RecyclerView. Every read and write of mDirtyFlags is synchronized, so a bit set
 * during the rebind's read-and-clear is not lost.
 */
package com.alvavik.muniarbolglobal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alvavik.muniarbolglobal.R;

public class FragmentSignUpSelectorLocalityBindingImpl extends FragmentSignUpSelectorLocalityBinding {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that have an id but no binding expression to their slots in the bindings array: 4
     * for the card and 5 for the search field.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardView, 4);
        sViewsWithIds.put(R.id.searchView, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings fills an array of 6 slots from root. Slots 0 to 3 hold the root, list, button
     * and loader, matching the casts in the next constructor.
     */
    public FragmentSignUpSelectorLocalityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSignUpSelectorLocalityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed LiveData fields: slot 0 for state and slot 1 for localities,
        // the same ids onFieldChange switches on.
        super(bindingComponent, root, 2
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.alvavik.muniarbolglobal.ui.SearchView) bindings[5]
            );
        // These views are located by tag during mapBindings, so their tags are cleared once the
        // references are held.
        this.btnSearchLocation.setTag(null);
        this.loadingView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Starts a first pass with bit 0x8, which lies in both 0xd and 0xe, so every view is set
        // even before a view model is given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 replaces the whole mask. Because 0x8 sits in both 0xd and 0xe,
                // every view update still runs.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending. The 0x10 to 0x80 bits are set only on the local
            // copy in executeBindings, so they never show up here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the view model. Any other id returns false, so the caller knows this layout has
        // no such variable.
        if (2 == variableId) {
            setViewModel((com.alvavik.muniarbolglobal.viewmodel.signin.SelectorLocalityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.alvavik.muniarbolglobal.viewmodel.signin.SelectorLocalityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in both masks, so a new model causes state and localities to be re-read and
            // their observers re-registered.
            mDirtyFlags |= 0x4L;
        }
        // Reports the change as property 2, the same id setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 is state and 1 is
        // localities.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState((androidx.lifecycle.LiveData<com.alvavik.muniarbolglobal.network.StateRequest>) object, fieldId);
            case 1 :
                return onChangeViewModelLocalities((androidx.lifecycle.LiveData<java.util.List<com.alvavik.muniarbolglobal.model.Locality>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelState(androidx.lifecycle.LiveData<com.alvavik.muniarbolglobal.network.StateRequest> ViewModelState, int fieldId) {
        // fieldId 0 is the whole-value change a LiveData reports. Only then is bit 0x1 set, and
        // true returned so a rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLocalities(androidx.lifecycle.LiveData<java.util.List<com.alvavik.muniarbolglobal.model.Locality>> ViewModelLocalities, int fieldId) {
        // The same rule for localities, using bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the mask in one locked step, so a change arriving during this pass is
        // kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelStateGetValueSUCCESSViewVISIBLEViewGONE = 0;
        boolean viewModelStateGetValueSUCCESS = false;
        java.util.List<com.alvavik.muniarbolglobal.model.Locality> viewModelLocalitiesGetValue = null;
        com.alvavik.muniarbolglobal.viewmodel.signin.SelectorLocalityViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.util.List<com.alvavik.muniarbolglobal.model.Locality>> viewModelLocalities = null;
        int viewModelStateGetValueLOADINGViewVISIBLEViewGONE = 0;
        boolean viewModelStateGetValueLOADING = false;
        androidx.lifecycle.LiveData<com.alvavik.muniarbolglobal.network.StateRequest> viewModelState = null;
        com.alvavik.muniarbolglobal.network.StateRequest viewModelStateGetValue = null;

        // 0xf covers the four source bits 0x1 to 0x8. Anything outside it skips all work.
        if ((dirtyFlags & 0xfL) != 0) {

            // Example: if only localities changed, the mask is 0x2, and 0x2 & 0xd is 0, so state
            // is not re-read and visibilities stay as they were.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.state
                        viewModelState = viewModel.getState();
                    }
                    // Registering null when there is no model drops any earlier observer in slot
                    // 0, so an old model's state stops triggering rebinds.
                    updateLiveDataRegistration(0, viewModelState);


                    // A null model, or a LiveData with no value yet, leaves viewModelStateGetValue
                    // null. Null equals neither SUCCESS nor LOADING, so both views become GONE.
                    if (viewModelState != null) {
                        // read viewModel.state.getValue()
                        viewModelStateGetValue = viewModelState.getValue();
                    }


                    // read viewModel.state.getValue() == com.alvavik.muniarbolglobal.network.StateRequest.SUCCESS
                    viewModelStateGetValueSUCCESS = (viewModelStateGetValue) == (com.alvavik.muniarbolglobal.network.StateRequest.SUCCESS);
                    // read viewModel.state.getValue() == com.alvavik.muniarbolglobal.network.StateRequest.LOADING
                    viewModelStateGetValueLOADING = (viewModelStateGetValue) == (com.alvavik.muniarbolglobal.network.StateRequest.LOADING);
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelStateGetValueSUCCESS) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelStateGetValueLOADING) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // read viewModel.state.getValue() == com.alvavik.muniarbolglobal.network.StateRequest.SUCCESS ? View.VISIBLE : View.GONE
                    viewModelStateGetValueSUCCESSViewVISIBLEViewGONE = (viewModelStateGetValueSUCCESS) ? (View.VISIBLE) : (View.GONE);
                    // read viewModel.state.getValue() == com.alvavik.muniarbolglobal.network.StateRequest.LOADING ? View.VISIBLE : View.GONE
                    viewModelStateGetValueLOADINGViewVISIBLEViewGONE = (viewModelStateGetValueLOADING) ? (View.VISIBLE) : (View.GONE);
            }

            // Example: setViewModel alone sets 0x4, and 0x4 & 0xe is nonzero, so localities are
            // re-read and observed in slot 1.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.localities
                        viewModelLocalities = viewModel.getLocalities();
                    }
                    // As with state, a null LiveData here unregisters any earlier localities
                    // observer.
                    updateLiveDataRegistration(1, viewModelLocalities);


                    // A null model or an unset LiveData leaves the list null, and null is passed
                    // on to setData as it is.
                    if (viewModelLocalities != null) {
                        // read viewModel.localities.getValue()
                        viewModelLocalitiesGetValue = viewModelLocalities.getValue();
                    }
            }
        }
        // Example: when state moves to LOADING, bit 0x1 makes this run, so the loader becomes
        // VISIBLE and the button GONE.
        if ((dirtyFlags & 0xdL) != 0) {

            this.btnSearchLocation.setVisibility(viewModelStateGetValueSUCCESSViewVISIBLEViewGONE);
            this.loadingView.setVisibility(viewModelStateGetValueLOADINGViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Runs on every model or localities change, even when the list is null.
            com.alvavik.muniarbolglobal.utils.BindingAdaptersKt.setData(this.recyclerView, viewModelLocalitiesGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.state
        flag 1 (0x2L): viewModel.localities
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.state.getValue() == com.alvavik.muniarbolglobal.network.StateRequest.SUCCESS ? View.VISIBLE : View.GONE
        flag 5 (0x20L): viewModel.state.getValue() == com.alvavik.muniarbolglobal.network.StateRequest.SUCCESS ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.state.getValue() == com.alvavik.muniarbolglobal.network.StateRequest.LOADING ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.state.getValue() == com.alvavik.muniarbolglobal.network.StateRequest.LOADING ? View.VISIBLE : View.GONE
    flag mapping end*/
}
