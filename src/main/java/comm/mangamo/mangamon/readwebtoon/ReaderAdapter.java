/*
 * Shows one zoomable page image per URL in a RecyclerView, loading each through Picasso into a
 * PhotoView. onBindViewHolder calls loadImage for the first three positions, and for later ones
 * only after the shared loadImage3 flag has been set by a successful load. A failed load shows a
 * reload button that retries the same position. The other button saves the activity's url under
 * its nameManga key and starts an activity with those values. The adapter reads the host
 * activity's fields and calls back into it when position 2 finishes loading.
 */
package comm.mangamo.mangamon.readwebtoon;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import comm.mangamo.mangamon.R;
import comm.mangamo.mangamon.util.Const;
import comm.mangamo.mangamon.view.activity.ViewPictureActivity;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ReaderAdapter extends RecyclerView.Adapter<ReaderAdapter.PageHolder> {
    /**
     * Stable ids are turned on here, and getItemId returns the position, so each id equals the
     * index; for example, item 4 has id 4.
     */
    public ReaderAdapter(ViewPictureActivity context) {
        this.context = context;
        setHasStableIds(true);
    }
    /**
     * Page URLs in display order; setPages appends to this list and posts no change notification,
     * so the caller must refresh the list itself.
     */
    List<String> mPages = new ArrayList<>();
    ViewPictureActivity context;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Set to true by the first successful load of any page and never cleared; while it is false,
     * positions 3 and up bind without loading.
     */
    boolean loadImage3 = false;

    public void setPages(List<String> imageUrls) {
        mPages.addAll(imageUrls);
    }


    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PageHolder holder = new PageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_page, parent, false));
        // The preferences and editor are fetched for each created holder and stored on the
        // adapter; the btnDirect click uses them, so a holder must have been created before it is
        // clicked.
        sharedPreferences = context.getSharedPreferences(Const.KEY_SHAREDPRE, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        return holder;
    }

    @Override
    public void onBindViewHolder(final PageHolder holder, final int position) {
        // The listener captures this bind's position, so a retry reloads the same URL.
        holder.btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.btnReload.setVisibility(View.GONE);
                loadImage(holder, position);
            }
        });
        holder.btnDirect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // commit writes the url synchronously before the intent is built, and the
                    // reading option falls back to "0" when unset; any exception from this block
                    // is caught and ignored.
                    editor.putString(context.nameManga, context.url).commit();
                    Intent intent = new Intent();
                    intent.putExtra(Const.KEY_SEND_URL, context.url);
                    intent.putExtra(Const.KEY_SEND_NAME, context.nameManga);
                    intent.putExtra(Const.KEY_SEND_OPTION, sharedPreferences.getString(Const.KEY_READING_OPTION, "0"));
                    intent.putExtra(Const.KEY_SEND_RESUME, "n");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }catch (Exception e){}
            }
        });

        // The first three pages load right away; later pages only after one of them has loaded
        if (position <=2 )
            loadImage(holder, position);
        else if (loadImage3)
            loadImage(holder, position);


    }
    void loadImage(final PageHolder holder, final int position){
        // Both drawables are tinted with the accent colour using MULTIPLY, so they take that hue
        // where the image is light.
        Drawable placehoder = context.getResources().getDrawable(R.drawable.imagedemo);
        placehoder.setColorFilter(context.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        Drawable error = context.getResources().getDrawable(R.drawable.ic_error_white_48dp);
        error.setColorFilter(context.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        Picasso.with(context)
                .load(mPages.get(position))
                .placeholder(placehoder)
                .error(error)
                .into(holder.ssiv, new Callback() {
                    @Override
                    public void onSuccess() {
                        // Any success unlocks the later pages; only the page at position 2 also
                        // asks the activity to run its loadImage, that is, once the third page has
                        // loaded.
                        holder.btnReload.setVisibility(View.GONE);
                        loadImage3 = true;
                        if (position == 2)
                            context.loadImage();
                    }

                    @Override
                    public void onError() {
                        // The direct button is hidden on error, and nothing in this adapter shows
                        // it again.
                        holder.btnReload.setVisibility(View.VISIBLE);
                        holder.btnDirect.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onViewRecycled(PageHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return mPages.size();
    }

    /**
     * notifyItemChanged rebinds the holder, which runs onBindViewHolder and its loading rule
     * again.
     */
    public void reload(int position) {
        notifyItemChanged(position);
    }

    public void finish(){
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        final PhotoView ssiv;
        Button btnReload, btnDirect;

        PageHolder(View itemView) {
            super(itemView);
            ssiv =  itemView.findViewById(R.id.ssiv);
            btnReload =  itemView.findViewById(R.id.btnReload);
            btnDirect =  itemView.findViewById(R.id.btnDirect);
        }
    }
}
