/*
 * Shows a paged list of Article rows in a RecyclerView, where a null entry in the shared list
 * stands for a loading row. Binding the last position asks the OnLoadMoreListener for more data
 * once. The caller appends results and calls notifyDataChanged, which refreshes the list and
 * allows the next request, or calls setMoreDataAvailable(false) to stop asking. Tapping an
 * article's title or thumbnail opens DetailArticleActivity and records the article in the recent
 * list through DatabaseHelper.
 */
package comm.mangamo.mangamon.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import comm.mangamo.mangamon.R;
import comm.mangamo.mangamon.database.DatabaseHelper;
import comm.mangamo.mangamon.model.Article;
import comm.mangamo.mangamon.util.Const;
import comm.mangamo.mangamon.view.activity.DetailArticleActivity;

import java.util.ArrayList;

public class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int TYPE_ITEM = 0;
    private final int TYPE_LOAD = 1;
    /**
     * isLoading blocks repeat load requests until notifyDataChanged clears it; isMoreDataAvailable
     * stays true until the caller turns it off.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    public OnLoadMoreListener loadMoreListener;
    private Activity activity;
    /**
     * Read by reference from the caller, so appends must be followed by notifyDataChanged for the
     * view to show them.
     */
    private ArrayList<Article> listAticle;

    public ArticleAdapter(Activity activity, ArrayList<Article> listAticle) {
        this.activity = activity;
        this.listAticle = listAticle;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so any type other than TYPE_ITEM gets the row_load
        // layout.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == TYPE_ITEM) {
            View v = inflater.inflate(R.layout.article_item, parent, false);
            viewHolder = new ArticleHolder(v);
        } else {
            View v = inflater.inflate(R.layout.row_load, parent, false);
            viewHolder = new LoadHolder(v);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Fires only on the last position: with 10 entries, binding position 9 sets isLoading and
        // calls onLoadMore, and binding 9 again before notifyDataChanged does nothing.
        // getItemCount includes any null loading entry.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        // Loading rows have nothing to bind, so only real articles are filled in.
        if (getItemViewType(position) == TYPE_ITEM) {
            final Article article = listAticle.get(position);
            final ArticleHolder articleHolder = (ArticleHolder) holder;
            articleHolder.tvTitle.setText(article.getTitle());
            articleHolder.tvHit.setText(article.getHit());
            if (article.getDecription() != null) {
                articleHolder.tvDescription.setText(article.getDecription() + " ...");
            } else {
                articleHolder.tvDescription.setText("");
            }
            Picasso.with(activity).load(article.getThumnail()).into(articleHolder.imgThumnal);

            // The title and thumbnail listeners do the same thing: they start the detail screen
            // with the article's URL and title, and when countRecentUrl reports that the URL is
            // already stored, they delete it before inserting it again into the recent list.
            articleHolder.tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent move = new Intent(activity, DetailArticleActivity.class);
                    move.putExtra(Const.URL_ARTICLE, article.getUrl());
                    move.putExtra(Const.ARTICLE_TITLE, article.getTitle());
                    activity.startActivity(move);
                    if (DatabaseHelper.getIntance(activity).countRecentUrl(article.getUrl()) != 0) {
                        DatabaseHelper.getIntance(activity).deleteRecent(article.getUrl());
                    }
                    DatabaseHelper.getIntance(activity).insertRecent(article.getTitle(), article.getUrl());
                }
            });

            articleHolder.imgThumnal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent move = new Intent(activity, DetailArticleActivity.class);
                    move.putExtra(Const.URL_ARTICLE, article.getUrl());
                    move.putExtra(Const.ARTICLE_TITLE, article.getTitle());
                    activity.startActivity(move);
                    if (DatabaseHelper.getIntance(activity).countRecentUrl(article.getUrl()) != 0) {
                        DatabaseHelper.getIntance(activity).deleteRecent(article.getUrl());
                    }
                    DatabaseHelper.getIntance(activity).insertRecent(article.getTitle(), article.getUrl());
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null slot marks the loading row; listAticle.get throws for a position outside the
        // list.
        if (listAticle.get(position) == null) {
            return TYPE_LOAD;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return listAticle.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    public void notifyDataChanged() {
        // isLoading is cleared after the refresh so that a later bind of the new last position can
        // request the next page.
        notifyDataSetChanged();
        isLoading = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    class ArticleHolder extends RecyclerView.ViewHolder {
        private ImageView imgThumnal;
        private TextView tvTitle, tvDescription, tvChapter, tvHit;

        public ArticleHolder(View itemView) {
            super(itemView);
            imgThumnal = itemView.findViewById(R.id.img_thumbnail);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvChapter = itemView.findViewById(R.id.tv_chapter);
            tvHit = itemView.findViewById(R.id.tv_hit);
            tvDescription = itemView.findViewById(R.id.tv_description);
        }
    }

    /**
     * row_load has no data to show, so this holder keeps no view references.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {

        public LoadHolder(View itemView) {
            super(itemView);
        }
    }
}
