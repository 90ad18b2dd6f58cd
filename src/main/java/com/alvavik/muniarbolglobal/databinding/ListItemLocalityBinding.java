/*
 * Defines the abstract binding for the list_item_locality layout: a MaterialButton that shows a
 * Locality and holds the Locality and SelectorLocalityViewModel variables. A concrete subclass
 * implements the two setters. The static inflate and bind factories create or attach the binding.
 * Overloads without a component argument pass DataBindingUtil's default component, and the
 * deprecated overloads take a component explicitly.
 */
package com.alvavik.muniarbolglobal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alvavik.muniarbolglobal.R;
import com.alvavik.muniarbolglobal.model.Locality;
import com.alvavik.muniarbolglobal.viewmodel.signin.SelectorLocalityViewModel;

public abstract class ListItemLocalityBinding extends ViewDataBinding {

  @NonNull
  public final com.google.android.material.button.MaterialButton tvName;

  @Bindable
  protected Locality mItem;

  @Bindable
  protected SelectorLocalityViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields this binding tracks; the implementation
   * passes 0.
   */
  protected ListItemLocalityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.button.MaterialButton tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
  }

  public abstract void setItem(@Nullable Locality item);

  public abstract void setViewModel(@Nullable SelectorLocalityViewModel viewModel);

  @Nullable
  public Locality getItem() {
    return mItem;
  }

  @Nullable
  public SelectorLocalityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ListItemLocalityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemLocalityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot works as it does for LayoutInflater: when true the row is added to root,
    // otherwise root only supplies layout parameters.
    return ViewDataBinding.<ListItemLocalityBinding>inflateInternal(inflater, R.layout.list_item_locality, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemLocalityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemLocalityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout parameters on the layout's root element have no container to
    // apply them, and the row is not attached.
    return ViewDataBinding.<ListItemLocalityBinding>inflateInternal(inflater, R.layout.list_item_locality, null, false, component);
  }

  public static ListItemLocalityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemLocalityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated list_item_locality layout for the cast to hold.
    return (ListItemLocalityBinding)bind(component, view, R.layout.list_item_locality);
  }
}
