/*
 * Lists DetailChapter entries with their title and hour, and reports row clicks to whoever
 * registered an ItemClickListener. Each MyViewHolder binds its views through ButterKnife, then
 * sends clicks on the download button, title and item container to one onClick, which passes on
 * the view and the holder's adapter position. Binding also checks whether a folder for the chapter
 * exists under the public Downloads directory.
 */
package comm.mangamo.mangamon.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import comm.mangamo.mangamon.R;
import comm.mangamo.mangamon.model.DetailChapter;
import comm.mangamo.mangamon.util.Const;
import comm.mangamo.mangamon.util.SharePreferenceUtils;

import java.io.File;
import java.util.ArrayList;

public class DetailChapterAdapter extends RecyclerView.Adapter<DetailChapterAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<DetailChapter> detailChapters;
    private ItemClickListener clickListener;
    public DetailChapterAdapter(Context context, ArrayList<DetailChapter> detailChapters) {
        this.context = context;
        this.detailChapters = detailChapters;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_detail_chapter, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        DetailChapter detailChapter = detailChapters.get(position);
        holder.tvTitle.setText(detailChapter.getTitle());
        holder.tvHour.setText(detailChapter.getHour());


        // The path is Downloads/TruyenTranh/<title stored under Const.ARTICLE_TITLE in
        // SharePreferenceUtils>/<chapter title>, so it depends on whatever title was last saved
        // under that key.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "TruyenTranh/" + SharePreferenceUtils.getStringData(context, Const.ARTICLE_TITLE) + "/" + detailChapter.getTitle());

        if (folder.exists()) {
            holder.downloaded.setVisibility(View.GONE);
            holder.download.setVisibility(View.GONE);
        } else {
            holder.downloaded.setVisibility(View.GONE);
            holder.download.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return detailChapters.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_hour)
        TextView tvHour;

        @BindView(R.id.itemChap)
        LinearLayout itemChap;

        @BindView(R.id.btn_download)
        Button download;
        @BindView(R.id.btn_downloaded)
        Button downloaded;

        public MyViewHolder(View view) {
            super(view);
            // Views must be bound before the listeners below are set, since the fields stay null
            // until then.
            ButterKnife.bind(this, view);
            download.setOnClickListener(this);
            tvTitle.setOnClickListener(this);
            itemChap.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks that arrive before setClickListener is called are dropped; getAdapterPosition
            // can return RecyclerView.NO_POSITION while the row is being removed.
            if (clickListener != null)
                clickListener.onClick(v, getAdapterPosition());
        }
    }

    /**
     * Can be set after holders exist, since onClick reads the field at click time.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onClick(View view, int position);
    }
}
