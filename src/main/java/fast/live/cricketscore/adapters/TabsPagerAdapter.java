/*
 * Supplies a ViewPager with fragments and titles, added in order through addFragment. It builds on
 * FragmentStatePagerAdapter, which can destroy pages outside the kept range and save their state.
 */
package fast.live.cricketscore.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabsPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Parallel lists: titles.get(i) is the tab label for fragments.get(i). addFragment appends to
     * both, so the indices stay aligned.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabsPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    // page count
    @Override
    public int getCount() {
        return fragments.size();
    }

    // no page keeps its position, so all pages are rebuilt on refresh
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    // page title
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    // page fragment
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Pages added after the adapter is attached appear only once notifyDataSetChanged is called.
     */
    public void addFragment(String title, Fragment fragment) {
        fragments.add(fragment);
        titles.add(title);
    }
}
