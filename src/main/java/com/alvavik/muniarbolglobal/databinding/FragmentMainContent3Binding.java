/*
 * Typed view holder for fragment_main_content_3 with eight TextViews, handed in by a subclass
 * through the protected constructor and kept as public final fields. The static inflate and bind
 * overloads all end in ViewDataBinding.inflateInternal or bind with this layout id. The versions
 * without a component argument pass DataBindingUtil.getDefaultComponent() and delegate to the
 * deprecated ones.
 */
package com.alvavik.muniarbolglobal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alvavik.muniarbolglobal.R;

/**
 * Holder for fragment_main_content_3. The layout declares no variables, so there is no view
 * model setter.
 */
public abstract class FragmentMainContent3Binding
        extends ViewDataBinding {

    @NonNull
    public final TextView tvAboutApp;

    @NonNull
    public final TextView tvEditProfile;

    @NonNull
    public final TextView tvEmail;

    @NonNull
    public final TextView tvLanguage;

    @NonNull
    public final TextView tvLogout;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPrivacyPolicy;

    @NonNull
    public final TextView tvUpdatePassword;

    /**
     * The parameters are in alphabetical field order, not layout order, so a subclass must map
     * each found view to the matching parameter and not to its position in the layout.
     */
    protected FragmentMainContent3Binding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView tvAboutApp, TextView tvEditProfile, TextView tvEmail,
            TextView tvLanguage, TextView tvLogout, TextView tvName, TextView tvPrivacyPolicy,
            TextView tvUpdatePassword) {
        // _localFieldCount sizes the slots the base class uses to observe data; the subclass shown
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvAboutApp = tvAboutApp;
        this.tvEditProfile = tvEditProfile;
        this.tvEmail = tvEmail;
        this.tvLanguage = tvLanguage;
        this.tvLogout = tvLogout;
        this.tvName = tvName;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvUpdatePassword = tvUpdatePassword;
    }

    /**
     * root supplies layout params; with attachToRoot true the inflated view is also added to root.
     */
    @NonNull
    public static FragmentMainContent3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @NonNull
    @Deprecated
    public static FragmentMainContent3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentMainContent3Binding>inflateInternal(inflater, R.layout.fragment_main_content_3, root, attachToRoot, component);
    }

    /**
     * With no parent, the root element's layout params are not applied.
     */
    @NonNull
    public static FragmentMainContent3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @NonNull
    @Deprecated
    public static FragmentMainContent3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null root and false, so the view is returned unattached.
        return ViewDataBinding.<FragmentMainContent3Binding>inflateInternal(inflater, R.layout.fragment_main_content_3, null, false, component);
    }

    /**
     * For a view already inflated from fragment_main_content_3.
     */
    @NonNull
    public static FragmentMainContent3Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #bind(View)}
     */
    @NonNull
    @Deprecated
    public static FragmentMainContent3Binding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast relies on the layout id selecting this binding class for the view.
        return (FragmentMainContent3Binding)bind(component, view, R.layout.fragment_main_content_3);
    }
}
