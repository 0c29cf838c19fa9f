/*
 * Shows one chapter of a comic in a fullscreen reader. An AsyncTask fetches the chapter page with
 * Jsoup and collects the image links under the first "content" element. loadImageComic then hands
 * those links to a paged viewer (left-to-right or right-to-left) or to a vertical MangaReader,
 * chosen by a saved reading option. Open counters kept in SharedPreferences decide whether an
 * interstitial is requested and how the next-chapter control behaves. Moving to the next chapter
 * finishes this activity and starts a new instance with the URL scraped by getNextChapter. doc,
 * arrImage, title and urlNextComic are written in the background task, and the viewer setup reads
 * them only from onPostExecute onward.
 */
package comm.mangamo.mangamon.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import comm.mangamo.mangamon.R;
import comm.mangamo.mangamon.readhorizoltal.GestureViewPager;
import comm.mangamo.mangamon.readhorizoltal.PagesAdapter;
import comm.mangamo.mangamon.readwebtoon.MangaReader;
import comm.mangamo.mangamon.readwebtoon.recyclerpager.RecyclerViewPager;
import comm.mangamo.mangamon.util.Const;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ViewPictureActivity extends AppCompatActivity {
    @BindView(R.id.tvTitle)
    TextView tvTitle;


    @BindView(R.id.btnBack)
    RelativeLayout btnBack;

    @BindView(R.id.viewpagerPicture)
    GestureViewPager viewPagerPicture;

    @BindView(R.id.gradient)
    View gradient;
    @BindView(R.id.layoutTitle)
    View layoutTitle;

    @BindView(R.id.tvNumberPage)
    TextView tvNumberPage;

    @BindView(R.id.layoutPage)
    RelativeLayout layoutPage;

    @BindView(R.id.imgdemo)
    ImageView imgdemo;

    /**
     * Vertical webtoon reader, looked up by id in onCreate rather than bound, and used only when
     * the reading option is "1".
     */
    private MangaReader mReader;

    /**
     * Parsed chapter page; written on the background thread and read in onPostExecute and
     * getNextChapter, which run on the main thread after the task finishes.
     */
    Document doc;

    @BindView(R.id.layoutProgressBar)
    RelativeLayout layoutProgressBar;

    private PagesAdapter mPagesAdapter;
    @BindView(R.id.btnNextComic)
    LinearLayout btnNextComic;

    /**
     * Chapter address with "/all-pages" appended in onCreate; the background task fetches it only
     * if it contains "http".
     */
    public String url = "";

    String checksex;
    String title = "";
    /**
     * Link of the next chapter scraped by getNextChapter; it stays empty when none is found, and
     * every next-chapter handler does nothing while it is empty.
     */
    String urlNextComic = "";

    /**
     * Image links of the chapter in page order; replaced by a fresh list at the start of the
     * background task and reversed in place for right-to-left reading.
     */
    List<String> arrImage = new ArrayList<>();
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    int position;

    public String nameManga = "";


    IronSourceBannerLayout banner;
    @BindView(R.id.layoutBlack)
    LinearLayout layoutBlack;

    /**
     * Value of the per-open counter before this open's increment; even values above 20 request an
     * interstitial.
     */
    int iUseApp;

    InterstitialAd ggInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, since a window rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // A missing genres extra makes contains throw on null; the catch swallows it, and the
        // window then stays without the acceleration flag.
        try {
            checksex = getIntent().getStringExtra(Const.KEY_SEND_GENRES);
            if (!checksex.contains("Webtoons")) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }

        } catch (Exception ex) {


        }

        setContentView(R.layout.activity_view_picture);
        ButterKnife.bind(this);

        sharedPreferences = getSharedPreferences(Const.KEY_SHAREDPRE, MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // Counts opens of this screen: the stored value (1 when absent) is read first and then
        // saved plus one, so iUseApp keeps the pre-increment number.
        iUseApp = sharedPreferences.getInt(Const.CHECK_USE_APP, 1);
        editor.putInt(Const.CHECK_USE_APP, iUseApp + 1).commit();

        mReader = findViewById(R.id.reader);


        RelativeLayout adContainerView = findViewById(R.id.adMobView);
        IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.BANNER);
        banner = IronSource.createBanner(this, ISBannerSize.BANNER);
        // The banner view is always added to the container, but an ad is requested for it only
        // when KEY_SHOWBANER is "0".
        adContainerView.addView(banner);
        if (Const.KEY_SHOWBANER.equals("0")) {
            IronSource.loadBanner(banner);
        }

        if (getIntent() != null) {
            url = getIntent().getStringExtra(Const.KEY_SEND_URL) + "/all-pages";
            nameManga = getIntent().getStringExtra(Const.KEY_SEND_NAME);
        }

        // Records the opened chapter URL under the manga name, so a later read of that key returns
        // the last chapter viewed.
        editor.putString(nameManga, url).commit();

        // When Const.BANNER equals "abc" the next-chapter button always navigates; otherwise a
        // second open counter decides between button navigation and navigation after a banner
        // click.
        if (Const.BANNER.equals("abc")) {
            btnNextComic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!urlNextComic.isEmpty()) {
                        try {
                            IronSource.destroyBanner(banner);
                            finish();
                            // Finishing first keeps this chapter off the back stack, so Back from
                            // the new chapter does not return here; the genres extra is passed on
                            // so the acceleration choice repeats.
                            Intent intent = new Intent(ViewPictureActivity.this, ViewPictureActivity.class);
                            intent.putExtra(Const.KEY_SEND_URL, urlNextComic);
                            intent.putExtra(Const.KEY_SEND_NAME, nameManga);
                            intent.putExtra(Const.KEY_SEND_GENRES, checksex);
                            startActivity(intent);
                        } catch (Exception ex) {

                        }

                    }
                }
            });

        } else {

            // This local counter shadows the iUseApp field and reads TOTAL_USE_APP, a count
            // separate from the one that gates interstitials.
            int iUseApp = sharedPreferences.getInt(Const.TOTAL_USE_APP, 1);
            editor.putInt(Const.TOTAL_USE_APP, iUseApp + 1).commit();

            // Example: if NUMBER_CLICK parses to 5, stored counts 25 and 30 enter this branch, 23
            // does not because it is not a multiple of 5, and 20 does not because it is not above
            // 20.
            if (iUseApp % (Integer.valueOf(Const.NUMBER_CLICK)) == 0 && iUseApp > 20) {
                // In this branch btnNextComic gets no listener; leaving the chapter happens
                // through a banner click instead, and layoutBlack is made non-clickable.
                layoutBlack.setClickable(false);
                banner.setBannerListener(new BannerListener() {
                    @Override
                    public void onBannerAdLoaded() {

                    }

                    @Override
                    public void onBannerAdLoadFailed(IronSourceError ironSourceError) {

                    }

                    @Override
                    public void onBannerAdClicked() {
                        // Waits 2000 ms after the banner click before finishing and opening the
                        // next chapter, with the same empty-URL check as the button.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (!urlNextComic.isEmpty()) {
                                    try {
                                        IronSource.destroyBanner(banner);
                                        finish();
                                        Intent intent = new Intent(ViewPictureActivity.this, ViewPictureActivity.class);
                                        intent.putExtra(Const.KEY_SEND_URL, urlNextComic);
                                        intent.putExtra(Const.KEY_SEND_NAME, nameManga);
                                        intent.putExtra(Const.KEY_SEND_GENRES, checksex);
                                        startActivity(intent);
                                    } catch (Exception ex) {

                                    }

                                }
                            }
                        }, 2000);


                    }

                    @Override
                    public void onBannerAdScreenPresented() {

                    }

                    @Override
                    public void onBannerAdScreenDismissed() {

                    }

                    @Override
                    public void onBannerAdLeftApplication() {

                    }
                });
            } else {

                layoutBlack.setClickable(true);
                btnNextComic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!urlNextComic.isEmpty()) {
                            try {
                                IronSource.destroyBanner(banner);
                                finish();
                                Intent intent = new Intent(ViewPictureActivity.this, ViewPictureActivity.class);
                                intent.putExtra(Const.KEY_SEND_URL, urlNextComic);
                                intent.putExtra(Const.KEY_SEND_NAME, nameManga);
                                intent.putExtra(Const.KEY_SEND_GENRES, checksex);
                                startActivity(intent);
                            } catch (Exception ex) {

                            }

                        }
                    }
                });
            }
        }


        try {
            // Uses the field iUseApp (CHECK_USE_APP before increment), so every second open is
            // eligible: 22 requests an ad and 23 does not, while 20 and below never load one
            // because of the checks further down.
            if (iUseApp % 2 == 0) {
                //2 click chuyen trang quang cao 1 lan

                if (Const.KEY_MEDIATION.equals("0")) {

                    IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL);
                    IronSource.setInterstitialListener(new InterstitialListener() {
                        /**
                         * Invoked when Interstitial Ad is ready to be shown after load function was called.
                         */
                        @Override
                        public void onInterstitialAdReady() {

                            // The readiness check guards showInterstitial, so the ad appears as
                            // soon as loading finishes, over the reader.
                            if (IronSource.isInterstitialReady()) {
                                IronSource.showInterstitial();
                            }
                        }

                        /**
                         * Invoked when Interstitial Ad failed to receive an ad.
                         * @param ironSourceError - error object represents the reason of load failure.
                         */
                        @Override
                        public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                        }

                        /**
                         * Invoked when the Interstitial Ad Unit is opened.
                         */
                        @Override
                        public void onInterstitialAdOpened() {

                        }

                        /*
                         * Invoked when the ad is closed and the user is about to return to the application.
                         */
                        @Override
                        public void onInterstitialAdClosed() {

                        }

                        /**
                         * Invoked when the ad failed to show.
                         * @param ironSourceError - An object which represents the reason of showInterstitial failure.
                         */
                        @Override
                        public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

                        }

                        // Invoked when end user clicked on the interstitial ad.
                        @Override
                        public void onInterstitialAdClicked() {

                        }

                        /**
                         * Invoked when the ad was shown successfully.
                         */
                        @Override
                        public void onInterstitialAdShowSucceeded() {

                        }
                    });


                    // The listener is registered on every even open, but loading, and so showing,
                    // starts only above 20.
                    if (iUseApp > 20) {

                        IronSource.loadInterstitial();
                    }
                } else {


                    // Same flow through Google Mobile Ads: the ad is built and given a listener
                    // that shows it immediately once it has loaded.
                    ggInterstitialAd = new InterstitialAd(ViewPictureActivity.this);
                    ggInterstitialAd.setAdUnitId(Const.IDINTERSTI);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    try {
                        ggInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                ggInterstitialAd.show();
                                super.onAdLoaded();
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                super.onAdFailedToLoad(errorCode);
                            }
                        });
                    } catch (Exception ex) {

                    }


                    if (iUseApp > 20) {

                        ggInterstitialAd.loadAd(adRequest);
                    }
                }

            }
        } catch (Exception ex) {

        }

        // Starts the background fetch; everything that needs the chapter images waits for its
        // onPostExecute.
        new viewImageComic().execute();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @OnClick(R.id.btnBack)
    void setbtnBack() {
        finish();
    }


    void loadImageComic() {

        // title is the document title read in the background task and stays empty if that read
        // failed.
        tvTitle.setText(title);

        // The saved option picks the viewer: "0" (also the default) is the left-to-right pager,
        // "1" the vertical webtoon reader and "2" the right-to-left pager; any other value sets up
        // no viewer.
        String strType = sharedPreferences.getString(Const.KEY_READING_OPTION, "0");

        if (strType.equals("0")) {
            loadLeftToRight();
        }
        if (strType.equals("1")) {

            loadImageWebtoon();
        }
        if (strType.equals("2")) {
            loadRightToLeft();
        }

        // The title bar and gradient fade out 3500 ms after the viewer is set up, whatever their
        // state at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideTitle();
            }
        }, 3500);

    }

    void loadLeftToRight() {

        viewPagerPicture.setVisibility(View.VISIBLE);

        // A single tap on the pager toggles the title overlay through changeVisible.
        viewPagerPicture.setOnChapterSingleTapListener(new GestureViewPager.OnChapterSingleTapListener() {
            @Override
            public void onSingleTap() {
                changeVisible();
            }
        });

        tvNumberPage.setVisibility(View.VISIBLE);

        mPagesAdapter = new PagesAdapter(getSupportFragmentManager());
        mPagesAdapter.setImageUrls(arrImage);

        viewPagerPicture.setAdapter(mPagesAdapter);
        // Keeps four pages on each side of the current one alive and separates pages by a 16 pixel
        // margin.
        viewPagerPicture.setOffscreenPageLimit(4);
        viewPagerPicture.setPageMargin(16);
        setNumberPicture();
        viewPagerPicture.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reaching index 3 starts loadImage, which loads the chapter images one after
                // another into imgdemo.
                if (position == 3) {
                    loadImage();

                }
                setNumberPicture();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Only one of the two viewers is visible at a time: the pager here, the webtoon reader in
        // loadImageWebtoon.
        findViewById(R.id.reader).setVisibility(View.GONE);
        findViewById(R.id.viewpagerPicture).setVisibility(View.VISIBLE);
    }

    void loadRightToLeft() {
        viewPagerPicture.setVisibility(View.VISIBLE);

        viewPagerPicture.setOnChapterSingleTapListener(new GestureViewPager.OnChapterSingleTapListener() {
            @Override
            public void onSingleTap() {
                changeVisible();
            }
        });

        tvNumberPage.setVisibility(View.VISIBLE);

        mPagesAdapter = new PagesAdapter(getSupportFragmentManager());
        mPagesAdapter.setImageUrls(arrImage);

        // Reverses arrImage in place, so index 0 holds the chapter's last image and the page
        // counter must count from the right.
        Collections.reverse(arrImage);

        viewPagerPicture.setAdapter(mPagesAdapter);

        // Passing size, one past the last index, lands on the last page once ViewPager clamps it,
        // and that page is the chapter's first image after the reversal.
        viewPagerPicture.setCurrentItem(arrImage.size());

        viewPagerPicture.setOffscreenPageLimit(4);
        viewPagerPicture.setPageMargin(16);
        setNumberPictureRightToLeft();
        viewPagerPicture.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 3 counts from the left end, which after the reversal is the fourth image
                // from the chapter's end.
                if (position == 3) {
                    loadImage();
                }
                setNumberPictureRightToLeft();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        findViewById(R.id.reader).setVisibility(View.GONE);
        findViewById(R.id.viewpagerPicture).setVisibility(View.VISIBLE);
    }

    void loadImageWebtoon() {
        try {
            // The reader opens on its first page, so the counter starts at 1.
            tvNumberPage.setText("Page " + 1 + "/" + arrImage.size());
        } catch (Exception ex) {

        }
        mReader.initAdapter(this);
        mReader.applyConfig(true, false, false, false);
        mReader.setPages(arrImage);
        mReader.notifyDataSetChanged();

        mReader.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                try {
                    // The counter shows the page arrived at.
                    tvNumberPage.setText("Page " + (newPosition + 1) + "/" + arrImage.size());
                } catch (Exception ex) {

                }

            }
        });
        // Shows the webtoon reader and hides the pager, the reverse of the two pager setups.
        findViewById(R.id.reader).setVisibility(View.VISIBLE);
        findViewById(R.id.viewpagerPicture).setVisibility(View.GONE);
    }


    /**
     * Toggles the title bar and gradient together with 500 ms fades, using layoutTitle's
     * visibility as the state for both.
     */
    public void changeVisible() {

        if (layoutTitle.getVisibility() == View.GONE) {

            // Alpha is set to 0 before VISIBLE so the view fades in instead of flashing at full
            // opacity.
            layoutTitle.setAlpha(0);
            layoutTitle.setVisibility(View.VISIBLE);

            // Clearing the listener matters: the animator keeps the one from an earlier fade-out,
            // which would otherwise set the view GONE at the end of this fade-in.
            layoutTitle.animate()
                    .alpha(1)
                    .setDuration(500)
                    .setListener(null);

            gradient.setAlpha(0);
            gradient.setVisibility(View.VISIBLE);

            gradient.animate()
                    .alpha(1)
                    .setDuration(500)
                    .setListener(null);


        } else {
            // Visibility turns GONE only when the fade ends, so a tap during the fade still sees
            // VISIBLE and takes this branch again.
            layoutTitle.animate()
                    .alpha(0)
                    .setDuration(500)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {

                            layoutTitle.setVisibility(View.GONE);
                        }
                    });

            gradient.animate()
                    .alpha(0)
                    .setDuration(500)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {

                            gradient.setVisibility(View.GONE);
                        }
                    });

        }

    }

    /**
     * Unconditional fade-out used for the timed hide; it leaves the GONE-setting listener that
     * changeVisible clears before fading in.
     */
    void hideTitle() {
        layoutTitle.animate()
                .alpha(0)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {

                        layoutTitle.setVisibility(View.GONE);
                    }
                });

        gradient.animate()
                .alpha(0)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {

                        gradient.setVisibility(View.GONE);
                    }
                });


    }

    /**
     * Background fetch and parse of the chapter; doInBackground fills the shared fields, and
     * onPostExecute starts the viewer on the main thread.
     */
    class viewImageComic extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress overlay stays until onPostExecute hides it, whatever the fetch result.
            layoutProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // A new list is assigned instead of clearing the old one, so after a failure
                // arrImage holds only the links gathered before the exception.
                arrImage = new ArrayList<>();

                // For a non-http URL doc keeps its previous value, or null. A null doc, or a page
                // without a "content" element, throws NullPointerException below, which the catch
                // handles too.
                if (url.contains("http")) {
                    doc = Jsoup.connect(url).get();
                }
                try {
                    // A failed title read leaves title as it was.
                    title = doc.title();
                } catch (Exception ex) {

                }

                Elements images = doc.getElementsByClass("content").first().getElementsByTag("img");


                int Size = images.size();
                // When VALUE_SCREEN is "1" only the first 6 img tags are examined; ad images are
                // dropped after this cap, so fewer than 6 links can remain.
                if (Const.VALUE_SCREEN.equals("1")) {
                    Size = Math.min(6, images.size());
                }

                // Thêm toàn bộ link hình ảnh của từng chap vào mảng
                for (int i = 0; i < Size; i++) {

                    String linkImage = images.get(i).attr("src");
                    // Links whose src contains "/ads/" are skipped; an img without src yields
                    // Jsoup's empty attribute value, which is added.
                    if (!linkImage.contains("/ads/")) {
                        arrImage.add(linkImage);

                    }

                }
            } catch (IOException | RuntimeException e) {
                // IOException from the fetch and runtime errors from parsing both end the loop
                // early and are only logged.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // arrImage is always non-null here because the task assigns a list first; doc is null
            // when the fetch did not succeed.
            if (doc != null && arrImage != null) {

                // A page showing the not-yet-published notice finishes the activity and shows a
                // toast; finish does not return, so the viewer setup below still runs.
                if (doc.text().contains("we can notify you when new chapters published")) {
                    finish();
                    Toast.makeText(ViewPictureActivity.this, "Sorry, This chapter is not available yet.",
                            Toast.LENGTH_LONG).show();
                }

                loadImageComic();

                // Runs after the viewer is set up; it reads doc and sets urlNextComic and the
                // button's visibility.
                getNextChapter();
            }
            layoutProgressBar.setVisibility(View.GONE);
        }
    }

    void getNextChapter() {
        try {

            // Takes the anchors in the first "list-switcher-2" element; each link whose text
            // contains NEXT, in any case, overwrites urlNextComic, so the last such link wins.
            Elements elebutton = doc.getElementsByClass("list-switcher-2").first().getElementsByTag("a");
            for (int i = 0; i < elebutton.size(); i++) {
                Element check = elebutton.get(i);
                if (check.text().toUpperCase().contains("NEXT")) {
                    urlNextComic = check.attr("href");
                }

            }
        } catch (Exception ex) {

        }

        try {
            // Hides the button when the first "pull-left" element's HTML lacks the next URL
            // without "/all-pages"; with no next URL found, the empty string is always contained,
            // so the button stays visible but its handlers do nothing.
            String checkURlNext = doc.getElementsByClass("pull-left").first().toString();

            if (!checkURlNext.contains(urlNextComic.replace("/all-pages", ""))) {
                findViewById(R.id.btnNextComic).setVisibility(View.GONE);
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Index of the next image to preload; it only grows, so once every image has loaded, later
     * calls to loadImage do nothing.
     */
    int iLoad = 0;

    /**
     * Loads arrImage[iLoad] and, on success, advances and calls itself from the callback, chaining
     * the images one at a time; an error ends the chain with iLoad left on the failing image.
     */
    public void loadImage() {
        // loop đến hết tất cả image trong list
        if (iLoad < arrImage.size()) {
            String ImgUrl = arrImage.get(iLoad);
            try {
                //load lần lượt từng hình xuống
                Picasso.with(ViewPictureActivity.this).load(ImgUrl).into(imgdemo, new Callback() {
                    @Override
                    public void onSuccess() {
                        iLoad++;
                        loadImage();
                    }

                    @Override
                    public void onError() {

                    }
                });

            } catch (Exception ex) {

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner created in onCreate when the activity is destroyed.
        IronSource.destroyBanner(banner);
    }

    /**
     * Left-to-right counter: current index plus one, so index 0 of 12 images shows "Page 1/12".
     */
    private void setNumberPicture() {
        try {
            tvNumberPage.setText("Page " + (viewPagerPicture.getCurrentItem() + 1) + "/" + arrImage.size());
        } catch (Exception ex) {

        }

    }

    /**
     * Right-to-left counter counts from the end: with 12 images, index 11 (the chapter's first
     * image after reversal) shows "Page 1/12" and index 0 shows "Page 12/12".
     */
    private void setNumberPictureRightToLeft() {
        try {
            tvNumberPage.setText("Page " + (arrImage.size() - viewPagerPicture.getCurrentItem()) + "/" + arrImage.size());

        } catch (Exception ex) {

        }

    }
}
