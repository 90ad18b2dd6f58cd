/*
 * Declares the typed view holder for the card_tree_map layout: seven public final views that a
 * subclass passes to the constructor, plus static inflate and bind factories. Every factory ends
 * in ViewDataBinding.inflateInternal or bind with R.layout.card_tree_map, which picks the binding
 * class for that layout and builds it. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones.
 */
package com.alvavik.muniarbolglobal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alvavik.muniarbolglobal.R;
import com.alvavik.muniarbolglobal.ui.TagView;

/**
 * Holder for card_tree_map, the tree card included by the map screens. The layout declares no
 * variables; the screens fill the views themselves.
 */
public abstract class CardTreeMapBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivTree;

    @NonNull
    public final TagView tagHazard;

    @NonNull
    public final TagView tagInterferences;

    @NonNull
    public final TextView tvCondition;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvSpecies;

    @NonNull
    public final TextView tvUsername;

    /**
     * _localFieldCount sizes the slots the base class uses to observe data; each view must already
     * be found in the inflated layout by the subclass.
     */
    protected CardTreeMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivTree, TagView tagHazard, TagView tagInterferences, TextView tvCondition,
            TextView tvNickname, TextView tvSpecies, TextView tvUsername) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivTree = ivTree;
        this.tagHazard = tagHazard;
        this.tagInterferences = tagInterferences;
        this.tvCondition = tvCondition;
        this.tvNickname = tvNickname;
        this.tvSpecies = tvSpecies;
        this.tvUsername = tvUsername;
    }

    /**
     * root supplies layout params for the card and, when attachToRoot is true, also becomes its
     * parent; a null root gives neither.
     */
    @NonNull
    public static CardTreeMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @NonNull
    @Deprecated
    public static CardTreeMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CardTreeMapBinding>inflateInternal(inflater, R.layout.card_tree_map, root, attachToRoot, component);
    }

    @NonNull
    public static CardTreeMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @NonNull
    @Deprecated
    public static CardTreeMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so the card's root layout params are not applied until it is
        // added to a view group.
        return ViewDataBinding.<CardTreeMapBinding>inflateInternal(inflater, R.layout.card_tree_map, null, false, component);
    }

    @NonNull
    public static CardTreeMapBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #bind(View)}
     */
    @NonNull
    @Deprecated
    public static CardTreeMapBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a card already in the view tree, such as one pulled in by an include; the cast
        // holds because the binding class is chosen by R.layout.card_tree_map.
        return (CardTreeMapBinding)bind(component, view, R.layout.card_tree_map);
    }
}
