/*
 * Builds a tab strip over a view pager whose pages are fragments picked by Const.VALUE_SCREEN:
 * five tabs when it equals "0", otherwise two. onCreateView inflates and binds the layout once,
 * fills the pager with an adapter, and only then attaches the tab strip to the pager, so the pager
 * already has its adapter when the tabs are linked. The fragment registers itself as the tab
 * strip's page-change listener, but all three callbacks are empty.
 */
package comm.mangamo.mangamon.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import comm.mangamo.mangamon.R;
import comm.mangamo.mangamon.util.Const;

public class HomeFragment extends Fragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    Unbinder unbinder;
    /**
     * Cached root view; later onCreateView calls on the same instance return it, so inflation,
     * binding and pager setup happen once per fragment object.
     */
    View view;
    FragmentPagerItemAdapter fragmentPagerItemAdapter;
    /**
     * Builder that collects title and fragment-class pairs before create() turns them into the
     * pager's page list.
     */
    FragmentPagerItems.Creator creator;

    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuse the already inflated view
        if (view != null) {
            return view;
        }
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must come before the init calls, because they read viewpagertab and viewpager.
        unbinder = ButterKnife.bind(this, view);
        initViewPager();
        initTab();
        initViews();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initData() {
    }

    private void initViews() {
    }

    private void initTab() {
        // The strip is attached after initViewPager has set the adapter; reversing the two calls
        // would link the strip to a pager with no pages yet.
        viewpagertab.setViewPager(viewpager);
        viewpagertab.setOnPageChangeListener(this);
    }

    private void initViewPager() {
        creator = FragmentPagerItems.with(getContext());
        // For "0" the tabs are, in order: Hot Updated, Genres, Ranking, Ongoing, Completed. Any
        // other value gives only Genres then Hot Updated, so tab indexes differ between the two
        // modes.
        if (Const.VALUE_SCREEN.equals("0")) {
            creator.add("Hot Updated", LatestFragment.class);
            creator.add("Genres", GenresFragment.class);
            creator.add("Ranking", TopFragment.class);
            creator.add("Ongoing", OngoingFragment.class);
            creator.add("Completed", CompleteFragment.class);
        } else {
            creator.add("Genres", GenresFragment.class);
            creator.add("Hot Updated", LatestFragment.class);

        }


        FragmentPagerItems pages = creator.create();
        // The adapter creates each page fragment from its class and is given the activity's
        // fragment manager, not this fragment's child manager.
        fragmentPagerItemAdapter = new FragmentPagerItemAdapter(getActivity().getSupportFragmentManager(), pages);
        viewpager.setAdapter(fragmentPagerItemAdapter);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }



}
