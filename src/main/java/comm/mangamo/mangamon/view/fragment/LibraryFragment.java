/*
 * Hosts a Material TabLayout over a ViewPager whose pages come from PagerAdapter, using the
 * activity's fragment manager. createView sets the adapter first and then links tabs and pager
 * both ways: a swipe selects the matching tab, and tapping a tab moves the pager.
 */
package comm.mangamo.mangamon.view.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import comm.mangamo.mangamon.R;
import comm.mangamo.mangamon.adapter.PagerAdapter;
import comm.mangamo.mangamon.view.base.BaseFragment;

public class LibraryFragment extends BaseFragment {

    @BindView(R.id.viewpagertab)
    TabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected void createView(View view) {
        PagerAdapter pagerAdapter =
                new PagerAdapter(getActivity().getSupportFragmentManager());
        // The adapter is set before setupWithViewPager, so the tabs are built from the adapter's
        // pages.
        viewpager.setAdapter(pagerAdapter);
        viewpagertab.setupWithViewPager(viewpager);
        // This listener moves the tab indicator as the pager scrolls.
        viewpager.addOnPageChangeListener(
                new TabLayout.TabLayoutOnPageChangeListener(viewpagertab));
        viewpagertab.setTabsFromPagerAdapter(pagerAdapter);
        // This listener turns a tab selection into a pager page change.
        viewpagertab.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewpager));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_library;
    }
}
