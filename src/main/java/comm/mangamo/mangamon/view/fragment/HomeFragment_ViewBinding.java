/*
 * Sets HomeFragment's tab strip and view pager fields from the views with those ids under source,
 * and clears both fields on unbind.
 */
package comm.mangamo.mangamon.view.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import comm.mangamo.mangamon.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type, so the
    // layout must contain both views.
    target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Unbinding twice throws, because the first unbind sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpagertab = null;
    target.viewpager = null;
  }
}
