package com.alvavik.muniarbolglobal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alvavik.muniarbolglobal.adapters.TabsContent1Adapter;

/**
 * Fragment content 1 class.
 */
public class MainContent1Fragment extends Fragment implements TabLayout.OnTabSelectedListener {

    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_content_1, container, false);
        //Initialize tabs and adapter
        if (getActivity() != null)
            configureTabs(view, getChildFragmentManager());
        return view;
    }

    /***
     * Initialize viewpager with adpter to synchronize the tabs with the content.
     *
     * @param view View from onCreateView()
     * @param fragmentManager Argument for the viewpager adapter
     */
    private void configureTabs(View view, FragmentManager fragmentManager) {
        // Pages are managed by this fragment's child fragment manager, so they go and come back with
        // it. Only the visible page reaches the resumed state.
        TabsContent1Adapter tabsAdapter = new TabsContent1Adapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, getContext());
        viewPager = view.findViewById(R.id.pager);
        viewPager.setAdapter(tabsAdapter);

        TabLayout tabLayout = view.findViewById(R.id.tabs);
        // Tab titles and positions come from the adapter. The listener added next also moves the
        // pager when a tab is picked.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
