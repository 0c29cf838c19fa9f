package comm.mangamo.mangamon.readwebtoon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;

import comm.mangamo.mangamon.readwebtoon.recyclerpager.RecyclerViewPager;
import comm.mangamo.mangamon.readwebtoon.recyclerpager.overscroll.IOverScrollDecoratorAdapter;
import comm.mangamo.mangamon.readwebtoon.recyclerpager.overscroll.VerticalOverScrollBounceEffectDecorator;
import comm.mangamo.mangamon.view.activity.ViewPictureActivity;

import java.util.List;

/**
 * The webtoon reader: a list of the chapter's pages, one ReaderAdapter row each.
 */
public class MangaReader extends RecyclerViewPager {
    private ReaderAdapter mAdapter;

    public MangaReader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initAdapter(ViewPictureActivity activity) {
        // Must run before setPages or notifyDataSetChanged, since both use mAdapter.
        mAdapter = new ReaderAdapter(activity);
        setAdapter(mAdapter);
    }

    /**
     * vertical: pages run down the screen (with a bounce at both ends), else across; reverse: the
     * last page comes first; snapPages: a fling stops on one whole page; keepScreenOn: the screen
     * stays on while reading.
     */
    public void applyConfig(boolean vertical, boolean reverse, boolean snapPages, boolean keepScreenOn) {
        // reverse is the layout manager's reverseLayout flag, so position 0 sits at the far end.
        setLayoutManager(new LinearLayoutManager(getContext(), vertical ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, reverse));
        if (snapPages) {
            new PagerSnapHelper().attachToRecyclerView(this);
        }
        if (vertical) {
            // Building the decorator is enough: its constructor installs itself as this view's
            // touch listener.
            new VerticalOverScrollBounceEffectDecorator(new IOverScrollDecoratorAdapter() {
                @Override
                public View getView() {
                    return MangaReader.this;
                }

                @Override
                public boolean isInAbsoluteStart() {
                    // -1 asks about scrolling up; when that is impossible, the view is at the top.
                    return !canScrollVertically(-1);
                }

                @Override
                public boolean isInAbsoluteEnd() {
                    return !canScrollVertically(1);
                }
            });
        }
        // Applied on every call, so a false value turns keep-screen-on off again.
        setKeepScreenOn(keepScreenOn);
    }

    public void setPages(List<String> pages) {
        mAdapter.setPages(pages);
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }
}
