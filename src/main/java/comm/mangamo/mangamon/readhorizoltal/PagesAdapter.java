package comm.mangamo.mangamon.readhorizoltal;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One PageFragment per image URL. The list is kept by reference, so a later change to the
 * caller's list (such as reversing it) is what the pager shows.
 */
public class PagesAdapter extends FragmentStatePagerAdapter {
    /**
     * Empty until setImageUrls runs, so the pager starts with no pages.
     */
    private List<String> imageUrls = new ArrayList<>();

    public PagesAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
        // Makes the pager read getCount again after the list is replaced.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // position must be below getCount; the list is read at the moment each fragment is made.
        return PageFragment.newInstance(imageUrls.get(position), position);
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }
}
