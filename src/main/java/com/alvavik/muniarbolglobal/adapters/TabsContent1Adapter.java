/*
 * Gives a FragmentStatePagerAdapter two pages: position 0 builds Tab1MainContent1Fragment and any
 * other position Tab2MainContent1Fragment, each titled from a string resource through the stored
 * context. getCount fixes the count at 2, so the pager only asks for positions 0 and 1.
 */
package com.alvavik.muniarbolglobal.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alvavik.muniarbolglobal.R;
import com.alvavik.muniarbolglobal.Tab1MainContent1Fragment;
import com.alvavik.muniarbolglobal.Tab2MainContent1Fragment;

/**
 * The two tabs of the first section: the citizen's trees and the map.
 */
public class TabsContent1Adapter extends FragmentStatePagerAdapter {

    private final Context context;

    public TabsContent1Adapter(@NonNull FragmentManager fm, int behavior, Context context) {
        super(fm, behavior);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment on each call; the pager asks for one when a page has no instance
        // to restore.
        return position == 0 ? new Tab1MainContent1Fragment() : new Tab2MainContent1Fragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(position == 0 ? R.string.tab_my_trees : R.string.tab_map);
    }
}
