/*
 * Typed view holder for one row of list_item_establishment: an icon and name and address text
 * views, plus two bindable variables, the Establishment shown in the row and a
 * SignInEstablishmentViewModel. Instances are created through the static inflate and bind
 * factories, which all route to ViewDataBinding with that layout id. The setters are abstract, so
 * how a change to either variable updates the row depends on the concrete subclass.
 */
package com.alvavik.muniarbolglobal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alvavik.muniarbolglobal.R;
import com.alvavik.muniarbolglobal.model.Establishment;
import com.alvavik.muniarbolglobal.viewmodel.signin.SignInEstablishmentViewModel;

public abstract class ListItemEstablishmentBinding
        extends ViewDataBinding {

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvName;

    /**
     * Null until setItem stores an Establishment; getItem returns that stored reference.
     */
    @Bindable
    protected Establishment mItem;

    /**
     * Has the same type as the view model of the establishment selector fragment, so one model
     * instance can be given to that screen and to each row.
     */
    @Bindable
    protected SignInEstablishmentViewModel mViewModel;

    /**
     * The three views are stored as final and must come from this layout's inflated hierarchy.
     */
    protected ListItemEstablishmentBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView ivIcon, TextView tvAddress, TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.tvAddress = tvAddress;
        this.tvName = tvName;
    }

    @Nullable
    public Establishment getItem() {
        return mItem;
    }

    @Nullable
    public SignInEstablishmentViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Setting the item and setting the view model are separate calls, and each is left to the
     * subclass.
     */
    public abstract void setItem(@Nullable Establishment item);

    public abstract void setViewModel(
            @Nullable SignInEstablishmentViewModel viewModel);

    /**
     * For a list row, pass the parent with attachToRoot false, so the row gets layout parameters
     * but the list adds it itself.
     */
    @NonNull
    public static ListItemEstablishmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @NonNull
    @Deprecated
    public static ListItemEstablishmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListItemEstablishmentBinding>inflateInternal(inflater, R.layout.list_item_establishment, root, attachToRoot, component);
    }

    /**
     * Inflates detached, with no parent and no attachment.
     */
    @NonNull
    public static ListItemEstablishmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @NonNull
    @Deprecated
    public static ListItemEstablishmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ListItemEstablishmentBinding>inflateInternal(inflater, R.layout.list_item_establishment, null, false, component);
    }

    /**
     * Wraps an already inflated row view instead of creating new views.
     */
    @NonNull
    public static ListItemEstablishmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #bind(View)}
     */
    @NonNull
    @Deprecated
    public static ListItemEstablishmentBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (ListItemEstablishmentBinding)bind(component, view, R.layout.list_item_establishment);
    }
}
