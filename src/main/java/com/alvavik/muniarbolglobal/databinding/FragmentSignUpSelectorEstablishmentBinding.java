/*
 * Holds typed references to the card, three guidelines, placeholder image and text, loading
 * indicator, list and search field of the fragment_sign_up_selector_establishment layout, plus a
 * bindable SignInEstablishmentViewModel. Instances come from the static inflate and bind
 * factories. Each of them ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * that one layout id. The concrete subclass returned there fills the final view fields through the
 * protected constructor and implements setViewModel. The non-deprecated overloads pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones that take an explicit component.
 */
package com.alvavik.muniarbolglobal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alvavik.muniarbolglobal.R;
import com.alvavik.muniarbolglobal.ui.SearchView;
import com.alvavik.muniarbolglobal.viewmodel.signin.SignInEstablishmentViewModel;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Abstract because setViewModel and the actual binding work are left to a layout-specific
 * subclass. The protected constructor keeps creation to subclasses and this package.
 */
public abstract class FragmentSignUpSelectorEstablishmentBinding
        extends ViewDataBinding {

    @NonNull
    public final CardView cardView;

    @NonNull
    public final Guideline guideline1;

    @NonNull
    public final Guideline guideline2;

    @NonNull
    public final Guideline guideline3;

    @NonNull
    public final ImageView ivPlaceholder;

    @NonNull
    public final AVLoadingIndicatorView loadingView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final TextView tvPlaceholder;

    @Bindable
    protected SignInEstablishmentViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass will track.
     * The view arguments are stored as final, so they must be the views found in the inflated
     * layout; they are never reassigned.
     */
    protected FragmentSignUpSelectorEstablishmentBinding(Object _bindingComponent,
            View _root, int _localFieldCount, CardView cardView, Guideline guideline1,
            Guideline guideline2, Guideline guideline3, ImageView ivPlaceholder,
            AVLoadingIndicatorView loadingView, RecyclerView recyclerView,
            SearchView searchView, TextView tvPlaceholder) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.guideline1 = guideline1;
        this.guideline2 = guideline2;
        this.guideline3 = guideline3;
        this.ivPlaceholder = ivPlaceholder;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.searchView = searchView;
        this.tvPlaceholder = tvPlaceholder;
    }

    @Nullable
    public SignInEstablishmentViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable SignInEstablishmentViewModel viewModel);

    /**
     * With attachToRoot true the inflated layout is added to root. With false, root only supplies
     * layout parameters, as with LayoutInflater.inflate.
     */
    @NonNull
    public static FragmentSignUpSelectorEstablishmentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @NonNull
    @Deprecated
    public static FragmentSignUpSelectorEstablishmentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // The explicit type argument makes inflateInternal return this binding type, so no cast is
        // needed here.
        return ViewDataBinding.<FragmentSignUpSelectorEstablishmentBinding>inflateInternal(inflater, R.layout.fragment_sign_up_selector_establishment, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSignUpSelectorEstablishmentBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root view is detached and gets no layout parameters from
        // a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @NonNull
    @Deprecated
    public static FragmentSignUpSelectorEstablishmentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root with attachToRoot false is the detached counterpart of the four-argument
        // form.
        return ViewDataBinding.<FragmentSignUpSelectorEstablishmentBinding>inflateInternal(inflater, R.layout.fragment_sign_up_selector_establishment, null, false, component);
    }

    @NonNull
    public static FragmentSignUpSelectorEstablishmentBinding bind(@NonNull View view) {
        // Use this when the layout is already inflated, so the existing views are wrapped instead
        // of new ones being created.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #bind(View)}
     */
    @NonNull
    @Deprecated
    public static FragmentSignUpSelectorEstablishmentBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Looks up the binding for this layout id. The cast relies on that layout being mapped to
        // this class.
        return (FragmentSignUpSelectorEstablishmentBinding)bind(component, view, R.layout.fragment_sign_up_selector_establishment);
    }
}
