/*
 * Lists the recently opened articles stored in the local database and reloads them each time the
 * page becomes visible or the user pulls to refresh. Both paths clear the adapter first and then
 * call initData, which appends the database rows to datas, toggles the empty label and attaches a
 * fresh layout manager and adapter over that same list. The bound views must exist before either
 * path runs, since createView wires the refresh listener on swipeLayout.
 */
package comm.mangamo.mangamon.view.fragment;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import comm.mangamo.mangamon.R;
import comm.mangamo.mangamon.adapter.RecentAdapter;
import comm.mangamo.mangamon.database.DatabaseHelper;
import comm.mangamo.mangamon.model.Recent;
import comm.mangamo.mangamon.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class RecentFragment extends BaseFragment {
    @BindView(R.id.recyler_recent)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeLayout;

    /**
     * Shared backing list: initData appends to it and hands it to each new RecentAdapter.
     */
    private List<Recent> datas = new ArrayList<>();
    RecentAdapter recentAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recent;
    }

    @Override
    protected void createView(View view) {
        pullRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.d("lam", "onResumerc: ");
            try {
                // Before the first initData runs, recentAdapter is still null; the catch lets that
                // call fail quietly so initData is still reached.
                recentAdapter.clear();
            } catch (Exception e) {
            }

            try {
                initData();
            } catch (Exception e) {
            }
        }
    }

    protected void initData() {
        // Rows are appended rather than replaced, so both callers clear through recentAdapter
        // before calling this.
        datas.addAll(DatabaseHelper.getIntance(getActivity()).getRecents());
        // The empty label shows only while there are no rows.
        if (datas.size() <= 0) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        // A new adapter is built on every load, replacing the one that clear was called on.
        recentAdapter = new RecentAdapter(getActivity(), datas);
        recyclerView.setAdapter(recentAdapter);
    }

    protected void pullRefresh() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeLayout.setRefreshing(true);
                // The no-argument Handler uses the looper of the thread running onRefresh, which
                // is the main thread, so the delayed reload also runs there beside the views. The
                // spinner stays up for the 2000 ms delay, then the list is rebuilt and the spinner
                // hidden.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recentAdapter.clear();
                        initData();

                        swipeLayout.setRefreshing(false);

                    }
                }, 2000);
            }
        });
        swipeLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light));
    }
}
