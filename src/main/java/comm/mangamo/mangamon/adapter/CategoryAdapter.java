/*
 * Lists Category entries as cards that show each title. Tapping a card starts ListArticleActivity
 * with the category's URL and title passed as extras under Const.URL_CATEGORY and
 * Const.CATEGORY_TITLE. The adapter reads the caller's list by reference and holds the Activity
 * only to start that screen.
 */
package comm.mangamo.mangamon.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import comm.mangamo.mangamon.R;
import comm.mangamo.mangamon.model.Category;
import comm.mangamo.mangamon.util.Const;
import comm.mangamo.mangamon.view.activity.ListArticleActivity;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {
    private Activity activity;
    private ArrayList<Category> listCategory;

    public CategoryAdapter(Activity activity, ArrayList<Category> listCategory) {
        this.activity = activity;
        this.listCategory = listCategory;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false);
        CategoryHolder viewHolder = new CategoryHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        // The listener captures this category, so each rebind of a recycled holder replaces the
        // previous card's click target.
        final Category category = listCategory.get(position);
        holder.tvCategroy.setText(category.getTitle());
        holder.cardviewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                activity.startActivity(new Intent(activity, ListArticleActivity.class)
                        .putExtra(Const.URL_CATEGORY, category.getUrl())
                        .putExtra(Const.CATEGORY_TITLE, category.getTitle()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list's current size; changes to that list need a notify
        // call from its owner.
        return listCategory.size();
    }

    /**
     * Looks up the card and title views once per inflated row, so binding only sets the text and
     * the listener.
     */
    class CategoryHolder extends RecyclerView.ViewHolder {
        private CardView cardviewItem;
        private TextView tvCategroy;

        public CategoryHolder(View itemView) {
            super(itemView);
            cardviewItem = itemView.findViewById(R.id.cardview_item);
            tvCategroy = itemView.findViewById(R.id.tv_category);
        }
    }
}
