/*
 * Connects a DetailChapterAdapter.MyViewHolder to its row: the constructor looks up five views by
 * id and stores them in the holder's fields, and unbind clears them. findRequiredViewAsType throws
 * an exception naming the field when a view is missing or has the wrong type.
 */
package comm.mangamo.mangamon.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import comm.mangamo.mangamon.R;

public class DetailChapterAdapter$MyViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated call is detected.
     */
    private DetailChapterAdapter.MyViewHolder target;

    public DetailChapterAdapter$MyViewHolder_ViewBinding(DetailChapterAdapter.MyViewHolder target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
        target.itemChap = Utils.findRequiredViewAsType(source, R.id.itemChap, "field 'itemChap'", LinearLayout.class);
        target.download = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'download'", Button.class);
        target.downloaded = Utils.findRequiredViewAsType(source, R.id.btn_downloaded, "field 'downloaded'", Button.class);
    }

    public void unbind() {
        DetailChapterAdapter.MyViewHolder target = this.target;
        // A second unbind throws, since the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvTitle = null;
        target.tvHour = null;
        target.itemChap = null;
        target.download = null;
        target.downloaded = null;
    }
}
