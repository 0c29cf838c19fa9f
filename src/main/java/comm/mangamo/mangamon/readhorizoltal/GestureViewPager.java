/*
 * A pager that watches every touch before its pages do, so a confirmed single tap reaches the
 * listener even when a page's own view consumes the touch. The listener can be set at any time;
 * taps made while it is null are dropped.
 */
package comm.mangamo.mangamon.readhorizoltal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that tells its listener of a single tap anywhere on its pages, also when a page's
 * image view handles the touch itself.
 */
public class GestureViewPager extends ViewPager {
    private final GestureDetector gestureDetector;
    private OnChapterSingleTapListener onChapterSingleTapListener;

    public GestureViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // onSingleTapConfirmed fires only once the detector has ruled out a double tap, so a
        // double tap does not also count as two single taps.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onChapterSingleTapListener != null) {
                    onChapterSingleTapListener.onSingleTap();
                }
                // Returning true only reports the tap as handled to the detector; it does not stop
                // the event from reaching the pages.
                return true;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees the event first, and super still dispatches it unchanged, so paging
        // and the children's own gestures keep working.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public void setOnChapterSingleTapListener(OnChapterSingleTapListener listener) {
        onChapterSingleTapListener = listener;
    }

    public interface OnChapterSingleTapListener {
        void onSingleTap();
    }
}
