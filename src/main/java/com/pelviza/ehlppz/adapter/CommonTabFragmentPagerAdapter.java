/*
 * Pager adapter over a fixed fragment list, with optional tab titles supplied by the
 * three-argument constructor.
 */
package com.pelviza.ehlppz.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommonTabFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList;
    private List<String> titles;

    public CommonTabFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
        super(fm);
        this.mFragmentList = fragmentList;
    }

    public CommonTabFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titles) {
        super(fm);
        this.mFragmentList = fragmentList;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Out-of-range positions fall back to the first fragment: with three fragments, position 5
        // returns index 0.
        return position < mFragmentList.size() ? mFragmentList.get(position) : mFragmentList.get(0);
    }


    //此方法用来显示tab上的名字
    @Override
    public CharSequence getPageTitle(int position) {
        // Requires the three-argument constructor, since only it sets titles, and position must
        // index into that list.
        return titles.get(position);
    }
}
