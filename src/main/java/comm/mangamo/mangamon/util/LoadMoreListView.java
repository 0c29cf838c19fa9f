package comm.mangamo.mangamon.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import comm.mangamo.mangamon.R;

/**
 * ListView that asks its listener for more rows when a scroll reaches the end. It shows the footer
 * spinner until onLoadMoreComplete is called.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener{
    private static final String TAG = "LoadMoreListView";
    private RelativeLayout mFooterView;
    private LayoutInflater mInflater;
    // true if we are currently loading new
    // items, false otherwise.
    private boolean mIsLoadingMore = false;
    // keeps the current scrollstate to prevent
    // loading when scrollstate is
    // SCROLL_STATE_IDLE
    private int mCurrentScrollState;
    // This is the callback we will implement
    // when the user reached the end
    // of the list.
    private OnLoadMoreListener mOnLoadMoreListener;
    // We will wrap our OnScrollListener as to
    // intercept it's
    // method calls.
    private OnScrollListener mOnScrollListener;
    //progress bar at the footer of the listview
    private ProgressBar mProgressBarLoadMore;

    public LoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mFooterView = (RelativeLayout) mInflater.inflate(
                R.layout.load_more_footer, this, false);
        mProgressBarLoadMore = mFooterView
                .findViewById(R.id.load_more_progressBar);

        // The footer counts as an item, so totalItemCount is the number of rows plus one.
        addFooterView(mFooterView);
        // The list registers itself through super, because the override below only stores the
        // caller's listener.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    // Set your OnScrollListener to the
    // LoadMoreListView. We will wrap it and
    // set a listener to ourselfs so that we can
    // capture the scrollevents.
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Only the forwarded listener changes; load-more detection keeps running. Passing null
        // just stops the forwarding.
        mOnScrollListener = l;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // pass the event to the real
        // OnScrollListener
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        if (mOnLoadMoreListener != null) {

            // When every item fits on screen, no scroll can reach further, so no load starts. For
            // example, 5 rows plus the footer gives 6 visible of 6.
            if (visibleItemCount == totalItemCount) {
                mProgressBarLoadMore.setVisibility(View.GONE);
                return;
            }

            // Check if we reached the end of the listview
            boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;

            // If its not already loading,
            // we are scrolling and we
            // reached the end of the listview,
            // we can load more content
            // into the listview
            if (!mIsLoadingMore && loadMore
                    && mCurrentScrollState != SCROLL_STATE_IDLE) {

                // A load starts only during a touch scroll or fling, never from idle layout
                // passes.
                mProgressBarLoadMore.setVisibility(View.VISIBLE);
                // Set before the callback so later onScroll calls skip this branch until
                // onLoadMoreComplete clears it.
                mIsLoadingMore = true;
                onLoadMore();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollState == SCROLL_STATE_IDLE){
            // Redraws the visible rows once scrolling stops.
            view.invalidateViews();
        }
        // Stored before forwarding, because onScroll reads it to ignore reaching the end while
        // idle.
        this.mCurrentScrollState = scrollState;

        // pass the event to the real
        // OnScrollListener
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    // You must call this method after you loaded
    // the new content to the listview
    // and hide the footer view which you did
    // show in the onLoadMore() method
    public void onLoadMoreComplete() {
        // Until this runs, no further load request is made.
        mIsLoadingMore = false;
        mProgressBarLoadMore.setVisibility(View.GONE);
    }

    public void onLoadMore() {
        Log.d(TAG, "onLoadMore");
        if (mOnLoadMoreListener != null) {
            mOnLoadMoreListener.onLoadMore();
        }
    }

    public interface OnLoadMoreListener {
        public void onLoadMore();
    }
}
