/*
 * Maps layout resources to their generated data binding classes and back. The forward lookup has
 * two stages. A resource id becomes a small local constant through INTERNAL_LAYOUT_ID_LOOKUP, and
 * then a switch checks the root view's tag before constructing the binding. The reverse lookups
 * (tag to layout id, and BR id to name) live in nested holder classes. Layouts this mapper does
 * not know yield null, so data binding can try the mappers returned by collectDependencies.
 */
package com.alvavik.muniarbolglobal;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvavik.muniarbolglobal.databinding.CardTreeMapBindingImpl;
import com.alvavik.muniarbolglobal.databinding.FragmentMainContent3BindingImpl;
import com.alvavik.muniarbolglobal.databinding.FragmentRegisterTree1BindingImpl;
import com.alvavik.muniarbolglobal.databinding.FragmentSignUpBindingImpl;
import com.alvavik.muniarbolglobal.databinding.FragmentSignUpSelectorEstablishmentBindingImpl;
import com.alvavik.muniarbolglobal.databinding.FragmentSignUpSelectorLocalityBindingImpl;
import com.alvavik.muniarbolglobal.databinding.FragmentTab2MainContent1BindingImpl;
import com.alvavik.muniarbolglobal.databinding.ListItemEstablishmentBindingImpl;
import com.alvavik.muniarbolglobal.databinding.ListItemLocalityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, and 0 must
   * mean "not this module's layout".
   */
  private static final int LAYOUT_CARDTREEMAP = 1;

  private static final int LAYOUT_FRAGMENTMAINCONTENT3 = 2;

  private static final int LAYOUT_FRAGMENTREGISTERTREE1 = 3;

  private static final int LAYOUT_FRAGMENTSIGNUP = 4;

  private static final int LAYOUT_FRAGMENTSIGNUPSELECTORESTABLISHMENT = 5;

  private static final int LAYOUT_FRAGMENTSIGNUPSELECTORLOCALITY = 6;

  private static final int LAYOUT_FRAGMENTTAB2MAINCONTENT1 = 7;

  private static final int LAYOUT_LISTITEMESTABLISHMENT = 8;

  private static final int LAYOUT_LISTITEMLOCALITY = 9;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_tree_map, LAYOUT_CARDTREEMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_content_3, LAYOUT_FRAGMENTMAINCONTENT3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_register_tree_1, LAYOUT_FRAGMENTREGISTERTREE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sign_up, LAYOUT_FRAGMENTSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sign_up_selector_establishment, LAYOUT_FRAGMENTSIGNUPSELECTORESTABLISHMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sign_up_selector_locality, LAYOUT_FRAGMENTSIGNUPSELECTORLOCALITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab2_main_content1, LAYOUT_FRAGMENTTAB2MAINCONTENT1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_establishment, LAYOUT_LISTITEMESTABLISHMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_locality, LAYOUT_LISTITEMLOCALITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unregistered layoutId gives 0, which fails the test below and falls through to return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A registered layout with no tag on its root is an error, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CARDTREEMAP: {
          // Each layout accepts exactly one tag, "layout/<name>_0". Any other tag on a known
          // layout throws with the received tag in the message.
          if ("layout/card_tree_map_0".equals(tag)) {
            return new CardTreeMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_tree_map is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINCONTENT3: {
          if ("layout/fragment_main_content_3_0".equals(tag)) {
            return new FragmentMainContent3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_content_3 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTERTREE1: {
          if ("layout/fragment_register_tree_1_0".equals(tag)) {
            return new FragmentRegisterTree1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register_tree_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNUP: {
          if ("layout/fragment_sign_up_0".equals(tag)) {
            return new FragmentSignUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sign_up is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNUPSELECTORESTABLISHMENT: {
          if ("layout/fragment_sign_up_selector_establishment_0".equals(tag)) {
            return new FragmentSignUpSelectorEstablishmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sign_up_selector_establishment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNUPSELECTORLOCALITY: {
          if ("layout/fragment_sign_up_selector_locality_0".equals(tag)) {
            return new FragmentSignUpSelectorLocalityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sign_up_selector_locality is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTAB2MAINCONTENT1: {
          if ("layout/fragment_tab2_main_content1_0".equals(tag)) {
            return new FragmentTab2MainContent1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab2_main_content1 is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMESTABLISHMENT: {
          if ("layout/list_item_establishment_0".equals(tag)) {
            return new ListItemEstablishmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_establishment is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMLOCALITY: {
          if ("layout/list_item_locality_0".equals(tag)) {
            return new ListItemLocalityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_locality is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts not listed in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // The switch below has no cases. So for a registered layout this still checks the first view's
    // tag, then returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // This is the inverse of the tag check in getDataBinder. "layout/card_tree_map_0" gives
    // R.layout.card_tree_map, while a null or unknown tag gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id with no entry returns null from the SparseArray.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The base adapters mapper is added so layouts and ids not listed here are resolved there.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The static initializers in these holder classes run on first access to sKeys. The maps are
   * therefore built only when convertBrIdToString or getLayoutId first runs.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // The keys equal the BR constants, so BR.viewModel (2) converts to "viewModel".
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/card_tree_map_0", com.alvavik.muniarbolglobal.R.layout.card_tree_map);
      sKeys.put("layout/fragment_main_content_3_0", com.alvavik.muniarbolglobal.R.layout.fragment_main_content_3);
      sKeys.put("layout/fragment_register_tree_1_0", com.alvavik.muniarbolglobal.R.layout.fragment_register_tree_1);
      sKeys.put("layout/fragment_sign_up_0", com.alvavik.muniarbolglobal.R.layout.fragment_sign_up);
      sKeys.put("layout/fragment_sign_up_selector_establishment_0", com.alvavik.muniarbolglobal.R.layout.fragment_sign_up_selector_establishment);
      sKeys.put("layout/fragment_sign_up_selector_locality_0", com.alvavik.muniarbolglobal.R.layout.fragment_sign_up_selector_locality);
      sKeys.put("layout/fragment_tab2_main_content1_0", com.alvavik.muniarbolglobal.R.layout.fragment_tab2_main_content1);
      sKeys.put("layout/list_item_establishment_0", com.alvavik.muniarbolglobal.R.layout.list_item_establishment);
      sKeys.put("layout/list_item_locality_0", com.alvavik.muniarbolglobal.R.layout.list_item_locality);
    }
  }
}
