/*
 * Exposes typed references to the fragment_tab2_main_content1 layout: a nested CardTreeMapBinding
 * for the included card, a message area with its text, a map and a progress bar. It declares no
 * bindable variable, so it only gives access to views. All static inflate and bind factories
 * resolve through ViewDataBinding with that layout id. The non-deprecated ones use
 * DataBindingUtil.getDefaultComponent().
 */
package com.alvavik.muniarbolglobal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;
import com.alvavik.muniarbolglobal.R;

public abstract class FragmentTab2MainContent1Binding
        extends ViewDataBinding {

    /**
     * This is a binding of its own rather than a View. The subclass registers it as contained, so
     * invalidation, pending checks and the lifecycle owner reach it through this binding.
     */
    @NonNull
    public final CardTreeMapBinding cardTreeSelect;

    @NonNull
    public final RelativeLayout lytMessage;

    /**
     * As a Google Maps MapView, it shows a map only once its owner forwards lifecycle calls such
     * as onCreate and onResume to it.
     */
    @NonNull
    public final MapView mapView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvMessage;

    /**
     * The included card binding arrives already created, taken from slot 1 of the subclass's
     * bindings array.
     */
    protected FragmentTab2MainContent1Binding(Object _bindingComponent, View _root,
            int _localFieldCount, CardTreeMapBinding cardTreeSelect,
            RelativeLayout lytMessage, MapView mapView, ProgressBar progressBar,
            TextView tvMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardTreeSelect = cardTreeSelect;
        this.lytMessage = lytMessage;
        this.mapView = mapView;
        this.progressBar = progressBar;
        this.tvMessage = tvMessage;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters; with true, the layout is also
     * added to it.
     */
    @NonNull
    public static FragmentTab2MainContent1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @NonNull
    @Deprecated
    public static FragmentTab2MainContent1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentTab2MainContent1Binding>inflateInternal(inflater, R.layout.fragment_tab2_main_content1, root, attachToRoot, component);
    }

    /**
     * Inflates detached, with no parent and no attachment.
     */
    @NonNull
    public static FragmentTab2MainContent1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @NonNull
    @Deprecated
    public static FragmentTab2MainContent1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentTab2MainContent1Binding>inflateInternal(inflater, R.layout.fragment_tab2_main_content1, null, false, component);
    }

    /**
     * Wraps an already inflated view of this layout instead of creating new views.
     */
    @NonNull
    public static FragmentTab2MainContent1Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #bind(View)}
     */
    @NonNull
    @Deprecated
    public static FragmentTab2MainContent1Binding bind(@NonNull View view,
            @Nullable Object component) {
        return (FragmentTab2MainContent1Binding)bind(component, view, R.layout.fragment_tab2_main_content1);
    }
}
