/*
 * Keeps the establishment selector screen in step with its view model. setViewModel stores the
 * model and sets flag 0x4, LiveData changes reach onFieldChange and set 0x1 or 0x2, and each
 * rebind pass reads the flags, re-reads state and establishments, re-registers them in observer
 * slots 0 and 1, and applies visibilities and list data. Because any flag inside 0xf runs the
 * whole block, each pass recomputes all the views together.
 */
package com.alvavik.muniarbolglobal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alvavik.muniarbolglobal.R;

/**
 * Binding of fragment_sign_up_selector_establishment, in the form the databinding compiler gives it:
 * the list follows viewModel.establishments, the loading view shows while viewModel.state is LOADING,
 * and the placeholder shows once loading succeeded with no establishment.
 * Slots: 0 root, 1 recyclerView, 2 loadingView, 3 ivPlaceholder, 4 tvPlaceholder (tagged views), then
 * the id-only views below. Dirty flags: 0x1 state, 0x2 establishments, 0x4 viewModel, 0x8 all.
 */
public class FragmentSignUpSelectorEstablishmentBindingImpl extends FragmentSignUpSelectorEstablishmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the indexes cast in the private constructor; searchView,
        // for example, is read as bindings[9].
        sViewsWithIds.put(R.id.cardView, 5);
        sViewsWithIds.put(R.id.guideline1, 6);
        sViewsWithIds.put(R.id.guideline2, 7);
        sViewsWithIds.put(R.id.guideline3, 8);
        sViewsWithIds.put(R.id.searchView, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSignUpSelectorEstablishmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root, four tagged views and five id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentSignUpSelectorEstablishmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Observed slots: 0 viewModel.state, 1 viewModel.establishments.
        super(bindingComponent, root, 2
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.alvavik.muniarbolglobal.ui.SearchView) bindings[9]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags the layout set on views with expressions, once mapBindings has used them
        // to find those views.
        this.ivPlaceholder.setTag(null);
        this.loadingView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        this.tvPlaceholder.setTag(null);
        setRootTag(root);
        // The first pass uses whatever model is set by then; with no model, state and list are
        // null, so the loading view and both placeholders end up GONE and setData receives null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside the 0xf mask of executeBindings, so this flag alone forces a
                // full pass.
                mDirtyFlags = 0x8L;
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
        // viewModel
        if (2 == variableId) {
            setViewModel((com.alvavik.muniarbolglobal.viewmodel.signin.SignInEstablishmentViewModel) variable);
        }
        else {
            // Any other id returns false, telling the caller this binding ignores that variable.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The model's LiveData is not read here; flag 0x4 and requestRebind defer that to
     * executeBindings, which moves the observers from the old model's LiveData to the new one's,
     * while notifyPropertyChanged informs property listeners on this binding.
     */
    public void setViewModel(@Nullable com.alvavik.muniarbolglobal.viewmodel.signin.SignInEstablishmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 is a change of the LiveData value.
        if (fieldId != 0) {
            // Other field ids are ignored and return false, so they never lead to a rebind.
            return false;
        }
        // localFieldId is the slot the LiveData was registered under in executeBindings, 0 for
        // state and 1 for establishments; returning true makes the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            case 1 :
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
        synchronized(this) {
            // Copying and clearing the flags under the lock means a change arriving during this
            // pass sets fresh flags and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alvavik.muniarbolglobal.viewmodel.signin.SignInEstablishmentViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.alvavik.muniarbolglobal.network.StateRequest> viewModelState = null;
        androidx.lifecycle.LiveData<java.util.List<com.alvavik.muniarbolglobal.model.Establishment>> viewModelEstablishments = null;
        com.alvavik.muniarbolglobal.network.StateRequest viewModelStateGetValue = null;
        java.util.List<com.alvavik.muniarbolglobal.model.Establishment> viewModelEstablishmentsGetValue = null;

        // 0xf covers flags 0x1 to 0x8, so any change recomputes everything; a change of state
        // alone (0x1) still re-reads the establishments and calls setData again.
        if ((dirtyFlags & 0xfL) != 0) {
            if (viewModel != null) {
                // read viewModel.state, viewModel.establishments
                viewModelState = viewModel.getState();
                viewModelEstablishments = viewModel.getEstablishments();
            }
            // Registering null drops a previous observer, so after the model is set to null its
            // old LiveData no longer triggers rebinds.
            updateLiveDataRegistration(0, viewModelState);
            updateLiveDataRegistration(1, viewModelEstablishments);
            viewModelStateGetValue = viewModelState != null ? viewModelState.getValue() : null;
            viewModelEstablishmentsGetValue = viewModelEstablishments != null ? viewModelEstablishments.getValue() : null;

            // viewModel.state.getValue() == LOADING ? View.VISIBLE : View.GONE
            int loadingVisibility = viewModelStateGetValue == com.alvavik.muniarbolglobal.network.StateRequest.LOADING ? View.VISIBLE : View.GONE;
            // viewModel.state.getValue() == SUCCESS && viewModel.establishments.getValue().isEmpty() ? View.VISIBLE : View.GONE
            int placeholderVisibility = viewModelStateGetValue == com.alvavik.muniarbolglobal.network.StateRequest.SUCCESS
                    && viewModelEstablishmentsGetValue != null && viewModelEstablishmentsGetValue.isEmpty() ? View.VISIBLE : View.GONE;

            // State LOADING shows the loading view and hides the placeholders; SUCCESS with an
            // empty list shows both placeholder views; SUCCESS with a null or non-empty list
            // leaves them GONE.
            this.loadingView.setVisibility(loadingVisibility);
            this.ivPlaceholder.setVisibility(placeholderVisibility);
            this.tvPlaceholder.setVisibility(placeholderVisibility);
            // The list, which may be null, goes to the setData binding adapter on every pass, even
            // when only the state changed.
            com.alvavik.muniarbolglobal.utils.BindingAdaptersKt.setData(this.recyclerView, viewModelEstablishmentsGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
