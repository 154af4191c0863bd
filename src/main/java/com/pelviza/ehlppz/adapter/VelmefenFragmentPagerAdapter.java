package com.pelviza.ehlppz.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of fragments, set once with setList before the adapter is attached.
 */
public class VelmefenFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mList;

    public VelmefenFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setList(List<Fragment> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }
}
