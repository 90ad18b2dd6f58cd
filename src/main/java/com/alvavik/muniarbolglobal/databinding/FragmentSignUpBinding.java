/*
 * Declares the typed view holder for the fragment_sign_up layout. It holds public final references
 * to the form's text fields and their input wrappers, the privacy-policy checkbox and text, the
 * validate button, the loading indicator and the scroll container. It also holds the bindable
 * SignUpViewModel that the layout's expressions read. The protected constructor stores the views
 * once. setViewModel is left abstract so the concrete binding can flag and rebind the dependent
 * views, while getViewModel returns the stored reference. The inflate and bind overloads load
 * R.layout.fragment_sign_up and forward to the deprecated variants with the default binding
 * component.
 */
package com.alvavik.muniarbolglobal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.alvavik.muniarbolglobal.R;
import com.alvavik.muniarbolglobal.viewmodel.signin.SignUpViewModel;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class FragmentSignUpBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnValidate;

  @NonNull
  public final CheckBox cbPrivacyPolicy;

  @NonNull
  public final EditText etEmail;

  /**
   * Nullable, unlike the other text fields, so callers must check it before use; the same holds
   * for loadingView.
   */
  @Nullable
  public final EditText etEstablishment;

  @NonNull
  public final EditText etFirstName;

  @NonNull
  public final EditText etLastName;

  @NonNull
  public final EditText etLocality;

  @NonNull
  public final EditText etPassword;

  @Nullable
  public final AVLoadingIndicatorView loadingView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilEstablishment;

  @NonNull
  public final TextInputLayout tilFirstName;

  @NonNull
  public final TextInputLayout tilLastName;

  @NonNull
  public final TextInputLayout tilLocality;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @Bindable
  protected SignUpViewModel mViewModel;

  /**
   * Views arrive in exactly this parameter order, and the concrete constructor casts each array
   * slot to the matching type. A reorder here must be mirrored there.
   */
  protected FragmentSignUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnValidate, CheckBox cbPrivacyPolicy, EditText etEmail,
      EditText etEstablishment, EditText etFirstName, EditText etLastName, EditText etLocality,
      EditText etPassword, AVLoadingIndicatorView loadingView, ScrollView scrollView,
      TextView textView, TextInputLayout tilEmail, TextInputLayout tilEstablishment,
      TextInputLayout tilFirstName, TextInputLayout tilLastName, TextInputLayout tilLocality,
      TextInputLayout tilPassword, TextView tvPrivacyPolicy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnValidate = btnValidate;
    this.cbPrivacyPolicy = cbPrivacyPolicy;
    this.etEmail = etEmail;
    this.etEstablishment = etEstablishment;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etLocality = etLocality;
    this.etPassword = etPassword;
    this.loadingView = loadingView;
    this.scrollView = scrollView;
    this.textView = textView;
    this.tilEmail = tilEmail;
    this.tilEstablishment = tilEstablishment;
    this.tilFirstName = tilFirstName;
    this.tilLastName = tilLastName;
    this.tilLocality = tilLocality;
    this.tilPassword = tilPassword;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
  }

  /**
   * Abstract so the concrete binding can store the model, mark its dependent views dirty and
   * request a rebind in one call.
   */
  public abstract void setViewModel(@Nullable SignUpViewModel viewModel);

  /**
   * Returns whatever setViewModel last stored, or null before any call.
   */
  @Nullable
  public SignUpViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the inflated view is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSignUpBinding>inflateInternal(inflater, R.layout.fragment_sign_up, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the inflated root gets no layout parameters from one.
    return ViewDataBinding.<FragmentSignUpBinding>inflateInternal(inflater, R.layout.fragment_sign_up, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_sign_up, using the default component.
   */
  public static FragmentSignUpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSignUpBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the view under this layout id and narrows it to this type.
    return (FragmentSignUpBinding)bind(component, view, R.layout.fragment_sign_up);
  }
}
