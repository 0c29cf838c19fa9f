/*
 * Base class for the app's screens. onCreate inflates the layout from getLayoutId, binds annotated
 * views with ButterKnife and keeps the application as AppManager. It then calls the createView
 * hook, so subclasses already see bound views there. The class also provides slide-animated
 * navigation helpers, toast helpers and a network check. It offers two loading indicators: a
 * per-activity ProgressDialog built at the end of onCreate and dismissed in onDestroy, and a
 * static Dialog shared by all activities.
 */
package comm.mangamo.mangamon.view.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import comm.mangamo.mangamon.AppManager;
import comm.mangamo.mangamon.R;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Static, so one loading dialog is shared across all activities; showProgressDialog replaces
     * it and dissmissProgressDialog hides it.
     */
    private static Dialog progressDialog;
    protected abstract void createView();
    protected abstract int getLayoutId();

    public AppManager appManager;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        appManager = (AppManager) this.getApplication();
        createView();

        // The ProgressDialog is built only after createView returns, so showLoading and
        // dismissLoading must not be called from createView because mPrg is still null there.
        activity=this;
        mPrg = new ProgressDialog(activity);
        mPrg.setMessage("Downloading");
        mPrg.setCanceledOnTouchOutside(false);
        mPrg.setCancelable(false);
        mPrg.setMax(100);
    }

    public void showActivity(Class c) {
        Intent intent = new Intent(this, c);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);

    }

    /**
     * The bundle is nested as a single extra under the key "extra", so the target has to read
     * getBundleExtra("extra") rather than individual extras.
     */
    public void showActivity(Class c, Bundle bundle) {
        Intent intent = new Intent(this, c);
        intent.putExtra("extra", bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);
    }

    public void showActivityWithFlag(Class c) {
        Intent intent = new Intent(this, c);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Uses the reverse slide pair of showActivity, so closing a screen animates in the opposite
     * direction to opening one.
     */
    public void finishActivity() {
        finish();
        overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
    }

    public void makeToast(String msg) {
        // A null message still shows a toast, with the literal text "null", instead of showing
        // nothing.
        if (msg != null) {
            Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "null", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Resolves the string resource and passes it to the String overload.
     */
    public void makeToast(int resId) {
        makeToast(getString(resId));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the per-activity ProgressDialog so it does not outlive its window.
        dismissLoading();
    }


    public static void showProgressDialog(Context context) {
        // The previous dialog is dismissed before the field is overwritten, so at most one is on
        // screen.
        dissmissProgressDialog();
        progressDialog = new Dialog(context, R.style.DialogTheme);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Unlike mPrg, this dialog can be cancelled with the back key.
        progressDialog.setCancelable(true);
        progressDialog.setContentView(R.layout.dialog_loading);
        progressDialog.show();
    }

    public static void dissmissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true whenever the system reports an active network entry; null means there is
        // none.
        return cm.getActiveNetworkInfo() != null;
    }

    private ProgressDialog mPrg;

    public void showLoading() {

        if (!mPrg.isShowing()) {
            if (mPrg != null) {
                mPrg.show();
            }
        }
    }

    /**
     * Dismisses only when the dialog is showing, so calling it with nothing visible has no effect.
     */
    public void dismissLoading() {
        if (mPrg.isShowing()) {
            mPrg.dismiss();
        }
    }



}
