/*
 * Connects CompleteFragment's list and progress bar to the inflated layout by ID. The constructor
 * throws if either view is missing or of another type. unbind nulls both fields and throws when
 * the bindings were already cleared.
 */
package comm.mangamo.mangamon.view.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import comm.mangamo.mangamon.R;
import comm.mangamo.mangamon.util.LoadMoreListView;

public class CompleteFragment_ViewBinding implements Unbinder {
  private CompleteFragment target;

  public CompleteFragment_ViewBinding(CompleteFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recyler_article, "field 'recycler'", LoadMoreListView.class);
    target.mPrgLoading = Utils.findRequiredViewAsType(source, R.id.prgLoading, "field 'mPrgLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CompleteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.mPrgLoading = null;
  }
}
