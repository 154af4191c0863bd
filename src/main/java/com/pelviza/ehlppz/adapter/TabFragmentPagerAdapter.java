package com.pelviza.ehlppz.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelviza.ehlppz.response.AreaResponse;

import java.util.List;

/**
 * Pager with one fragment per county; each tab is titled with its county's name. The two lists
 * are index-aligned.
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private List<AreaResponse.CityBean.CountyBean> countyList;

    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<AreaResponse.CityBean.CountyBean> countyList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.countyList = countyList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return countyList.get(position).getCodeName();
    }
}
