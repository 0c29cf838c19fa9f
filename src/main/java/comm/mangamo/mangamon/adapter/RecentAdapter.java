/*
 * Lists Recent items by title in a RecyclerView and starts DetailArticleActivity with the item's
 * url and title when a row is tapped. It holds the caller's list itself rather than a copy, so
 * clear and addAll edit that list and then redraw all rows through notifyDataSetChanged.
 */
package comm.mangamo.mangamon.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import comm.mangamo.mangamon.R;
import comm.mangamo.mangamon.model.Recent;
import comm.mangamo.mangamon.util.Const;
import comm.mangamo.mangamon.view.activity.DetailArticleActivity;

import java.util.List;

public class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.RecentHolder> {
    private Activity activity;
    private List<Recent> listRecent;


    public RecentAdapter(Activity activity, List<Recent> listRecent) {
        this.activity = activity;
        this.listRecent = listRecent;
    }


    @Override
    public RecentHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.library_item, viewGroup, false);
        RecentHolder holder = new RecentHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecentHolder viewHolder, final int i) {
        // The item is read again for every bind, and binding a reused holder replaces the click
        // listener with one for the new item.
        final Recent recent = listRecent.get(i);

        viewHolder.tvTitle.setText(recent.getTitle());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, DetailArticleActivity.class);
                // The url is passed as stored, with no domain prefix added.
                intent.putExtra(Const.URL_ARTICLE, recent.getUrl());
                intent.putExtra(Const.ARTICLE_TITLE, recent.getTitle());
                activity.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return listRecent.size();
    }

    public void clear() {
        listRecent.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends after the current items, so replacing the content needs clear first. For example, 3
     * rows plus a list of 2 gives 5 rows.
     */
    public void addAll(List<Recent> list) {
        listRecent.addAll(list);
        notifyDataSetChanged();
    }

    class RecentHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;

        public RecentHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
