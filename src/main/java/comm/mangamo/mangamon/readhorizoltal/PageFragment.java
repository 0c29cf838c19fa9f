/*
 * Shows one page image in a zoomable PhotoView, loaded asynchronously by Picasso from a URL passed
 * in the fragment arguments. newInstance packs the URL and position into arguments; onCreate reads
 * them back and caches shared preferences and the host activity; onCreateView binds the views;
 * onActivityCreated wires the buttons and starts the first load. The host must be a
 * ViewPictureActivity, whose fields the direct button reads.
 */
package comm.mangamo.mangamon.readhorizoltal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import comm.mangamo.mangamon.R;
import comm.mangamo.mangamon.util.Const;
import comm.mangamo.mangamon.view.activity.ViewPictureActivity;

import uk.co.senab.photoview.PhotoView;

public class PageFragment extends Fragment {
    public static final String TAG = "PageFragment";
    /**
     * Both keys are prefixed with TAG so they stay distinct from other keys in the same Bundle.
     */
    public static final String URL_ARGUMENT_KEY = TAG + ":UrlArgumentKey";
    public static final String POSITION_ARGUMENT_KEY = TAG
            + ":PositionArgumentKey";


    private String mUrl;
    private int mPosition;
    private PhotoView mGestureImageView;
    Button btnReload ,btnDirect;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;


    /**
     * Values go into the arguments Bundle rather than fields because the framework recreates
     * fragments with the no-arg constructor and restores only their arguments.
     */
    public static PageFragment newInstance(String url, int position) {
        final PageFragment f = new PageFragment();
        final Bundle args = new Bundle();
        args.putString(URL_ARGUMENT_KEY, url);
        args.putInt(POSITION_ARGUMENT_KEY, position);
        f.setArguments(args);
        return f;
    }

    ViewPictureActivity viewPictureActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = getActivity().getSharedPreferences(Const.KEY_SHAREDPRE, Context.MODE_PRIVATE);
        editor =  sharedPreferences.edit();

        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        viewPictureActivity = (ViewPictureActivity) getActivity();

        Bundle args = getArguments();
        // If a key is absent, mUrl stays null and mPosition stays 0.
        if (args != null) {
            if (args.containsKey(URL_ARGUMENT_KEY)) {
                mUrl = args.getString(URL_ARGUMENT_KEY);
            }
            if (args.containsKey(POSITION_ARGUMENT_KEY)) {
                mPosition = args.getInt(POSITION_ARGUMENT_KEY);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_page, container, false);
        mGestureImageView = v.findViewById(R.id.gestureImageView);

        btnReload = v.findViewById(R.id.btnReload);
        btnDirect = v.findViewById(R.id.btnDirect);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The buttons are already bound here, since onCreateView runs before onActivityCreated.
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The button is hidden before retrying so it reappears only if this attempt fails
                // again through onError.
                btnReload.setVisibility(View.GONE);
                loadImage();
            }
        });





        btnDirect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // commit writes synchronously, so the manga name to URL entry is stored before
                    // the intent is built.
                    editor.putString(viewPictureActivity.nameManga, viewPictureActivity.url).commit();

                    Intent it=new Intent();
                    it.putExtra(Const.KEY_SEND_URL, viewPictureActivity.url);
                    it.putExtra(Const.KEY_SEND_NAME, viewPictureActivity.nameManga);
                    // Falls back to "0" when no reading option has been saved.
                    it.putExtra(Const.KEY_SEND_OPTION, sharedPreferences.getString(Const.KEY_READING_OPTION, "0"));
                    it.putExtra(Const.KEY_SEND_RESUME,"n");
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(it);
                }catch (Exception ex)
                {

                }

            }
        });
        loadImage();
    }

    /**
     * Each call rebuilds and tints both drawables; MULTIPLY scales each pixel by the accent color,
     * so white areas take that color and transparent areas stay transparent.
     */
    void loadImage()
    {
        Drawable drawableDemo = getResources().getDrawable(R.drawable.imagedemo);
        drawableDemo.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.MULTIPLY);

        Drawable drawable = getResources().getDrawable(R.drawable.ic_error_white_48dp);
        drawable.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.MULTIPLY);


        // The callback runs on the main thread once the view holds either the loaded image or the
        // error drawable.
        Picasso.with(getActivity())
                .load(this.mUrl) // Uri of the picture
                .placeholder(drawableDemo) // A place holder drawable if the picture is not ready
                .error(drawable)
                .into(mGestureImageView, new Callback() {
                    @Override
                    public void onSuccess() {

                        btnReload.setVisibility(View.GONE);
                        // The direct button is hidden in both outcomes, so this code never shows
                        // it.
                        btnDirect.setVisibility(View.GONE);

                    }

                    @Override
                    public void onError() {
                        // Only on failure does the reload button appear, giving the user a way to
                        // call loadImage again.
                        btnReload.setVisibility(View.VISIBLE);
                        btnDirect.setVisibility(View.GONE);
                    }
                }); // ImageView to show the loaded picture

    }
}
