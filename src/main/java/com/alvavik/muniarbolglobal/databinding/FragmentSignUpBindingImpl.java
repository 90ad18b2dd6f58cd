/*
 * Binds the sign-up form to a SignUpViewModel in both directions. Forward, executeBindings copies
 * the account's email, first name, last name and password into their text fields. It also shows
 * the locality name, or else the place name, in the locality field, shows the establishment name,
 * and makes the establishment wrapper visible only when a place or locality value exists.
 * Backward, four InverseBindingListener fields write each edited text back into the account. The
 * locality, place and establishment LiveData are observed as local fields 0 to 2; their changes,
 * setViewModel and invalidateAll set bits in mDirtyFlags, and executeBindings reads and clears
 * those bits to update only the views whose inputs changed.
 */
package com.alvavik.muniarbolglobal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alvavik.muniarbolglobal.R;

public class FragmentSignUpBindingImpl extends FragmentSignUpBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings receives null here.
        sIncludes = null;
        // Only views with an id but no bound expression are listed here, in slots 8 to 17. The
        // bound views are found by their binding tags and take slots 0 to 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView, 8);
        sViewsWithIds.put(R.id.tvPrivacyPolicy, 9);
        sViewsWithIds.put(R.id.tilFirstName, 10);
        sViewsWithIds.put(R.id.tilLastName, 11);
        sViewsWithIds.put(R.id.tilEmail, 12);
        sViewsWithIds.put(R.id.tilPassword, 13);
        sViewsWithIds.put(R.id.tilLocality, 14);
        sViewsWithIds.put(R.id.cbPrivacyPolicy, 15);
        sViewsWithIds.put(R.id.loadingView, 16);
        sViewsWithIds.put(R.id.btnValidate, 17);
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etEmailandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on each edit of the email field. It reads the current text as a String and passes
        // it to account.setEmail, and does nothing if the model or its account is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.account.email
            //         is viewModel.account.setEmail(callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etEmail);
            // localize variables for thread safety
            // viewModel.account
            com.alvavik.muniarbolglobal.model.Account viewModelAccount = null;
            // viewModel.account != null
            boolean viewModelAccountJavaLangObjectNull = false;
            // viewModel
            com.alvavik.muniarbolglobal.viewmodel.signin.SignUpViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAccount = viewModel.getAccount();

                viewModelAccountJavaLangObjectNull = (viewModelAccount) != (null);
                if (viewModelAccountJavaLangObjectNull) {




                    // This binding observes no field of the account, so this write does not by
                    // itself schedule a rebind of etEmail.
                    viewModelAccount.setEmail(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etFirstNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same pattern for the first-name field: its text goes to account.setFirstName when both
        // model and account are non-null.
        @Override
        public void onChange() {
            // Inverse of viewModel.account.firstName
            //         is viewModel.account.setFirstName(callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etFirstName);
            // localize variables for thread safety
            // viewModel.account
            com.alvavik.muniarbolglobal.model.Account viewModelAccount = null;
            // viewModel.account != null
            boolean viewModelAccountJavaLangObjectNull = false;
            // viewModel
            com.alvavik.muniarbolglobal.viewmodel.signin.SignUpViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAccount = viewModel.getAccount();

                viewModelAccountJavaLangObjectNull = (viewModelAccount) != (null);
                if (viewModelAccountJavaLangObjectNull) {




                    viewModelAccount.setFirstName(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etLastNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Last-name counterpart; the locals are declared in another order, but the guards and the
        // write are the same.
        @Override
        public void onChange() {
            // Inverse of viewModel.account.lastName
            //         is viewModel.account.setLastName(callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etLastName);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.account != null
            boolean viewModelAccountJavaLangObjectNull = false;
            // viewModel
            com.alvavik.muniarbolglobal.viewmodel.signin.SignUpViewModel viewModel = mViewModel;
            // viewModel.account
            com.alvavik.muniarbolglobal.model.Account viewModelAccount = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAccount = viewModel.getAccount();

                viewModelAccountJavaLangObjectNull = (viewModelAccount) != (null);
                if (viewModelAccountJavaLangObjectNull) {




                    viewModelAccount.setLastName(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Password counterpart, writing the field's text through account.setPassword under the
        // same two null guards.
        @Override
        public void onChange() {
            // Inverse of viewModel.account.password
            //         is viewModel.account.setPassword(callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.account != null
            boolean viewModelAccountJavaLangObjectNull = false;
            // viewModel.account
            com.alvavik.muniarbolglobal.model.Account viewModelAccount = null;
            // viewModel
            com.alvavik.muniarbolglobal.viewmodel.signin.SignUpViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAccount = viewModel.getAccount();

                viewModelAccountJavaLangObjectNull = (viewModelAccount) != (null);
                if (viewModelAccountJavaLangObjectNull) {




                    viewModelAccount.setPassword(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * 18 slots: 0 to 7 hold the root and the bound views, 8 to 17 the id-only views listed in the
     * static block.
     */
    public FragmentSignUpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentSignUpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 3 covers the three observed LiveData. The casts map slots to the
        // parent's parameters, for example slot 3 to etEmail, 1 to etFirstName, 7 to
        // etEstablishment and 0 to scrollView.
        super(bindingComponent, root, 3
            , (com.google.android.material.button.MaterialButton) bindings[17]
            , (android.widget.CheckBox) bindings[15]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[4]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[16]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (android.widget.TextView) bindings[9]
            );
        // Clearing the tags removes the binding markers that were used to locate these bound
        // views.
        this.etEmail.setTag(null);
        this.etEstablishment.setTag(null);
        this.etFirstName.setTag(null);
        this.etLastName.setTag(null);
        this.etLocality.setTag(null);
        this.etPassword.setTag(null);
        this.scrollView.setTag(null);
        this.tilEstablishment.setTag(null);
        setRootTag(root);
        // Queues the first pass, which fills every view and attaches the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 4 (0x10). That flag is part of every mask tested in
                // executeBindings (0x1f, 0x1b, 0x1c, 0x18 and 0x10), so one pass recomputes all
                // values.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags count, since it contains no child bindings.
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
        // 2 is the id of the viewModel variable
        if (2 == variableId) {
            setViewModel((com.alvavik.muniarbolglobal.viewmodel.signin.SignUpViewModel) variable);
        }
        else {
            // Any other id returns false to tell the caller the variable was not handled here.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.alvavik.muniarbolglobal.viewmodel.signin.SignUpViewModel ViewModel) {
        // Stores the model, then sets flag 3 (0x8). That flag lies in the 0x1b, 0x1c and 0x18
        // masks, so every model-dependent view is refreshed.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Announces property id 2 to listeners before scheduling the rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0, 1 and 2 match the updateLiveDataRegistration calls in executeBindings for
        // locality, place and establishment.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLocality((androidx.lifecycle.LiveData<com.alvavik.muniarbolglobal.model.Locality>) object, fieldId);
            case 1 :
                return onChangeViewModelPlace((androidx.lifecycle.LiveData<com.alvavik.muniarbolglobal.model.Place>) object, fieldId);
            case 2 :
                return onChangeViewModelEstablishment((androidx.lifecycle.LiveData<com.alvavik.muniarbolglobal.model.Establishment>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLocality(androidx.lifecycle.LiveData<com.alvavik.muniarbolglobal.model.Locality> ViewModelLocality, int fieldId) {
        // A LiveData value change arrives as fieldId 0 and sets flag 0 (0x1). Through the 0x1b
        // mask, that reruns only the locality text and the establishment visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlace(androidx.lifecycle.LiveData<com.alvavik.muniarbolglobal.model.Place> ViewModelPlace, int fieldId) {
        // Sets flag 1 (0x2), which also falls under the 0x1b mask, so a place change refreshes the
        // same views as a locality change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEstablishment(androidx.lifecycle.LiveData<com.alvavik.muniarbolglobal.model.Establishment> ViewModelEstablishment, int fieldId) {
        // Sets flag 2 (0x4), which only the 0x1c mask covers, so just the establishment text is
        // rebound.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags under the lock. The rest of the pass works on the local
        // copy, so bits set meanwhile wait for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null, false or 0. Views whose inputs are skipped this pass are not
        // touched, and a null model passes null to the text adapters.
        java.lang.String viewModelAccountLastName = null;
        java.lang.String viewModelLocalityValueGetName = null;
        java.lang.String viewModelAccountPassword = null;
        java.lang.String viewModelAccountEmail = null;
        com.alvavik.muniarbolglobal.model.Locality viewModelLocalityValue = null;
        com.alvavik.muniarbolglobal.viewmodel.signin.SignUpViewModel viewModel = mViewModel;
        java.lang.String viewModelAccountFirstName = null;
        com.alvavik.muniarbolglobal.model.Place viewModelPlaceValue = null;
        java.lang.String viewModelPlaceValueGetName = null;
        com.alvavik.muniarbolglobal.model.Establishment viewModelEstablishmentValue = null;
        java.lang.String viewModelEstablishmentValueGetName = null;
        androidx.lifecycle.LiveData<com.alvavik.muniarbolglobal.model.Locality> viewModelLocality = null;
        com.alvavik.muniarbolglobal.model.Account viewModelAccount = null;
        androidx.lifecycle.LiveData<com.alvavik.muniarbolglobal.model.Place> viewModelPlace = null;
        // The default 0 equals View.VISIBLE, but it is applied only after the 0x1b branch has
        // computed it.
        int tilEstablishmentVisibility = 0;
        androidx.lifecycle.LiveData<com.alvavik.muniarbolglobal.model.Establishment> viewModelEstablishment = null;
        boolean viewModelLocalityValueJavaLangObjectNull = false;
        java.lang.String viewModelLocalityValueGetNameJavaLangObjectPlaceViewModelPlaceValueGetName = null;
        boolean viewModelPlaceValueJavaLangObjectNull = false;
        boolean viewModelJavaLangObjectNull = false;
        boolean viewModelLocalityValueGetNameJavaLangObjectNull = false;
        boolean viewModelPlaceValueJavaLangObjectNullBooleanTrueViewModelLocalityValueJavaLangObjectNull = false;

        // Skips all model reads unless at least one input flag (bits 0 to 4) is pending.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x1b combines locality, place, the model and a full refresh; any of these forces
            // both LiveData values to be re-read.
            if ((dirtyFlags & 0x1bL) != 0) {
                    // read viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // read viewModel.locality
                    viewModelLocality = viewModel.getLocality();
                    // read viewModel.place
                    viewModelPlace = viewModel.getPlace();
                }
                    // Runs even when the model is null; passing null then removes any earlier
                    // observer on slot 0 or 1.
                    updateLiveDataRegistration(0, viewModelLocality);
                    updateLiveDataRegistration(1, viewModelPlace);


                    // read viewModel.locality.getValue()
                    viewModelLocalityValue = viewModelLocality != null ? viewModelLocality.getValue() : null;
                    // read viewModel.place.getValue()
                    viewModelPlaceValue = viewModelPlace != null ? viewModelPlace.getValue() : null;


                    // read viewModel.locality.getValue().getName()
                    viewModelLocalityValueGetName = viewModelLocalityValue != null ? viewModelLocalityValue.getName() : null;
                    // read viewModel.place.getValue() != null
                    viewModelPlaceValueJavaLangObjectNull = (viewModelPlaceValue) != (null);
                // Records which side of the place test applies: 0x40 when a place value exists,
                // 0x20 when it does not. The locality-value test below runs only in the second
                // case.
                if ((dirtyFlags & 0x1bL) != 0) {
                    if(viewModelPlaceValueJavaLangObjectNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                    // read viewModel.locality.getValue().getName() == null
                    viewModelLocalityValueGetNameJavaLangObjectNull = (viewModelLocalityValueGetName) == (null);
                // Records 0x100 when the locality name is null, which makes the place name needed,
                // and 0x80 otherwise.
                if ((dirtyFlags & 0x1bL) != 0) {
                    if(viewModelLocalityValueGetNameJavaLangObjectNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }

            // 0x1c combines establishment, the model and a full refresh; this path re-reads only
            // the establishment value and its name.
            if ((dirtyFlags & 0x1cL) != 0) {
                    // read viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // read viewModel.establishment
                    viewModelEstablishment = viewModel.getEstablishment();
                }
                    // As with slots 0 and 1, a null model passes null and detaches the old
                    // observer from slot 2.
                    updateLiveDataRegistration(2, viewModelEstablishment);


                    // read viewModel.establishment.getValue()
                    viewModelEstablishmentValue = viewModelEstablishment != null ? viewModelEstablishment.getValue() : null;


                    // read viewModel.establishment.getValue().getName()
                    viewModelEstablishmentValueGetName = viewModelEstablishmentValue != null ? viewModelEstablishmentValue.getName() : null;
            }
            // 0x18 (model or full refresh) is the only trigger for re-reading the account, because
            // no account change is observed.
            if ((dirtyFlags & 0x18L) != 0) {

                    // read viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // read viewModel.account
                    viewModelAccount = viewModel.getAccount();
                }


                    // read viewModel.account.password
                    viewModelAccountPassword = viewModelAccount != null ? viewModelAccount.getPassword() : null;
                    // read viewModel.account.email
                    viewModelAccountEmail = viewModelAccount != null ? viewModelAccount.getEmail() : null;
                    // read viewModel.account.firstName
                    viewModelAccountFirstName = viewModelAccount != null ? viewModelAccount.getFirstName() : null;
                    // read viewModel.account.lastName
                    viewModelAccountLastName = viewModelAccount != null ? viewModelAccount.getLastName() : null;
            }
        }
        // Evaluated only when no place value exists. For example, with place null and a locality
        // value set, the combined test below is true and the wrapper is shown.
        if ((dirtyFlags & 0x20L) != 0) {

            // read viewModel.locality.getValue() != null
            viewModelLocalityValueJavaLangObjectNull = (viewModelLocalityValue) != (null);
        }
        // The place name is read only when the locality name is null; a non-null locality name
        // wins and the place is never queried.
        if ((dirtyFlags & 0x100L) != 0) {

            // read viewModel.place.getValue().getName()
            viewModelPlaceValueGetName = viewModelPlaceValue != null ? viewModelPlaceValue.getName() : null;
        }

        // Visibility is true if a place value exists, else if a locality value exists. The text is
        // the locality name, falling back to the place name. Example: a locality whose name is
        // null plus a place named P gives text P and VISIBLE.
        if ((dirtyFlags & 0x1bL) != 0) {

            // read viewModel.place.getValue() != null ? true : viewModel.locality.getValue() != null
            viewModelPlaceValueJavaLangObjectNullBooleanTrueViewModelLocalityValueJavaLangObjectNull = ((viewModelPlaceValueJavaLangObjectNull) ? (true) : (viewModelLocalityValueJavaLangObjectNull));
            // read viewModel.locality.getValue().getName() == null ? viewModel.place.getValue().getName() : viewModel.locality.getValue().getName()
            viewModelLocalityValueGetNameJavaLangObjectPlaceViewModelPlaceValueGetName = ((viewModelLocalityValueGetNameJavaLangObjectNull) ? (viewModelPlaceValueGetName) : (viewModelLocalityValueGetName));
            if ((dirtyFlags & 0x1bL) != 0) {
                if(viewModelPlaceValueJavaLangObjectNullBooleanTrueViewModelLocalityValueJavaLangObjectNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

            // GONE takes the establishment wrapper out of the layout when neither place nor
            // locality has a value.
            tilEstablishmentVisibility = viewModelPlaceValueJavaLangObjectNullBooleanTrueViewModelLocalityValueJavaLangObjectNull ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }

        // Account texts are pushed only on a model change or a full refresh. The adapter's setText
        // skips the write when the content already matches, which keeps in-progress edits from
        // being reset.
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etEmail, viewModelAccountEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etFirstName, viewModelAccountFirstName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etLastName, viewModelAccountLastName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, viewModelAccountPassword);
        }
        // The inverse listeners are attached only when flag 4 is set, as on the first pass after
        // construction. Until then, edits are not written back to the account.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etEmailandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etFirstName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etFirstNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etLastName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etLastNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
        }
        // etEstablishment is one-way: it shows the establishment name, but no watcher writes edits
        // back.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etEstablishment, viewModelEstablishmentValueGetName);
        }
        // The locality text and the establishment visibility share the 0x1b trigger, so they
        // always update together.
        if ((dirtyFlags & 0x1bL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etLocality, viewModelLocalityValueGetNameJavaLangObjectPlaceViewModelPlaceValueGetName);
            this.tilEstablishment.setVisibility(tilEstablishmentVisibility);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.locality
        flag 1 (0x2L): viewModel.place
        flag 2 (0x4L): viewModel.establishment
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.place.getValue() != null ? true : viewModel.locality.getValue() != null (false branch)
        flag 6 (0x40L): viewModel.place.getValue() != null ? true : viewModel.locality.getValue() != null (true branch)
        flag 7 (0x80L): viewModel.locality.getValue().name == null ? viewModel.place.getValue().name : viewModel.locality.getValue().name (false branch)
        flag 8 (0x100L): viewModel.locality.getValue().name == null ? viewModel.place.getValue().name : viewModel.locality.getValue().name (true branch)
        flag 9 (0x200L): tilEstablishment visibility GONE
        flag 10 (0x400L): tilEstablishment visibility VISIBLE
    flag mapping end*/
}
