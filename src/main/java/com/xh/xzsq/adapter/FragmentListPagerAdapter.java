/*
 * ViewPager2 adapter that serves fragments from a list supplied by the caller. The page count
 * follows the list size. createFragment returns the stored instance rather than building a new
 * one.
 */
package com.xh.xzsq.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;

public class FragmentListPagerAdapter extends FragmentStateAdapter {

    List<Fragment> fragments = new ArrayList<>();

    public FragmentListPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<Fragment> fragments) {
        super(fragmentManager, lifecycle);
        // Replaces the default empty list with the caller's list, which must not be null because
        // getItemCount calls size on it.
        this.fragments = fragments;
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

}
