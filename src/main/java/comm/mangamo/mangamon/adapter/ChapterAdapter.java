/*
 * Shows one image per Chapter: each row inflates chapter_item, and Picasso loads the chapter's
 * thumbnail address into its imv_source view. Nothing else about the chapter is bound, and rows
 * have no click handling.
 */
package comm.mangamo.mangamon.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import comm.mangamo.mangamon.R;
import comm.mangamo.mangamon.model.Chapter;

import java.util.ArrayList;

public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ChapterHolder> {
    private Activity activity;
    private ArrayList<Chapter> listChapter;

    public ChapterAdapter(Activity activity, ArrayList<Chapter> listChapter) {
        this.activity = activity;
        this.listChapter = listChapter;
    }

    @Override
    public ChapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chapter_item, parent, false);
        ChapterHolder viewHolder = new ChapterHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ChapterHolder holder, int position) {
        // Picasso replaces any earlier request aimed at the same ImageView, so a recycled row ends
        // up with this chapter's image.
        Chapter chapter = listChapter.get(position);
        Picasso.with(activity).load(chapter.getThumnail()).into(holder.imgThumnal);

    }

    @Override
    public int getItemCount() {
        return listChapter.size();
    }

    class ChapterHolder extends RecyclerView.ViewHolder {
        /**
         * Found once when the row is created and reused on every bind.
         */
        private ImageView imgThumnal;

        public ChapterHolder(View itemView) {
            super(itemView);
            imgThumnal = itemView.findViewById(R.id.imv_source);
        }
    }
}
