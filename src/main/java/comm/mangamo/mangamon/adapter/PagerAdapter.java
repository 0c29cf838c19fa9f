package comm.mangamo.mangamon.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import comm.mangamo.mangamon.view.fragment.FavoriteFragment;
import comm.mangamo.mangamon.view.fragment.RecentFragment;

/**
 * Two fixed tabs: Favorite at position 0 and Recent at position 1.
 */
public class PagerAdapter extends FragmentStatePagerAdapter {


    public PagerAdapter(FragmentManager supportFragmentManager) {
        // Đừng quên gọi constructor của lớp cha chứa một Fragment Manager
        super(supportFragmentManager);

    }

    // Trong Fragment Statpager Adapter luôn phải override lại phương thức này để
    // tạo ra các Fragment (Thuờng là các tab)
    @Override
    public Fragment getItem(int position) {
        // Positions must match getPageTitle; a position outside 0 and 1 returns null.
        switch (position) {
            case 0:
                return new FavoriteFragment();
            case 1:
                return new RecentFragment();
            default:
                return null;
        }
    }

    // Trong Fragment Statpager Adapter luôn phải override lại phương thức này. nó trả
    // số lượng tabs
    @Override
    public int getCount() {
        // Must stay equal to the number of cases handled in getItem and getPageTitle.
        return 2;
    }

    // Đây là phưong thức trả về tiêu đề của tab
    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0 and 1 get an empty title.
        String title = "";
        switch (position) {
            case 0:
                title = "Favorite";
                break;
            case 1:
                title = "Recent";
                break;
        }
        return title;
    }
}
