/*
 * Connects SearchFragment's annotated fields to the views in source by id, and routes clicks on
 * img_clear and tv_no_result to onViewClicked. The two clickable views are kept in fields so
 * unbind can detach their listeners; unbind then nulls every view field on the fragment and
 * refuses a second call.
 */
package comm.mangamo.mangamon.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import comm.mangamo.mangamon.R;
import comm.mangamo.mangamon.util.LoadMoreListView;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View imgClearView;

  private View tvNoResultView;

  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    target.imvActionLeft = Utils.findRequiredViewAsType(source, R.id.imv_action_left, "field 'imvActionLeft'", ImageView.class);
    target.rlActionLeft = Utils.findRequiredViewAsType(source, R.id.rl_action_left, "field 'rlActionLeft'", RelativeLayout.class);
    target.tvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.tv_title_toolbar, "field 'tvTitleToolbar'", TextView.class);
    target.ablToolbar = Utils.findRequiredViewAsType(source, R.id.abl_toolbar, "field 'ablToolbar'", AppBarLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    // The lookup and the cast are split so the same view can both be stored in the field and be
    // given a listener; the description names both uses in the error if the view is missing.
    view = Utils.findRequiredView(source, R.id.img_clear, "field 'imgClear' and method 'onViewClicked'");
    target.imgClear = Utils.castView(view, R.id.img_clear, "field 'imgClear'", ImageView.class);
    imgClearView = view;
    // The debouncing listener ignores rapid repeat clicks and passes the clicked view on, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lnEdtSearch = Utils.findRequiredViewAsType(source, R.id.ln_edt_search, "field 'lnEdtSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_no_result, "field 'tvNoResult' and method 'onViewClicked'");
    target.tvNoResult = Utils.castView(view, R.id.tv_no_result, "field 'tvNoResult'", TextView.class);
    tvNoResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.progbar = Utils.findRequiredViewAsType(source, R.id.progbar, "field 'progbar'", ProgressBar.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btnSearch, "field 'btnSearch'", Button.class);
    // Every lookup here is required: a missing id or a view of another type throws while binding.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.rcv_search, "field 'recycler'", LoadMoreListView.class);
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvActionLeft = null;
    target.rlActionLeft = null;
    target.tvTitleToolbar = null;
    target.ablToolbar = null;
    target.edtSearch = null;
    target.imgClear = null;
    target.lnEdtSearch = null;
    target.tvNoResult = null;
    target.progbar = null;
    target.btnSearch = null;
    target.recycler = null;

    // Listeners are removed so these views no longer reach the fragment through them.
    imgClearView.setOnClickListener(null);
    imgClearView = null;
    tvNoResultView.setOnClickListener(null);
    tvNoResultView = null;
  }
}
