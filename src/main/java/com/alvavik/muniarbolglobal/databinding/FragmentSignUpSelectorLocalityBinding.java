/*
 * Gives typed access to the search button, card, loading indicator, list and search field of
 * fragment_sign_up_selector_locality, plus a bindable SelectorLocalityViewModel. Instances come
 * from the static inflate and bind factories, which all resolve to ViewDataBinding helpers with
 * that one layout id. The non-deprecated overloads supply DataBindingUtil.getDefaultComponent().
 * The concrete subclass passes the matching views into the protected constructor and implements
 * setViewModel, whose rebind starts observing the model's state and localities.
 */
package com.alvavik.muniarbolglobal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.alvavik.muniarbolglobal.R;
import com.alvavik.muniarbolglobal.ui.SearchView;
import com.alvavik.muniarbolglobal.viewmodel.signin.SelectorLocalityViewModel;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class FragmentSignUpSelectorLocalityBinding
        extends ViewDataBinding {

    /**
     * Shown only while the view model's state is SUCCESS and GONE otherwise; the subclass sets
     * this on each state-related rebind.
     */
    @NonNull
    public final MaterialButton btnSearchLocation;

    @NonNull
    public final CardView cardView;

    /**
     * VISIBLE only while state is LOADING, otherwise GONE. Because of that, it and the search
     * button are never both visible.
     */
    @NonNull
    public final AVLoadingIndicatorView loadingView;

    /**
     * Receives the localities list through BindingAdaptersKt.setData whenever the model or its
     * localities change.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SearchView searchView;

    /**
     * Null until setViewModel runs. While it is null, the subclass reads state and localities as
     * null, which hides both the button and the loader.
     */
    @Bindable
    protected SelectorLocalityViewModel mViewModel;

    /**
     * The argument order must match the subclass's bindings array: the button, card, loader, list
     * and search field come from slots 2, 4, 3, 1 and 5.
     */
    protected FragmentSignUpSelectorLocalityBinding(Object _bindingComponent, View _root,
            int _localFieldCount, MaterialButton btnSearchLocation, CardView cardView,
            AVLoadingIndicatorView loadingView, RecyclerView recyclerView,
            SearchView searchView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSearchLocation = btnSearchLocation;
        this.cardView = cardView;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.searchView = searchView;
    }

    @Nullable
    public SelectorLocalityViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Implemented by the subclass, which marks the model dirty and requests a rebind rather than
     * updating views at once.
     */
    public abstract void setViewModel(@Nullable SelectorLocalityViewModel viewModel);

    @NonNull
    public static FragmentSignUpSelectorLocalityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @NonNull
    @Deprecated
    public static FragmentSignUpSelectorLocalityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentSignUpSelectorLocalityBinding>inflateInternal(inflater, R.layout.fragment_sign_up_selector_locality, root, attachToRoot, component);
    }

    /**
     * Inflates detached, with no parent and no attachment.
     */
    @NonNull
    public static FragmentSignUpSelectorLocalityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @NonNull
    @Deprecated
    public static FragmentSignUpSelectorLocalityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentSignUpSelectorLocalityBinding>inflateInternal(inflater, R.layout.fragment_sign_up_selector_locality, null, false, component);
    }

    /**
     * Wraps views that are already inflated from this layout instead of inflating new ones.
     */
    @NonNull
    public static FragmentSignUpSelectorLocalityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #bind(View)}
     */
    @NonNull
    @Deprecated
    public static FragmentSignUpSelectorLocalityBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (FragmentSignUpSelectorLocalityBinding)bind(component, view, R.layout.fragment_sign_up_selector_locality);
    }
}
