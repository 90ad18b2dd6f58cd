/*
 * Connects the tab's layout to its included card binding, which is the only part it keeps in step.
 * There are no variables, so the dirty mask tracks only the card (bit 0x1) and the full-invalidate
 * bit 0x2. executeBindings clears the mask and runs the card's pending bindings. invalidateAll,
 * hasPendingBindings and setLifecycleOwner each forward to cardTreeSelect, so the nested binding
 * follows the outer one.
 */
package com.alvavik.muniarbolglobal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.alvavik.muniarbolglobal.R;

public class FragmentTab2MainContent1BindingImpl extends FragmentTab2MainContent1Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized for the 6 slots of the bindings array. The include sits under the root at index 0
        // and fills slot 1 with a card_tree_map binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"card_tree_map"},
            new int[] {1},
            new int[] {R.layout.card_tree_map});
        // Views with ids but no expressions, mapped to slots 2 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mapView, 2);
        sViewsWithIds.put(R.id.lytMessage, 3);
        sViewsWithIds.put(R.id.tvMessage, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentTab2MainContent1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentTab2MainContent1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is 1 local field: slot 0 watches the card binding itself, which onFieldChange
        // handles.
        super(bindingComponent, root, 1
            , (com.alvavik.muniarbolglobal.databinding.CardTreeMapBinding) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.google.android.gms.maps.MapView) bindings[2]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Makes this binding the card's container, so the card's rebinds are driven from this one.
        setContainedBinding(this.cardTreeSelect);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the card as well makes it rebind in full along with this layout.
        cardTreeSelect.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the card also counts, because executeBindings forwards to it.
        if (cardTreeSelect.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so LiveData in the card's layout is observed with the same
        // lifecycle.
        cardTreeSelect.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCardTreeSelect((com.alvavik.muniarbolglobal.databinding.CardTreeMapBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCardTreeSelect(com.alvavik.muniarbolglobal.databinding.CardTreeMapBinding CardTreeSelect, int fieldId) {
        // Marks bit 0x1 when the card binding as a whole reports a change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the card's pending bindings inside this binding's pass.
        executeBindingsOn(cardTreeSelect);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cardTreeSelect
        flag 1 (0x2L): null
    flag mapping end*/
}
