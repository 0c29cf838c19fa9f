package comm.mangamo.mangamon.readwebtoon.recyclerpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView read as pages: when a scroll comes to rest, the item under the middle of the view
 * is the current page, and a change of page is told to every listener.
 */
public class RecyclerViewPager extends RecyclerView {
    private final List<OnPageChangedListener> onPageChangedListeners = new ArrayList<>();
    /**
     * Starts at 0, so settling on the first page after setup reports no change.
     */
    private int currentPosition = 0;

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        onPageChangedListeners.add(listener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only a settled scroll decides the page, so a fling across several pages reports a single
        // change.
        if (state != SCROLL_STATE_IDLE) {
            return;
        }
        // The middle point picks the page that fills most of the screen; a gap there finds no
        // view, and nothing is reported.
        View center = findChildViewUnder(getWidth() / 2f, getHeight() / 2f);
        int position = center == null ? NO_POSITION : getChildAdapterPosition(center);
        if (position != NO_POSITION && position != currentPosition) {
            // Kept before it is overwritten, so each listener gets both the old and the new
            // position.
            int oldPosition = currentPosition;
            currentPosition = position;
            for (OnPageChangedListener listener : onPageChangedListeners) {
                listener.OnPageChanged(oldPosition, position);
            }
        }
    }

    public interface OnPageChangedListener {
        void OnPageChanged(int oldPosition, int newPosition);
    }
}
