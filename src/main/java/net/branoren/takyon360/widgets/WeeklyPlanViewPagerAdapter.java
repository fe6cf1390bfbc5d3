/*
 * Holds the weekly plan's pages in order, each with a tab title at the same index. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the shown page is resumed.
 */
package net.branoren.takyon360.widgets;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The weekly plan's tab pages. Titles given by updateTitle win over those given with the pages.
 */
public class WeeklyPlanViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public WeeklyPlanViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Replaces every title and redraws the tabs. There must be at least as many titles as pages,
     * or getPageTitle runs past the list.
     */
    public void updateTitle(List<String> titles) {
        this.titles.clear();
        this.titles.addAll(titles);
        notifyDataSetChanged();
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        // A title is added only when the pages outnumber the titles. For example, after
        // updateTitle with ["A","B"], adding the first page keeps "A". addFragment itself never
        // notifies.
        if (titles.size() < fragments.size()) {
            titles.add(title);
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
