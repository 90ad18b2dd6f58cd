/*
 * Declares the typed view holder for the fragment_register_tree_1 layout. It has one public final
 * field per identified view, plus the nested binding of the included tree-map card, and the
 * protected constructor fills each field once. The inflate overloads load that layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view that is already inflated.
 * The overloads without a component argument forward to the deprecated ones, passing
 * DataBindingUtil.getDefaultComponent().
 */
package com.alvavik.muniarbolglobal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;
import com.google.android.material.button.MaterialButton;
import com.alvavik.muniarbolglobal.R;

public abstract class FragmentRegisterTree1Binding extends ViewDataBinding {
  /**
   * Marked nullable, like ivMarker, mapView and progressBar, so callers must check for null before
   * use.
   */
  @Nullable
  public final MaterialButton btnNext;

  /**
   * The only non-null member: the binding of the included card layout, through which the card's
   * own views are reached.
   */
  @NonNull
  public final CardTreeMapBinding cardTreeSelect;

  @Nullable
  public final ImageView ivMarker;

  @Nullable
  public final MapView mapView;

  @Nullable
  public final ProgressBar progressBar;

  /**
   * _localFieldCount tells the base class how many observed fields this binding tracks. The view
   * arguments are stored as given, with no checks.
   */
  protected FragmentRegisterTree1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnNext, CardTreeMapBinding cardTreeSelect, ImageView ivMarker,
      MapView mapView, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.cardTreeSelect = cardTreeSelect;
    this.ivMarker = ivMarker;
    this.mapView = mapView;
    this.progressBar = progressBar;
  }

  /**
   * When attachToRoot is true the inflated view is added to root; when false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static FragmentRegisterTree1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterTree1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate and bind overload here names the same layout id, so a change of layout has to
    // be made in each of them.
    return ViewDataBinding.<FragmentRegisterTree1Binding>inflateInternal(inflater, R.layout.fragment_register_tree_1, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRegisterTree1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterTree1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the inflated root gets no layout parameters from one.
    return ViewDataBinding.<FragmentRegisterTree1Binding>inflateInternal(inflater, R.layout.fragment_register_tree_1, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one, using the
   * default component.
   */
  public static FragmentRegisterTree1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRegisterTree1Binding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the view under this layout id and narrows it to this type.
    return (FragmentRegisterTree1Binding)bind(component, view, R.layout.fragment_register_tree_1);
  }
}
