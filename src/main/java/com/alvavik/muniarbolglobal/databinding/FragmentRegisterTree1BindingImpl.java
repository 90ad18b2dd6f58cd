/*
 * Fills the register-tree binding from the inflated view tree and keeps the included tree-map card
 * in step with it. mapBindings walks the root once and places each view in a six-slot array by the
 * indexes set in the static block. The private constructor then casts those slots into the
 * parent's fields. Rebinding is driven by mDirtyFlags: invalidateAll and a full change of the card
 * set bits, requestRebind schedules executeBindings, and that pass clears the bits and only
 * rebinds the card. Lifecycle owner and pending-binding checks are passed on to the card as well.
 */
package com.alvavik.muniarbolglobal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alvavik.muniarbolglobal.R;

public class FragmentRegisterTree1BindingImpl extends FragmentRegisterTree1Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: the root at 0, the included card at 1 and the four identified views at 2 to
        // 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The root (slot 0) holds one include, tagged card_tree_map and inflated from
        // R.layout.card_tree_map, whose binding goes into slot 1.
        sIncludes.setIncludes(0
            , new String[] {"card_tree_map"}
            , new int[] {1}
            , new int[] {R.layout.card_tree_map});
        // Maps view ids to array slots, so mapBindings can place mapView, btnNext, ivMarker and
        // progressBar by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mapView, 2);
        sViewsWithIds.put(R.id.btnNext, 3);
        sViewsWithIds.put(R.id.ivMarker, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings must run in the chained call because the parent's final fields are set from its
     * result.
     */
    public FragmentRegisterTree1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentRegisterTree1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1: the card binding is the single observed field, local field 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.alvavik.muniarbolglobal.databinding.CardTreeMapBinding) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (com.google.android.gms.maps.MapView) bindings[2]
            , (android.widget.ProgressBar) bindings[5]
            );
        // Makes this binding the card's container, so rebind requests from the card are routed
        // through this binding.
        setContainedBinding(this.cardTreeSelect);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root layout's tag before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1 (0x2) and replaces any pending bits rather than adding to them.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the card too, so a full refresh reaches its views.
        cardTreeSelect.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding's flags are non-zero or if the card has pending work of
     * its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (cardTreeSelect.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        cardTreeSelect.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Accepts any variable id and returns true without storing anything; nothing in this binding
     * reads a variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * Only local field 0, the card, is handled; any other id returns false, so no rebind is
     * queued.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCardTreeSelect((com.alvavik.muniarbolglobal.databinding.CardTreeMapBinding) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 sets flag 0 (0x1) and returns true, which asks for a rebind; any other fieldId
     * returns false.
     */
    private boolean onChangeCardTreeSelect(com.alvavik.muniarbolglobal.databinding.CardTreeMapBinding CardTreeSelect, int fieldId) {
        // 0 means every property of the binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears the flags under the lock before working, so bits set while the pass runs are kept for
     * the next pass.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs the card's pending bindings now, in the same pass as this
        // binding.
        executeBindingsOn(cardTreeSelect);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cardTreeSelect
        flag 1 (0x2L): null
    flag mapping end*/
}
