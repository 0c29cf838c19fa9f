/*
 * Shows each Favorite in the given list as one row with its title, and opens DetailArticleActivity
 * when a row is tapped. The adapter keeps the list it was given rather than a copy, so clear and
 * addAll change the caller's list as well, and each of them redraws every row.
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
import comm.mangamo.mangamon.model.Favorite;
import comm.mangamo.mangamon.util.Const;
import comm.mangamo.mangamon.view.activity.DetailArticleActivity;

import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.FavoriteHolder> {
    private Activity activity;
    private List<Favorite> listFavorite;

    public FavoriteAdapter(Activity context, List<Favorite> listFavorite) {
        this.activity = context;
        this.listFavorite = listFavorite;
    }


    @Override
    public FavoriteHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching the row to RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.library_item, viewGroup, false);
        FavoriteHolder holder = new FavoriteHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(FavoriteHolder viewHolder, final int i) {
        final Favorite favorite = listFavorite.get(i);
        viewHolder.tvTitle.setText(favorite.title);
        // The listener is set again on every bind because holders are reused, and it captures this
        // position's favorite, so a tap opens the item the holder shows now.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, DetailArticleActivity.class);
                // The stored url is prefixed with KEY_ROOT_URL_DOMAIN here, while RecentAdapter
                // passes its url on unchanged.
                intent.putExtra(Const.URL_ARTICLE, Const.KEY_ROOT_URL_DOMAIN + favorite.url);
                intent.putExtra(Const.ARTICLE_TITLE, favorite.title);
                activity.startActivity(intent);
            }
        });
    }

    public void clear() {
        listFavorite.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<Favorite> list) {
        listFavorite.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return listFavorite.size();
    }

    class FavoriteHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;

        public FavoriteHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
