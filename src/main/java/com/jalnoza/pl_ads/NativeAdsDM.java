/*
 * Shows one native ad banner in a given RelativeLayout. The constructor sizes and fills a fixed
 * inflated layout from the passed area, wraps it in a UnifiedNativeAdView and sets up an AdLoader
 * and a Handler on the main looper. The public INativeAds methods check that the wrapper still
 * exists and post numbered messages to that Handler, which starts requests, moves, shows, hides,
 * attaches or tears down the view. Each loaded ad is bound to the wrapper's children by
 * populateUnifiedNativeAdView and replaces the previous ad, and the first load also attaches the
 * wrapper to the layout. No request is made until setVisibleAd(true) posts one.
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

public class NativeAdsDM implements INativeAds {
    private AdRequest.Builder builder;
    /**
     * Rebuilt by each setNativeAdParams call and applied to the wrapper in the constructor and in
     * message 9, so a new position only takes effect once that message runs.
     */
    private RelativeLayout.LayoutParams layoutParamNative;
    /**
     * Pixel size of the banner, set once in createNativeAdsUnified and reused by
     * populateUnifiedNativeAdView for padding and margins.
     */
    private int nativeAdsWidth;
    private int nativeAdsHeight;

    private UnifiedNativeAdView unifiedNativeAdView = null;
    /**
     * Makes sure the wrapper is attached to the layout only once. Closing sets it to true so that
     * a later load callback cannot attach it again.
     */
    private boolean firstLoad = false;
    /**
     * Holds the ad now shown so that it can be destroyed when a newer ad arrives or the banner is
     * closed.
     */
    private UnifiedNativeAd currentNativeAd = null;
    /**
     * Inflated content layout, added once as the only child of the wrapper view.
     */
    private RelativeLayout nativeView = null;

    private AdLoader nativeAdLoader;
    private AdLoader.Builder nativeBuilder;

    /**
     * Base sizes scaled by ratioLong in createNativeAdsUnified; only the width of the button
     * constant is read, for both sides of the square button.
     */
    private final int NATIVE_WIDTH_CONST  = 720;
    private final int NATIVE_HEIGHT_CONST = 110;

    private final int BTN_NATIVE_WIDTH_CONST  = 101;
    private final int BTN_NATIVE_HEIGHT_CONST = 101;

    /**
     * Every view change and every load request is posted here, so it runs on the main looper in
     * the order the messages were sent.
     */
    protected Handler adHandlerNative;

    public Activity mActivity;
    private RelativeLayout rootLayout;
    //position and current sizes
    float ratio;
    /**
     * svX and svY become the side and vertical margins in setNativeAdParams; svW and svH size the
     * banner.
     */
    int svX;
    int svY;
    int svW;
    int svH;


    public NativeAdsDM(Activity activity, RelativeLayout mLayout, final String adUnitIdNative, int currentNativePosition, int svx, int svy, int svw, int svh, final IPluginCallbacks pIPlugin) {
        mActivity = activity;
        rootLayout = mLayout;
        ratio = svw/1280.0f;
        svX = svx;
        svY = svy;
        svW = svw;
        svH = svh;

        // This has to run before setNativeAdParams, because that method builds its LayoutParams
        // from nativeAdsWidth and nativeAdsHeight, which are set here.
        createNativeAdsUnified(svX,svY,svW,svH);
        setNativeAdParams(currentNativePosition);

        // The wrapper starts out GONE and is not yet in the layout; message 18 adds it after the
        // first ad arrives.
        if (unifiedNativeAdView == null) {
            unifiedNativeAdView = new UnifiedNativeAdView(mActivity);
            unifiedNativeAdView.setLayoutParams(layoutParamNative);
            unifiedNativeAdView.addView(nativeView);
            unifiedNativeAdView.setVisibility(View.GONE);
        }

        // adHandlerNative is assigned after the loader is built. The callbacks still find it,
        // because loads are only started from inside that handler's own messages.
        nativeBuilder = new  AdLoader.Builder(mActivity, adUnitIdNative);

        nativeBuilder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                Utils.printLog("onUnifiedNativeAdLoaded");
                // The first arrival posts message 18 instead of adding the view directly, so the
                // view is attached in a later main-looper step.
                if (!firstLoad) {
                    Utils.printLog("firstLoad");
                    firstLoad = true;
                    adHandlerNative.sendEmptyMessage(18);
                    mLayout.requestLayout();
                }
                // The wrapper is null after message 12. An ad that arrives after that is destroyed
                // at once instead of being shown.
                if(unifiedNativeAdView!=null) {
                    populateUnifiedNativeAdView(unifiedNativeAd, unifiedNativeAdView);
                    // The old ad is destroyed only after the new one is bound, and only if it is a
                    // different object, so the ad on screen is never destroyed.
                    if (currentNativeAd != null && currentNativeAd != unifiedNativeAd)
                        currentNativeAd.destroy();
                    currentNativeAd = unifiedNativeAd;
                } else {
                    unifiedNativeAd.destroy();
                }
            }
        });
        nativeAdLoader = nativeBuilder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Utils.printLog("onAdFailedToLoad: " + errorCode);
            }
            @Override
            public void onAdLoaded() {
                Utils.printLog("onAdLoaded");
                super.onAdLoaded();
                // Reports the wrapper's current visibility to the plugin, or GONE once it has been
                // closed.
                pIPlugin.onBannerAdLoaded(unifiedNativeAdView != null ? unifiedNativeAdView.getVisibility() : View.GONE);
            }
            @Override
            public void onAdOpened() {
                Utils.printLog("onAdOpened");
                super.onAdOpened();
            }
        }).build();

        // Message codes: 8 reloads, 9 moves, 10 shows and reloads, 11 hides, 18 attaches, 12 tears
        // down. Any other code is ignored.
        adHandlerNative = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // reload the ad
                    case 8: {
                        builder = new AdRequest.Builder();
                        nativeAdLoader.loadAd(builder.build());
                        break;
                    }

                    // apply new position
                    case 9: {
                        if (unifiedNativeAdView != null)
                            unifiedNativeAdView.setLayoutParams(layoutParamNative);
                        break;
                    }

                    // show and reload
                    case 10: {
                        // Showing always starts a fresh request too. On first use, the empty
                        // wrapper becomes visible before any ad has been loaded or attached.
                        if (unifiedNativeAdView != null) {
                            unifiedNativeAdView.setVisibility(View.VISIBLE);
                        }
                        if (unifiedNativeAdView != null) {
                            builder = new AdRequest.Builder();
                            nativeAdLoader.loadAd(builder.build());
                        }
                        break;
                    }
                    // hide
                    case 11: {
                        if (unifiedNativeAdView != null)
                            unifiedNativeAdView.setVisibility(View.GONE);
                        break;
                    }
                    // first ad loaded: attach the view
                    case 18: {
                        if (unifiedNativeAdView != null)
                            mLayout.addView(unifiedNativeAdView);
                        break;
                    }
                    // close: detach the view
                    case 12: {
                        if (unifiedNativeAdView != null) {
                            // The view is removed if attached, then nulled. After
                            // that, every public method does nothing.
                            if(mLayout.indexOfChild(unifiedNativeAdView) != -1) {
                                mLayout.removeView(unifiedNativeAdView);
                            }
                            // firstLoad stays true from now on, which keeps the load callback from
                            // posting message 18 again.
                            unifiedNativeAdView = null;
                            firstLoad = true;
                            if (currentNativeAd != null) {
                                currentNativeAd.destroy();
                                currentNativeAd = null;
                            }
                        }
                        break;
                    }
                }
            }
        };
    }

    /**
     * Sizes every child of the inflated layout as a share of the banner's pixel size. The children
     * are read by position 0 to 7, so the layout must keep that order and those view types, or the
     * casts throw.
     */
    private void createNativeAdsUnified(int ofsetX, int ofsetY, int realWidth, int realHeight) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        // Scales by the longer of the two sides. For example, 1920 by 1080 gives 1920/1280 = 1.5,
        // so the banner is 1080 by 165 pixels.
        float ratioLong = (realWidth > realHeight ?  (float)realWidth : (float)realHeight)/1280.0f;

        nativeAdsWidth  = (int)(ratioLong*NATIVE_WIDTH_CONST);
        nativeAdsHeight = (int)(ratioLong*NATIVE_HEIGHT_CONST);

        // Inflated with a null parent, so it gets the explicit LayoutParams below.
        nativeView = (RelativeLayout) mActivity.getLayoutInflater().inflate(R.layout.dm_layout_unified, null);
        RelativeLayout.LayoutParams layoutParamView = new RelativeLayout.LayoutParams(nativeAdsWidth,nativeAdsHeight);
        nativeView.setLayoutParams(layoutParamView);

        ImageView backGroundImg = (ImageView)nativeView.getChildAt(0);
        RelativeLayout.LayoutParams layoutParamBack = (RelativeLayout.LayoutParams) backGroundImg.getLayoutParams();
        layoutParamBack.width = nativeAdsWidth;
        layoutParamBack.height = nativeAdsHeight;

        ImageView iconImg = (ImageView)nativeView.getChildAt(1);
        RelativeLayout.LayoutParams layoutParamIcon = (RelativeLayout.LayoutParams) iconImg.getLayoutParams();
        // The icon is a square of 0.86 times the banner height, with a top margin of 0.09 times
        // that height. With a height of 165 it is 141 pixels square, with a top margin of 14.
        layoutParamIcon.width = (int)(nativeAdsHeight*0.86f);
        layoutParamIcon.height = (int)(nativeAdsHeight*0.86f);
        layoutParamIcon.topMargin = (int)(nativeAdsHeight*0.09f);
        layoutParamIcon.leftMargin = (int)(nativeAdsHeight*0.99f);

        TextView appName = (TextView)nativeView.getChildAt(2);
        appName.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/pro.ttf"));
        RelativeLayout.LayoutParams layoutParamAppName = (RelativeLayout.LayoutParams) appName.getLayoutParams();
        layoutParamAppName.topMargin = (int)(nativeAdsHeight*0.2f);
        layoutParamAppName.leftMargin = (int)(nativeAdsWidth*0.09f);
        // setTextSize takes scaled pixels, so the pixel height is divided by density and cut to an
        // int. For example, 0.23 × 165 / 3 = 12.65 gives size 12.
        int sizeText = (int)((nativeAdsHeight*0.23f)/displaymetrics.density);
        appName.setTextSize(sizeText);
        appName.setText("Doodle Alchemy: Animals");
        // A preset text of more than 25 characters is cut to 25 characters plus "...". The promo
        // text below has a limit of 65.
        if(appName.getText().length() > 25)
            appName.setText(appName.getText().subSequence(0,25) + "...");

        TextView textPromo = (TextView)nativeView.getChildAt(3);
        textPromo.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/pro.ttf"));
        RelativeLayout.LayoutParams layoutParamTextPromo = (RelativeLayout.LayoutParams) textPromo.getLayoutParams();
        layoutParamTextPromo.width = (int)(nativeAdsWidth*0.6f);
        layoutParamTextPromo.height = nativeAdsHeight;
        textPromo.setPadding((int)(nativeAdsWidth*0.09f), (int)(nativeAdsHeight*0.2f), 0, 0);
        sizeText = (int)((nativeAdsHeight*0.2f)/displaymetrics.density);
        textPromo.setTextSize(sizeText);
        textPromo.setText("Doodle Alchemy: Animals");
        if(textPromo.getText().length() > 65)
            textPromo.setText(textPromo.getText().subSequence(0,65) + "...");

        RatingBar ratingBar = (RatingBar)nativeView.getChildAt(4);
        RelativeLayout.LayoutParams layoutParamRatBar = (RelativeLayout.LayoutParams)ratingBar.getLayoutParams();
        // The rating bar uses its own factor, based on 1024 rather than 1280. With a long side of
        // 1920 and a density of 3, ratioVerify is 1.875, devicePix is 0.625 and the scale is
        // 0.4375.
        float ratioVeryfyLong = realWidth > realHeight ?  (float)realWidth : (float)realHeight;
        float ratioVerify = ratioVeryfyLong/1024.0f;
        ratingBar.setRating(3.5f);
        float devicePix = (float)ratioVerify/displaymetrics.density;
        ratingBar.setScaleX(devicePix*0.7f);
        ratingBar.setScaleY(devicePix*0.7f);

        // compensate the shift caused by scaling the rating bar
        int offset1 = (int)((0.7f*ratioVerify*devicePix*47.0f) + 0.53f*nativeAdsHeight - (0.5f*ratioVerify*47.0f));
        // With the numbers above and a banner height of 165, the top margin is 38.55 + 87.45 -
        // 44.06 = 81 pixels. The left margin below comes to 137.70 + 464.4 - 220.31 = 381 pixels.
        layoutParamRatBar.topMargin = offset1;
        offset1 = (int)((2.5f*ratioVerify*47.0f*devicePix) + 0.43f*nativeAdsWidth - ((2.5f*ratioVerify*47.0f)));
        layoutParamRatBar.leftMargin = offset1;

        TextView textAppStore = (TextView)nativeView.getChildAt(5);
        RelativeLayout.LayoutParams layoutParamTextAppStore = (RelativeLayout.LayoutParams) textAppStore.getLayoutParams();
        layoutParamTextAppStore.topMargin = (int)(nativeAdsHeight*0.75f);
        layoutParamTextAppStore.leftMargin = (int)(nativeAdsWidth*0.3f);
        int sizeTextStore = (int)(nativeAdsHeight*0.15f/displaymetrics.density);
        textAppStore.setTextSize(sizeTextStore);
        textAppStore.setText("Example Studio");

        Button ctaBtn = (Button)nativeView.getChildAt(6);
        ctaBtn.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/pro.ttf"));
        RelativeLayout.LayoutParams layoutParamCtaBtn = (RelativeLayout.LayoutParams) ctaBtn.getLayoutParams();
        // The button is a square of ratioLong × 101, for example 151 pixels at ratioLong 1.5.
        layoutParamCtaBtn.height = layoutParamCtaBtn.width = (int)(ratioLong*BTN_NATIVE_WIDTH_CONST);
        layoutParamCtaBtn.leftMargin = (int)(nativeAdsWidth*0.8f);
        layoutParamCtaBtn.bottomMargin = (int)(nativeAdsHeight*0.01f);
        ctaBtn.setPadding(0,0,0,(int)(nativeAdsHeight*0.05f));
        int sizeBtnText = (int)(nativeAdsHeight*0.2f/displaymetrics.density);
        ctaBtn.setTextSize(sizeBtnText);
        ctaBtn.setText("");

        // The media view gets the same size and margins as the icon. populateUnifiedNativeAdView
        // then shows exactly one of the two.
        MediaView mediaView = (MediaView)nativeView.getChildAt(7);
        RelativeLayout.LayoutParams layoutParamMedooa = (RelativeLayout.LayoutParams) mediaView.getLayoutParams();
        layoutParamMedooa.width = (int)(nativeAdsHeight*0.86f);
        layoutParamMedooa.height = (int)(nativeAdsHeight*0.86f);
        layoutParamMedooa.topMargin = (int)(nativeAdsHeight*0.09f);
        layoutParamMedooa.leftMargin = (int)(nativeAdsHeight*0.99f);

    }

    /**
     * Registers the child views with the wrapper, fills them from the ad and hands the ad over
     * last with setNativeAd. The same views are reused for every ad, so any state a branch does
     * not set stays from the ad before.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        MediaView mediaView = (MediaView)adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.headline));
        adView.setBodyView(adView.findViewById(R.id.body));
        adView.setCallToActionView(adView.findViewById(R.id.btn));
        adView.setIconView(adView.findViewById(R.id.ads_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ratingbar));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));


        // The flag ends up true only when the ad has no store and no star rating. A rating sets it
        // back to false.
        boolean isAppInstallNativeAd = false;
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
            isAppInstallNativeAd = true;
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView)adView.getStoreView()).setText(nativeAd.getStore());
        }

        if(nativeAd.getStarRating() == null)
        {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        }else
        {
            ((RatingBar)adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
            isAppInstallNativeAd = false;
        }

        if(nativeAd.getBody() == null)
        {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        }else
        {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView)adView.getBodyView()).setText(nativeAd.getBody());
            // With the flag set, the body takes the promo layout: padded and cut after 65
            // characters. Otherwise it is cut after 25, so a 30-character body shows 25 characters
            // plus "...".
            if(isAppInstallNativeAd)
            {
                adView.getBodyView().setPadding((int)(nativeAdsWidth*0.09f), (int)(nativeAdsHeight*0.2f), 0, 0);
                if(((TextView)adView.getBodyView()).getText().length() > 65)
                    ((TextView)adView.getBodyView()).setText(((TextView)adView.getBodyView()).getText().subSequence(0,65) + "...");
            }else
            {
                if( ((TextView)adView.getBodyView()).getText().length() > 25)
                    ((TextView)adView.getBodyView()).setText(((TextView)adView.getBodyView()).getText().subSequence(0,25) + "...");

                adView.getBodyView().setPadding(0, (int) (nativeAdsHeight * 0.01f), 0, 0);
            }
        }

        if(nativeAd.getHeadline() == null)
        {
            adView.getHeadlineView().setVisibility(View.INVISIBLE);
        }else
        {
            adView.getHeadlineView().setVisibility(View.VISIBLE);
            ((TextView)adView.getHeadlineView()).setText(nativeAd.getHeadline());
            // Headlines longer than 27 characters are cut to 27 plus "...".
            if(((TextView)adView.getHeadlineView()).getText().length() > 27)
                ((TextView)adView.getHeadlineView()).setText(((TextView)adView.getHeadlineView()).getText().subSequence(0,27) + "...");
            RelativeLayout.LayoutParams layoutParamsHead = (RelativeLayout.LayoutParams) adView.getHeadlineView().getLayoutParams();
            if(isAppInstallNativeAd)
            {
                layoutParamsHead.topMargin = (int)(nativeAdsHeight * 0.04f);
            }else
            {
                // With no flag and no body, the top margin is not set here, so it keeps the value
                // it was last given.
                if(nativeAd.getBody() != null)
                {
                    layoutParamsHead.topMargin = (int)(nativeAdsHeight * 0.05f);
                }
            }
        }

        // Without an icon the media view takes its place. With an icon the media view is hidden.
        if(nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);
        } else {
            // The same view is reused for every ad, so any visibility or margin set here stays
            // until a later ad's branch sets it again.
            mediaView.setVisibility(View.GONE);
            ((ImageView)adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            // The background is only changed when the flag is set. Later ads without the flag keep
            // that background.
            if(isAppInstallNativeAd)
                adView.getCallToActionView().setBackgroundResource(R.drawable.ads_btn_content_dm);
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Can only be called once the width and height are set. A value outside 0 to 5 leaves the
     * params without rules or margins, so the RelativeLayout puts the view at its top left.
     */
    public void setNativeAdParams(int currentSide) {
        layoutParamNative = new RelativeLayout.LayoutParams(nativeAdsWidth,nativeAdsHeight);

        switch (currentSide){
            case 0: // left bottom
                layoutParamNative.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParamNative.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParamNative.leftMargin = svX;
                layoutParamNative.bottomMargin = svY;
                break;
            case 1: // center bottom
                layoutParamNative.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParamNative.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParamNative.bottomMargin = svY;
                break;
            case 2: // right bottom
                layoutParamNative.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParamNative.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParamNative.rightMargin = svX;
                layoutParamNative.bottomMargin = svY;
                break;
            case 3: // left top
                layoutParamNative.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParamNative.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParamNative.leftMargin = svX;
                layoutParamNative.topMargin = svY;
                break;
            case 4: // center top
                layoutParamNative.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParamNative.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParamNative.topMargin = svY;
                break;
            case 5: // right top
                layoutParamNative.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParamNative.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParamNative.rightMargin = svX;
                layoutParamNative.topMargin = svY;
                break;
        }
    }



    @Override
    public void requestNativeAds() {
        // Only reloads while the wrapper is visible, so a hidden or closed banner makes no
        // requests.
        if (unifiedNativeAdView != null && unifiedNativeAdView.getVisibility() == View.VISIBLE)
            adHandlerNative.sendEmptyMessage(8);
    }

    @Override
    public void setPositionAd(int pos) {
        if (unifiedNativeAdView != null){
            // The params are replaced on the caller's thread right away, but they are only applied
            // to the view when message 9 runs.
            setNativeAdParams(pos);
            adHandlerNative.sendEmptyMessage(9);
        }
    }

    @Override
    public void setVisibleAd(boolean isVisible) {
        // True posts show and reload (10), false posts hide (11). A later load callback does not
        // change visibility.
        if (unifiedNativeAdView != null)
            adHandlerNative.sendEmptyMessage(isVisible ? 10 : 11);
    }

    @Override
    public void closeAd() {
        // Posts the teardown. The wrapper is only nulled when message 12 runs, so calls made
        // before that still post their messages.
        if (unifiedNativeAdView != null)
            adHandlerNative.sendEmptyMessage(12);
    }
}
