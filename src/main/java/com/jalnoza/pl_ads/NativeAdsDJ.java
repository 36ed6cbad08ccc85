/*
 * Shows one native ad inside a host RelativeLayout, sized from the given screen dimensions and
 * slid in or out at the bottom edge. The constructor inflates and scales the ad layout once, wraps
 * it in a UnifiedNativeAdView, and wires an AdLoader whose loaded callback attaches the view on
 * the first ad, starts the open slide and fills the views from the ad. The public methods set
 * fields and post message codes to the main-looper handler adHandlerNative, which makes all view
 * changes. The slide runnable and changePositionAd share posY and layoutParamNative with
 * setNativeAdParams, so the chosen placement returns only when a slide ends. Once message 12 has
 * been handled, mAdView is null and the four interface methods do nothing.
 */
package com.jalnoza.pl_ads;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class NativeAdsDJ implements INativeAds {
    public Activity mActivity;
    private Handler h = new Handler(Looper.getMainLooper());


    /**
     * Slide speed in pixels per millisecond; at 0.7 a 95-pixel-high ad covers its full height in
     * about 136 ms of elapsed time.
     */
    float SPEED_ANIM = 0.7f;
    float posY, posX;
    long currentTime;
    /**
     * -1 means no tick has run yet, so the first tick of a slide measures zero elapsed time rather
     * than the gap since the previous slide.
     */
    long saveTime = -1L;
    /**
     * Slide direction: +1 raises the ad into view, -1 lowers it out of view.
     */
    private int dAnim;
    boolean animOpen = false;
    boolean animClose = false;

    private int nativeAdsWidth;
    private int nativeAdsHeight;
    private AdLoader.Builder nativeBuilder;
    private UnifiedNativeAdView mAdView = null;
    private UnifiedNativeAd currentNativeAd = null;
    private AdLoader nativeAdLoader;
    /**
     * Set by the first loaded ad so that message 18 attaches the view to the host layout only
     * once.
     */
    private boolean firstLoad = false;
    private RelativeLayout rl1 = null;
    /**
     * Placement shared by setNativeAdParams and changePositionAd; it is rebuilt by both and
     * applied to mAdView only when message 9 is handled.
     */
    private RelativeLayout.LayoutParams layoutParamNative;
    private RelativeLayout layout_2;
    private AdRequest.Builder builder;
    protected Handler adHandlerNative;
    float ratio;
    /**
     * Base sizes at a 1024-pixel reference length; createNativeAdsUnified scales them by the
     * longer screen side divided by 1024.
     */
    private final int NATIVE_WIDTH_CONST = 576;
    private final int NATIVE_HEIGHT_CONST = 95;
    private final int BTN_NATIVE_WIDTH_CONST = 115;
    private final int BTN_NATIVE_HEIGHT_CONST = 79;
    /**
     * Screen values from the constructor; setNativeAdParams uses svX and svY as the edge margins.
     */
    int svX, svY, svW, svH;
    /**
     * Last requested corner code, reapplied by changePositionAd when a slide finishes.
     */
    private int position;

    /**
     * Runs on the main looper and reposts itself every 10 ms while animOpen or animClose is set,
     * moving posY toward 0 (open) or toward minus the ad height (closed).
     */
    private Runnable runnableAnim = new Runnable() {
        public void run() {

            currentTime = System.currentTimeMillis();
            if (saveTime == -1L)
                saveTime = currentTime;

            // The step grows with real elapsed time: 16 ms between ticks moves posY by 0.7 * 16 =
            // 11.2 px in dAnim's direction. A late handler therefore does not slow the slide.
            posY += dAnim * SPEED_ANIM * (currentTime - saveTime);
            saveTime = currentTime;

            if (animOpen) {
                // Clamping to 0 ends the open slide exactly at the resting edge. With both flags
                // now false, the changePositionAd call below restores the placement from
                // setNativeAdParams.
                if (posY >= 0) {
                    posY = 0;
                    animOpen = false;
                    h.removeCallbacks(this);
                }
            } else if (animClose) {
                // The close slide ends with the ad fully below the edge, and message 11 then sets
                // it to GONE.
                if (posY <= -nativeAdsHeight) {
                    posY = -nativeAdsHeight;
                    animClose = false;
                    h.removeCallbacks(this);
                    adHandlerNative.sendEmptyMessage(11);
                }
            }
            changePositionAd();
            // The loop stops only because it is not reposted once both flags are false;
            // removeCallbacks above clears copies already queued.
            if (animOpen || animClose)
                h.postDelayed(this, 10);
        }
    };

    /**
     * Order matters here. The layout must be built before setNativeAdParams reads nativeAdsWidth
     * and nativeAdsHeight, and those params must exist before the wrapper view takes them. The
     * view starts GONE and unattached, and nothing loads until setVisibleAd(true) posts message
     * 10. adHandlerNative is assigned last, but the listeners only read it when a load started
     * through that handler completes.
     */
    public NativeAdsDJ(Activity mActivity, final RelativeLayout layout, String adUnitID, final int position, final int svX, final int svY, int svWidth, int svHeight, final IPluginCallbacks pIPlugin) {
        this.mActivity = mActivity;

        layout_2 = layout;
        float svW = 1024;
        ratio = svWidth / svW;
        this.svX = svX;
        this.svY = svY;
        this.svW = svWidth;
        this.svH = svHeight;

        createNativeAdsUnified(svX, svY, svWidth, svHeight);
        setNativeAdParams(position);

        if (mAdView == null) {

            mAdView = new UnifiedNativeAdView(mActivity);
            mAdView.setLayoutParams(layoutParamNative);
            mAdView.addView(rl1);
            mAdView.setVisibility(View.GONE);
        }

        nativeBuilder = new AdLoader.Builder(mActivity, adUnitID);

        // Each new ad destroys the previous one, so only one ad is held at a time. If closeAd has
        // already nulled the view, the arriving ad is destroyed at once.
        nativeBuilder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                Utils.printLog("onUnifiedNativeAdLoaded");

                // On the first ad, message 18 attaches the view to the host layout. Later ads
                // reuse the view that is already attached.
                if (!firstLoad) {
                    Utils.printLog("firstLoad");
                    firstLoad = true;
                    adHandlerNative.sendEmptyMessage(18);
                    layout.requestLayout();
                }
                // Every loaded ad restarts the slide from fully hidden, even if the view was
                // already showing.
                openAnim();
                if (mAdView != null) {
                    if (currentNativeAd != null)
                        currentNativeAd.destroy();
                    currentNativeAd = unifiedNativeAd;
                    populateUnifiedNativeAdView(unifiedNativeAd, mAdView);
                } else {
                    unifiedNativeAd.destroy();
                }
            }
        });

        // Load failures are only logged, so any previous ad stays on screen. onAdLoaded passes the
        // view's current visibility to the plugin callback.
        nativeAdLoader = nativeBuilder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Utils.printLog("onAdFailedToLoad: " + errorCode);
                    }

                    @Override
                    public void onAdLoaded() {
                        Utils.printLog("onAdLoaded");
                        super.onAdLoaded();
                        if (mAdView != null) {
                            pIPlugin.onBannerAdLoaded(mAdView.getVisibility());
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        Utils.printLog("onAdOpened");
                        super.onAdOpened();
                    }
                }).build();

        // Message codes: 8 loads a new ad, 9 applies layoutParamNative, 10 shows the view and
        // loads, 11 hides, 12 detaches and destroys, 18 attaches. Posting to the main looper keeps
        // every view change on the UI thread, whatever thread the caller is on.
        adHandlerNative = new Handler(Looper.getMainLooper()) {
            /*
             * handleMessage() defines the operations to perform when
             * the Handler receives a new Message to process.
             */
            @Override
            public void handleMessage(Message inputMessage) {
                switch (inputMessage.what) {
                    case 8:
                        builder = new AdRequest.Builder();
                        nativeAdLoader.loadAd(builder.build());
                        break;
                    case 9:
                        if (mAdView != null) {
                            mAdView.setLayoutParams(layoutParamNative);
                        }
                        break;
                    case 10:
                        if (mAdView != null) {
                            mAdView.setVisibility(View.VISIBLE);
                        }
                        if (mAdView != null) {
                            builder = new AdRequest.Builder();
                            nativeAdLoader.loadAd(builder.build());
                        }
                        break;
                    case 11:
                        if (mAdView != null) {
                            mAdView.setVisibility(View.GONE);
                        }
                        break;
                    case 12:
                        if (mAdView != null) {
                            // removeView does nothing if the first ad has not attached the view yet.
                            layout_2.removeView(mAdView);
                            // With the view nulled, later interface calls and late ad arrivals
                            // become no-ops; an ad that arrives afterwards is destroyed in the
                            // loaded callback.
                            mAdView = null;
                            if (currentNativeAd != null) {
                                currentNativeAd.destroy();
                                currentNativeAd = null;
                            }
                        }
                        break;
                    case 18:
                        if (mAdView != null)
                            layout_2.addView(mAdView);
                        break;
                }
            }
        };

    }

    // ---------------------------------------
    // Native ads
    // ---------------------------------------

    private void createNativeAdsUnified(final int svX, final int svY, int svW, int svH) {
        // Every child is scaled from the longer screen side. For 1920x1080, ratio_local = 1920 /
        // 1024 = 1.875, which gives a 1080x178 ad: 576 * 1.875, and 95 * 1.875 = 178.125
        // truncated. Children are fetched by index, so the inflated layout must keep the order
        // background, icon, title, body, rating bar, store, button, media, or the casts fail.
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        float svMAX = 1024;
        float ratio_local = (svW > svH ? svW : svH) / svMAX;
        nativeAdsWidth = (int) (NATIVE_WIDTH_CONST * ratio_local);
        nativeAdsHeight = (int) (NATIVE_HEIGHT_CONST * ratio_local);

        rl1 = (RelativeLayout) mActivity.getLayoutInflater().inflate(R.layout.dj_layout_unified, null);
        RelativeLayout.LayoutParams layoutNat = new RelativeLayout.LayoutParams(nativeAdsWidth, nativeAdsHeight);
        rl1.setLayoutParams(layoutNat);

        // BACKGROUND
        ImageView imgView = (ImageView) rl1.getChildAt(0);
        RelativeLayout.LayoutParams lpBG = (RelativeLayout.LayoutParams) imgView.getLayoutParams();
        lpBG.width = nativeAdsWidth;
        lpBG.height = nativeAdsHeight;

        // ICON APP
        ImageView copyImage = (ImageView) rl1.getChildAt(1);
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) copyImage.getLayoutParams();
        // Icon size and margins follow the ad height: at height 178 it is a 137-pixel square, 21
        // px from the top and 85 px from the left.
        lp1.width = (int) (nativeAdsHeight * 0.77f);
        lp1.height = (int) (nativeAdsHeight * 0.77f);
        lp1.topMargin = (int) (nativeAdsHeight * 0.12f);
        lp1.leftMargin = (int) (nativeAdsHeight * 0.48f);

        // TITLE
        TextView textView = (TextView) rl1.getChildAt(2);
        Typeface tf = Typeface.createFromAsset(mActivity.getAssets(), "fonts/pro.ttf");
        textView.setTypeface(tf);
        RelativeLayout.LayoutParams layTP = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        layTP.topMargin = (int) (nativeAdsHeight * 0.17f);
        // Text sizes are given in sp and derived from pixel height. At height 178 and density 3.0,
        // 178 * 0.19 / 3 = 11.27, and the int cast makes that 11 sp.
        textView.setTextSize((int) (nativeAdsHeight * 0.19f / metrics.density));
        String headLine = "Doodle Alchemy: Animals";
        textView.setText(headLine);
        // Cutting to 30 characters plus "..." is the same limit populateUnifiedNativeAdView
        // applies to a loaded headline.
        if (textView.getText().length() > 30) {
            textView.setText(textView.getText().subSequence(0, 30) + "...");
        }

        // BODY
        TextView textBody = (TextView) rl1.getChildAt(3);
        Typeface tfBody = Typeface.createFromAsset(mActivity.getAssets(), "fonts/pro.ttf");
        textBody.setTypeface(tfBody);
        RelativeLayout.LayoutParams layTPBO = (RelativeLayout.LayoutParams) textBody.getLayoutParams();

        // A left margin of 1.27 times the height puts the body just right of the icon slot, which
        // ends at 0.48 + 0.77 = 1.25 times the height.
        layTPBO.leftMargin = (int) (nativeAdsHeight * 1.27f);

        layTPBO.width = (int) (nativeAdsWidth * 0.57f);
        layTPBO.height = nativeAdsHeight;
        textBody.setPadding(0, (int) (nativeAdsHeight * 0.2f), 0, 0);
        textBody.setTextSize((int) (nativeAdsHeight * 0.17f / metrics.density));
        String body = "Doodle Alchemy: Animals";
        textBody.setText(body);
        if (textBody.getText().length() > 65) {
            textBody.setText(textBody.getText().subSequence(0, 65) + "...");
        }

        // RATING BAR
        RatingBar rrr = (RatingBar) rl1.getChildAt(4);
        RelativeLayout.LayoutParams layRatingBar = (RelativeLayout.LayoutParams) rrr.getLayoutParams();
        float scale = 47;
        // Dividing by density gives the rating bar scale, 1.875 / 3 = 0.625 in the example. The
        // top margin becomes 178 * 0.53 + (23.5 * 1.875 * 0.625 - 23.5 * 1.875) = 94.34 - 16.52,
        // which truncates to 77.
        float ratio_local_1 = ratio_local / metrics.density;
        rrr.setRating(3.5f);

        rrr.setScaleX(ratio_local_1);
        rrr.setScaleY(ratio_local_1);
        // shift the margins to compensate for scaling around the view's center
        layRatingBar.topMargin = (int) (nativeAdsHeight * 0.53f + (scale * 0.5f * ratio_local * ratio_local_1 - scale * 0.5f * ratio_local));
        layRatingBar.leftMargin = (int) (nativeAdsWidth * 0.43f + (ratio_local_1 * (scale * 2.5f * ratio_local) - scale * 2.5f * ratio_local));

        // STORE
        TextView store = (TextView) rl1.getChildAt(5);
        RelativeLayout.LayoutParams layTPStore = (RelativeLayout.LayoutParams) store.getLayoutParams();
        layTPStore.topMargin = (int) (nativeAdsHeight * 0.64f);
        layTPStore.leftMargin = (int) (nativeAdsHeight * 1.60f);
        store.setTextSize((int) (nativeAdsHeight * 0.15f / metrics.density));
        String storeName = "Example Store";
        store.setText(storeName);

        // BUTTON
        Button btn = (Button) rl1.getChildAt(6);
        Typeface tf1 = Typeface.createFromAsset(mActivity.getAssets(), "fonts/pro.ttf");
        btn.setTypeface(tf1);
        RelativeLayout.LayoutParams layBT = (RelativeLayout.LayoutParams) btn.getLayoutParams();
        // The button keeps its own base size, so at 1.875 it is 215x148 and sits at 0.75 of the ad
        // width.
        layBT.width = (int) (BTN_NATIVE_WIDTH_CONST * ratio_local);
        layBT.height = (int) (BTN_NATIVE_HEIGHT_CONST * ratio_local);
        layBT.leftMargin = (int) (nativeAdsWidth * 0.75f);
        layBT.bottomMargin = (int) (nativeAdsHeight * 0.09f);
        btn.setPadding(0, 0, 0, (int) (nativeAdsHeight * 0.05f));
        btn.setTextSize((int) (nativeAdsHeight * 0.2f / metrics.density));
        String instTy = "";
        btn.setText(instTy);

        // IMAGE CONTENT
        MediaView copyImage1 = (MediaView) rl1.getChildAt(7);
        RelativeLayout.LayoutParams lpIcon = (RelativeLayout.LayoutParams) copyImage1.getLayoutParams();
        lpIcon.width = (int) (nativeAdsHeight * 0.85f);
        lpIcon.height = (int) (nativeAdsHeight * 0.85f);
        lpIcon.topMargin = (int) (nativeAdsHeight * 0.09f);
        lpIcon.leftMargin = (int) (nativeAdsHeight * 0.39f);
    }

    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view. Media content will be automatically populated in the media view once
        // adView.setNativeAd() is called.
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.headline));
        adView.setBodyView(adView.findViewById(R.id.body));
        adView.setCallToActionView(adView.findViewById(R.id.btn));
        adView.setIconView(adView.findViewById(R.id.ads_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ratingbar));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        // This flag ends true only when the ad has neither a store nor a star rating. In that case
        // it selects the roomier 65-character body with top padding, the 0.13 headline margin and
        // the alternate button background.
        boolean doesNotHaveAppContent = true;

        if (nativeAd.getStore() == null) {
            // INVISIBLE rather than GONE keeps the space, so the fixed margins set in
            // createNativeAdsUnified still line up.
            adView.getStoreView().setVisibility(View.INVISIBLE);
            doesNotHaveAppContent = true;
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            doesNotHaveAppContent = false;
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
            doesNotHaveAppContent = false;
        }


        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());

            if (doesNotHaveAppContent) {
                adView.getBodyView().setPadding(0, (int) (nativeAdsHeight * 0.2f), 0, 0);
                if (((TextView) adView.getBodyView()).getText().length() > 65) {
                    ((TextView) adView.getBodyView()).setText(((TextView) adView.getBodyView()).getText().subSequence(0, 65) + "...");
                }
            } else {
                // When a store or rating is present, the body shares its row with them and is cut
                // to 37 characters.
                if (((TextView) adView.getBodyView()).getText().length() > 37) {
                    ((TextView) adView.getBodyView()).setText(((TextView) adView.getBodyView()).getText().subSequence(0, 37) + "...");
                }

                // This padding is replaced by the full-height padding for later ads that lack
                // app content.
                adView.getBodyView().setPadding(0, 0, 0, (int) (nativeAdsHeight * 0.12f));
            }
        }

        if (nativeAd.getHeadline() == null) {
            adView.getHeadlineView().setVisibility(View.INVISIBLE);
        } else {
            adView.getHeadlineView().setVisibility(View.VISIBLE);
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            if (((TextView) adView.getHeadlineView()).getText().length() > 30) {
                ((TextView) adView.getHeadlineView()).setText(((TextView) adView.getHeadlineView()).getText().subSequence(0, 30) + "...");
            }

            RelativeLayout.LayoutParams layTPBO = (RelativeLayout.LayoutParams) adView.getHeadlineView().getLayoutParams();

            // If app content exists but the ad has no body, the top margin is left as it was: 0.17
            // from createNativeAdsUnified, or the value from an earlier ad.
            if (doesNotHaveAppContent) {
                layTPBO.topMargin = (int) (nativeAdsHeight * 0.13f);
            } else {
                if (nativeAd.getBody() != null) {
                    layTPBO.topMargin = (int) (nativeAdsHeight * 0.10f);
                }
            }
        }

        // Exactly one of the icon and media view is shown: the media view fills the slot when the
        // ad has no icon.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);
        } else {
            mediaView.setVisibility(View.GONE);
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            // The background is only replaced in the no-app-content case; the other branch sets no
            // background.
            if (doesNotHaveAppContent) {
                adView.getCallToActionView().setBackgroundResource(R.drawable.ads_btn_content_dj);
            }
        }

        // This call comes last so that every asset view is registered and filled before the ad is
        // bound to adView.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Codes 0–2 anchor to the bottom and 3–5 to the top, each going left, centre, right; the
     * centred codes ignore svX. Any other code leaves no rules or margins, and RelativeLayout then
     * places the view top-left. This method only builds the params, so callers post message 9 to
     * apply them.
     */
    public void setNativeAdParams(int position) {
        this.position = position;
        layoutParamNative = new RelativeLayout.LayoutParams(nativeAdsWidth, nativeAdsHeight);
        switch (position) {
            case 0:
                layoutParamNative.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParamNative.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParamNative.leftMargin = svX;
                layoutParamNative.bottomMargin = svY;
                break;
            case 1:
                layoutParamNative.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParamNative.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParamNative.bottomMargin = svY;
                break;
            case 2:
                layoutParamNative.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParamNative.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParamNative.rightMargin = svX;
                layoutParamNative.bottomMargin = svY;
                break;
            case 3:
                layoutParamNative.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParamNative.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParamNative.leftMargin = svX;
                layoutParamNative.topMargin = svY;
                break;
            case 4:
                layoutParamNative.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParamNative.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParamNative.topMargin = svY;
                break;
            case 5:
                layoutParamNative.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParamNative.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParamNative.rightMargin = svX;
                layoutParamNative.topMargin = svY;
                break;
        }
    }

    @Override
    public void requestNativeAds() {
        // A reload runs only while the view is VISIBLE. That includes a running close slide, and
        // the new ad's openAnim then turns the close into an open.
        if (mAdView != null && mAdView.getVisibility() == View.VISIBLE) {
            adHandlerNative.sendEmptyMessage(8);
        }
    }

    @Override
    public void setPositionAd(int position) {
        // If a slide is running, the next tick's changePositionAd overrides this with
        // bottom-centre, and the new position applies only when the slide ends.
        if (mAdView != null) {
            setNativeAdParams(position);
            adHandlerNative.sendEmptyMessage(9);
        }
    }

    @Override
    public void setVisibleAd(boolean flag) {
        if (mAdView != null) {
            if (flag) {
                // Clearing animClose stops a running close slide before it can post message 11 and
                // hide the view again. The view becomes visible at once, and the open slide starts
                // when the new ad loads.
                animClose = false;
                adHandlerNative.sendEmptyMessage(10);
            } else if (mAdView.getVisibility() == View.VISIBLE) {
                // Hiding only starts from a visible view; closeAnim ignores repeated calls.
                closeAnim();
            }
        }
    }

    @Override
    public void closeAd() {
        if (mAdView != null) {
            // Cleanup runs on the main looper, so the view stays non-null until message 12 is
            // handled.
            adHandlerNative.sendEmptyMessage(12);
        }
    }

    /**
     * The slide starts fully below the edge at minus the ad height, and the first tick runs after
     * 100 ms. removeCallbacks prevents two queued runnables from each advancing posY in the same
     * interval.
     */
    public void openAnim() {
        animOpen = true;
        animClose = false;
        saveTime = -1L;
        dAnim = 1;
        posY = -nativeAdsHeight;
        changePositionAd();
        h.removeCallbacks(runnableAnim);
        h.postDelayed(runnableAnim, 100L);
    }

    public void closeAnim() {
        // The early return stops a repeated hide from restarting the slide at 0 partway down.
        if (animClose)
            return;
        animClose = true;
        animOpen = false;
        saveTime = -1L;
        dAnim = -1;
        posY = 0;
        changePositionAd();
        h.removeCallbacks(runnableAnim);
        h.postDelayed(runnableAnim, 100L);
    }

    public void changePositionAd() {
        // While animating, the ad is bottom-centred in place of the params chosen by
        // setNativeAdParams. A negative posY pushes it below the parent's bottom edge. Once the
        // slide ends, the chosen params are back.
        layoutParamNative = new RelativeLayout.LayoutParams(nativeAdsWidth, nativeAdsHeight);
        layoutParamNative.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParamNative.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParamNative.bottomMargin = (int) posY;
        if (!animOpen && !animClose)
            setNativeAdParams(position);
        // Every call, including each 10 ms tick, posts message 9 so the view picks up the newly
        // built params on the main looper.
        adHandlerNative.sendEmptyMessage(9);
    }
}
