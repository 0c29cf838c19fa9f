/*
 * Connects ViewPictureActivity's annotated fields to views in its layout and routes clicks on
 * btnBack to setbtnBack; unbind undoes both. Every lookup is required, so a layout missing one of
 * these ids fails when binding. Views are searched under the supplied source view, which for the
 * one-argument constructor is the window's decor view.
 */
package comm.mangamo.mangamon.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import comm.mangamo.mangamon.R;
import comm.mangamo.mangamon.readhorizoltal.GestureViewPager;

public class ViewPictureActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this reference, which also marks the bindings as used up, so a second unbind
   * throws IllegalStateException.
   */
  private ViewPictureActivity target;

  /**
   * Kept so unbind can remove the click listener that the constructor set on the back button.
   */
  private View btnBackView;

  public ViewPictureActivity_ViewBinding(ViewPictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ViewPictureActivity_ViewBinding(final ViewPictureActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'setbtnBack'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", RelativeLayout.class);
    btnBackView = view;
    // The debouncing listener ignores clicks that arrive before the previous one has been handled,
    // so rapid taps do not call setbtnBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setbtnBack();
      }
    });
    target.viewPagerPicture = Utils.findRequiredViewAsType(source, R.id.viewpagerPicture, "field 'viewPagerPicture'", GestureViewPager.class);
    target.gradient = Utils.findRequiredView(source, R.id.gradient, "field 'gradient'");
    target.layoutTitle = Utils.findRequiredView(source, R.id.layoutTitle, "field 'layoutTitle'");
    target.tvNumberPage = Utils.findRequiredViewAsType(source, R.id.tvNumberPage, "field 'tvNumberPage'", TextView.class);
    target.layoutPage = Utils.findRequiredViewAsType(source, R.id.layoutPage, "field 'layoutPage'", RelativeLayout.class);
    target.layoutProgressBar = Utils.findRequiredViewAsType(source, R.id.layoutProgressBar, "field 'layoutProgressBar'", RelativeLayout.class);
    target.btnNextComic = Utils.findRequiredViewAsType(source, R.id.btnNextComic, "field 'btnNextComic'", LinearLayout.class);
    target.layoutBlack = Utils.findRequiredViewAsType(source, R.id.layoutBlack, "field 'layoutBlack'", LinearLayout.class);
    target.imgdemo = Utils.findRequiredViewAsType(source, R.id.imgdemo, "field 'imgdemo'", ImageView.class);
  }

  @Override
  public void unbind() {
    ViewPictureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnBack = null;
    target.viewPagerPicture = null;
    target.gradient = null;
    target.layoutTitle = null;
    target.tvNumberPage = null;
    target.layoutPage = null;
    target.layoutProgressBar = null;
    target.btnNextComic = null;
    target.layoutBlack = null;
    target.imgdemo = null;

    // Removing the listener drops its reference to the activity, which it holds through target.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
