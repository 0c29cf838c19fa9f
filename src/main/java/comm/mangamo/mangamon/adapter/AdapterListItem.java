/*
 * Fills one ListView row per Article: it reuses convertView when one is given, otherwise inflates
 * article_item, then writes the title, hit count and description, and loads the thumbnail with
 * Picasso unless Const.VALUE_SCREEN is "1". No view holder is kept, so the child views are looked
 * up again on every call.
 */
package comm.mangamo.mangamon.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import comm.mangamo.mangamon.R;
import comm.mangamo.mangamon.model.Article;
import comm.mangamo.mangamon.util.Const;

import java.util.ArrayList;

public class AdapterListItem extends ArrayAdapter<Article> {
    public Activity activity;
    ArrayList<Article> listMovie;
    private ImageView imgThumnal;
    private TextView tvTitle, tvDescription, tvHit;

    public AdapterListItem(Activity activity, int resource, ArrayList<Article> listMovie) {
        super(activity, resource, listMovie);
        this.activity = activity;
        this.listMovie = listMovie;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.article_item, null);
        }
        // These fields are overwritten on every getView call, so they only ever point at the row
        // currently being filled.
        imgThumnal = convertView.findViewById(R.id.img_thumbnail);
        tvTitle = convertView.findViewById(R.id.tv_title);
        tvHit = convertView.findViewById(R.id.tv_hit);
        tvDescription = convertView.findViewById(R.id.tv_description);
        final Article article = listMovie.get(position);

        try {
            if (!Const.VALUE_SCREEN.equals("1")) {
                Picasso.with(activity).load(article.getThumnail()).into(imgThumnal);
            }
            tvTitle.setText(article.getTitle());
            // A null description gives empty text rather than " ...", so a reused row does not
            // keep the previous article's description.
            if (article.getDecription() != null) {
                tvDescription.setText(article.getDecription() + " ...");
            } else {
                tvDescription.setText("");
            }
            tvHit.setText(article.getHit());

        } catch (Exception e) {

        }
        return convertView;
    }
}
