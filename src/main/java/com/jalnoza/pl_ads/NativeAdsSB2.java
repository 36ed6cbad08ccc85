/*
 * Shows one Google Mobile Ads unified native ad inside a custom layout that is sized from the
 * given viewport and placed in a RelativeLayout. The constructor inflates and scales the views,
 * wraps them in a hidden UnifiedNativeAdView that is not yet attached, and builds an AdLoader. The
 * public methods only post message codes to a main-looper Handler, which loads, repositions,
 * shows, hides, attaches or tears down the view. Because the view starts GONE and requestNativeAds
 * loads only while it is visible, setVisibleAd(true) is what starts the first load. The first
 * loaded ad then attaches the view to the layout, and closeAd ends the instance for good.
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

/**
 * Keeps one ad view and at most one live UnifiedNativeAd, and replaces the ad on each successful
 * load.
 */
public class NativeAdsSB2 implements INativeAds {
    public Activity mActivity;

    private AdRequest.Builder builder;
    private AdLoader.Builder nativeBuilder;
    private AdLoader nativeAdLoader;
    private RelativeLayout.LayoutParams layoutParamNative;

    private RelativeLayout layout_2;
    private UnifiedNativeAdView unifiedNativeAdView = null;
    /**
     * This is the ad currently shown. It is destroyed when a newer ad arrives or when the view is
     * closed.
     */
    private UnifiedNativeAd currentNativeAd = null;
    /**
     * This flag is set once and never reset, so the view is added to the layout only on the first
     * load.
     */
    private boolean firstLoad = false;
    /**
     * These are the pixel size of the ad block. Both setNativeAdParams and the margin maths in
     * populateUnifiedNativeAdView read them.
     */
    private int nativeAdsWidth, nativeAdsHeight;
    private RelativeLayout nativeView = null;
    int svX, svY, svW, svH;
    float ratio;

    /**
     * This is the reference size of the ad in a 1024-unit design space. It is multiplied by the
     * viewport scale factor in createNativeAdsUnified.
     */
    private final int NATIVE_WIDTH_CONST = 563;
    private final int NATIVE_HEIGHT_CONST = 91;
    private final int BTN_NATIVE_WIDTH_CONST = 82;
    private final int BTN_NATIVE_HEIGHT_CONST = 82;


    /**
     * svW and svH drive the scale, and svX and svY become edge margins. pos picks one of six
     * anchor positions, as set out in setNativeAdParams.
     */
    public NativeAdsSB2(final Activity context, final RelativeLayout layout, String AdsId, int pos, int svX, int svY, int svW, int svH, final IPluginCallbacks pIPlugin) {
        this.mActivity = context;
        layout_2 = layout;
        ratio = (float) svW / 1024;
        this.svX = svX;
        this.svY = svY;
        this.svW = svW;
        this.svH = svH;
        // The order matters because setNativeAdParams builds its LayoutParams from nativeAdsWidth
        // and nativeAdsHeight, which are computed here first.
        createNativeAdsUnified(svX , svY, svW, svH);
        setNativeAdParams(pos);

        // The view is created GONE and is not added to layout_2 until message 18 arrives after the
        // first load.
        if (unifiedNativeAdView == null) {
            unifiedNativeAdView = new UnifiedNativeAdView(mActivity);
            unifiedNativeAdView.setLayoutParams(layoutParamNative);
            unifiedNativeAdView.addView(nativeView);
            unifiedNativeAdView.setVisibility(View.GONE);
        }

        AdLoader.Builder nativeAdBuilder = new AdLoader.Builder(mActivity, AdsId);
        // The loaded-ad callback swaps in the new ad, attaches the view on the first load, and
        // binds the ad's assets.
        nativeBuilder = nativeAdBuilder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                Utils.printLog("onUnifiedNativeAdLoaded");
                // If closeAd has already cleared the view, the new ad has nowhere to go, so it is
                // destroyed right away.
                if (unifiedNativeAdView == null) {
                    nativeAd.destroy();
                    return;
                }
                if (currentNativeAd != null) {
                    currentNativeAd.destroy();
                }
                currentNativeAd = nativeAd;
                if(!firstLoad) {
                    Utils.printLog("firstLoad");
                    firstLoad = true;
                    // The attach is queued as message 18, so layout_2.addView runs on the main
                    // thread through the handler.
                    adHandlerNative.sendEmptyMessage(18);
                    layout.requestLayout();
                }
                if (unifiedNativeAdView != null) {
                    populateUnifiedNativeAdView(nativeAd, unifiedNativeAdView);
                }
            }
        });

        // The AdListener only logs events, except onAdLoaded, which reports the view's visibility
        // constant to the plugin callback.
        nativeAdLoader = nativeBuilder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Utils.printLog("onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdLoaded() {
                Utils.printLog("onAdLoaded");
                super.onAdLoaded();
                if (unifiedNativeAdView != null) {
                    pIPlugin.onBannerAdLoaded(unifiedNativeAdView.getVisibility());
                }
            }

            @Override
            public void onAdOpened() {
                Utils.printLog("onAdOpened");
                super.onAdOpened();
            }
        }).build();
    }

    /**
     * This computes every child's size and margins as fractions of the ad height or width. For
     * svW=2048 and svH=1536, nativeKoef is 2.0, which gives 1126x182 px. The children are read by
     * index 0 to 7, so the layout must keep that child order.
     */
    private void createNativeAdsUnified(int svX, int svY, int svW, int svH) {
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // scale relative to the larger screen side
        float nativeKoef = (svW > svH ? (float) svW : svH) / 1024.0f;

        nativeAdsWidth = (int) (NATIVE_WIDTH_CONST * nativeKoef);
        nativeAdsHeight = (int) (NATIVE_HEIGHT_CONST * nativeKoef);

        nativeView = (RelativeLayout) mActivity.getLayoutInflater().inflate(R.layout.sb2_layout_unified, null);
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(nativeAdsWidth, nativeAdsHeight);
        nativeView.setLayoutParams(layoutParam);

        //background
        ImageView backgroundImg = (ImageView) nativeView.getChildAt(0);
        RelativeLayout.LayoutParams lytParam_0 = ((RelativeLayout.LayoutParams) backgroundImg.getLayoutParams());
        lytParam_0.width = nativeAdsWidth;
        lytParam_0.height = nativeAdsHeight;

        //icon
        ImageView iconImg = (ImageView) nativeView.getChildAt(1);
        lytParam_0 = ((RelativeLayout.LayoutParams) iconImg.getLayoutParams());
        // The icon is a square of 81% of the height. At a height of 182 this gives 147 px, with a
        // top margin of 16 and a left margin of 63.
        lytParam_0.width = (int) (nativeAdsHeight * 0.81f);
        lytParam_0.height = (int) (nativeAdsHeight * 0.81f);
        lytParam_0.topMargin = (int) (nativeAdsHeight * 0.09f);
        lytParam_0.leftMargin = (int) (nativeAdsHeight * 0.35f);

        //headline
        TextView textView = (TextView) nativeView.getChildAt(2);
        Typeface custom_font = Typeface.createFromAsset(mActivity.getAssets(), "fonts/pro.ttf");
        textView.setTypeface(custom_font);
        lytParam_0 = ((RelativeLayout.LayoutParams) textView.getLayoutParams());
        lytParam_0.topMargin = (int) (nativeAdsHeight * 0.25f);
        // The pixel size is divided by the density to get a scaled-pixel text size. For 182*0.23 =
        // 41.86 at density 2, this gives 20 sp after truncation to int.
        textView.setTextSize((int) ((nativeAdsHeight * 0.23f) / dm.density));
        textView.setText("Doodle Alchemy: Animals");
        // Text longer than 25 characters is cut to 25 and then "..." is added. The same rule is
        // applied again to the real headline.
        if (textView.getText().length() > 25) {
            textView.setText(textView.getText().subSequence(0, 25) + "...");
        }

        //body
        textView = (TextView) nativeView.getChildAt(3);
        custom_font = Typeface.createFromAsset(mActivity.getAssets(), "fonts/pro.ttf");
        textView.setTypeface(custom_font);
        lytParam_0 = ((RelativeLayout.LayoutParams) textView.getLayoutParams());
        // The body column is 60% of the ad width and the full ad height.
        lytParam_0.width = (int) (nativeAdsWidth * 0.6f);
        lytParam_0.height = nativeAdsHeight;
        textView.setPadding((int) (nativeAdsWidth * 0.09f), (int) (nativeAdsHeight * 0.2f), 0, 0);
        textView.setPadding(0, (int) (nativeAdsHeight * 0.2f), 0, 0);
        textView.setTextSize((int) ((nativeAdsHeight * 0.2f) / dm.density));
        textView.setText("Doodle Alchemy: Animals");
        if (textView.getText().length() > 65) {
            textView.setText(textView.getText().subSequence(0, 65) + "...");
        }
        //ratingBar
        RatingBar ratingBar = (RatingBar) nativeView.getChildAt(4);

        lytParam_0 = ((RelativeLayout.LayoutParams) ratingBar.getLayoutParams());
        // The rating bar is scaled by nativeKoef/density instead of being resized. At koef 2 and
        // density 2 the scale is 1.0.
        float ads_scale = nativeKoef / dm.density;
        ratingBar.setRating(5.0f);
        ratingBar.setScaleX(ads_scale);
        ratingBar.setScaleY(ads_scale);
        // Scaling happens around the view's centre. Half of the size change of a 120x24 box, times
        // nativeKoef, is added back so the top-left edge stays put. With a scale of 1.0 the extra
        // term is 0, which gives 107 and 442 at koef 2.
        lytParam_0.topMargin = (int) ((nativeAdsHeight * 0.59f +
                (24 * nativeKoef * ads_scale - 24 * nativeKoef) / 2f));
        lytParam_0.leftMargin = (int) (221.0f * nativeKoef + (120 * nativeKoef * ads_scale - 120 * nativeKoef) / 2f);
        //store
        textView = (TextView) nativeView.getChildAt(5);
        lytParam_0 = ((RelativeLayout.LayoutParams) textView.getLayoutParams());
        lytParam_0.topMargin = (int) (nativeAdsHeight * 0.65f);
        lytParam_0.leftMargin = (int) (nativeAdsHeight * 1.6f);
        textView.setTextSize((int) ((nativeAdsHeight * 0.15f) / dm.density));
        textView.setText("Demo Store");
        //cta btn
        Button ctaBtn = (Button) nativeView.getChildAt(6);
        custom_font = Typeface.createFromAsset(mActivity.getAssets(), "fonts/pro.ttf");
        ctaBtn.setTypeface(custom_font);
        lytParam_0 = ((RelativeLayout.LayoutParams) ctaBtn.getLayoutParams());
        // The button is a square of 82 units times nativeKoef, which is 164 px at koef 2. It sits
        // at 80.8% of the width, which is 909 px.
        lytParam_0.width = lytParam_0.height = (int) (BTN_NATIVE_WIDTH_CONST * nativeKoef);
        lytParam_0.leftMargin = (int) (nativeAdsWidth * 0.808f);
        lytParam_0.bottomMargin = (int) (nativeAdsHeight * 0.055f);
        ctaBtn.setPadding(0, 0, 0, (int) (nativeAdsHeight * 0.05f));
        ctaBtn.setTextSize((int) ((nativeAdsHeight * 0.2f) / dm.density));
        ctaBtn.setText("");
        //video (mediaView)
        MediaView videoAd = (MediaView) nativeView.getChildAt(7);
        lytParam_0 = ((RelativeLayout.LayoutParams) videoAd.getLayoutParams());
        // The media view takes the same slot as the icon, at 82% of the height. Only one of the
        // two is shown once an ad is bound.
        lytParam_0.width = (int) (nativeAdsHeight * 0.82f);
        lytParam_0.height = (int) (nativeAdsHeight * 0.82f);
        lytParam_0.topMargin = (int) (nativeAdsHeight * 0.09f);
        lytParam_0.leftMargin = (int) (nativeAdsHeight * 0.35f);
    }

    /**
     * This maps the ad's assets onto the inflated children by ID, and hides any asset that is
     * null. It also picks the layout variant from the store and rating assets, and it must run
     * before setNativeAd.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd,
                                             UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.headline));
        adView.setBodyView(adView.findViewById(R.id.body));
        adView.setCallToActionView(adView.findViewById(R.id.btn));
        adView.setIconView(adView.findViewById(R.id.ads_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ratingbar));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        // This flag ends up true only when both the store and the star rating are null. A present
        // rating sets it back to false even if the store is missing.
        boolean cta_in_center = false;

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
            cta_in_center = true;
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
            cta_in_center = false;
        }

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());

            // When the store or rating row is shown, the body keeps 37 characters plus "...";
            // otherwise it keeps 65 and the full-height top padding.
            adView.getBodyView().setPadding(0, (int) (nativeAdsHeight * 0.2f), 0, 0);
            // When a store or rating row is present, the body is cut to 37 characters and uses a
            // 1% top padding, which is 1 px at a height of 182. Otherwise the body keeps the 20%
            // padding and the 65-character limit.
            if (!cta_in_center) {
                if (((TextView) adView.getBodyView()).getText().length() > 37) {
                    ((TextView) adView.getBodyView()).setText(((TextView) adView.getBodyView()).getText().subSequence(0, 37) + "...");
                }
                adView.getBodyView().setPadding(0, (int) (nativeAdsHeight * 0.01f), 0, 0);
            } else if (((TextView) adView.getBodyView()).getText().length() > 65) {
                ((TextView) adView.getBodyView()).setText(((TextView) adView.getBodyView()).getText().subSequence(0, 65) + "...");
            }
        }

        if (nativeAd.getHeadline() == null) {
            adView.getHeadlineView().setVisibility(View.INVISIBLE);
        } else {
            adView.getHeadlineView().setVisibility(View.VISIBLE);
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            if (((TextView) adView.getHeadlineView()).getText().length() > 25) {
                ((TextView) adView.getHeadlineView()).setText(((TextView) adView.getHeadlineView()).getText().subSequence(0, 25) + "...");
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) adView.getHeadlineView().getLayoutParams();

            // When the layout is not centred and there is no body, the headline keeps the 25% top
            // margin set in createNativeAdsUnified.
            if (!cta_in_center) {
                if (nativeAd.getBody() != null) {
                    lp.topMargin = (int) (nativeAdsHeight * 0.07f);
                }
            } else {
                lp.topMargin = (int) (nativeAdsHeight * 0.05f);
            }
        }

        // If an icon is present, it replaces the media view. If there is no icon, the media view
        // is shown.
        if (nativeAd.getIcon() == null) {
            // Without an icon, the media view fills the icon slot. With an icon, the media view is
            // removed from the layout by GONE.
            adView.getIconView().setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);
        } else {
            mediaView.setVisibility(View.GONE);
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            // The button's background changes only in the layout with a store or rating row. The
            // centred variant keeps the background from the layout resource.
            if (!cta_in_center) {
                adView.getCallToActionView().setBackgroundResource(R.drawable.ads_btn_content);
            }
        }
        // This is called last so that all asset views are registered and filled before the SDK
        // binds the ad.
        adView.setNativeAd(nativeAd);
    }

    /**
     * This builds fresh LayoutParams at the ad's pixel size. Codes 0 to 5 are the bottom and top
     * anchors: left, centre and right. The centre anchors ignore svX. Any other code adds no
     * rules, so the view sits at the parent's top-left with no margins.
     */
    public void setNativeAdParams(int pos) {
        layoutParamNative = new RelativeLayout.LayoutParams(nativeAdsWidth, nativeAdsHeight);
        switch (pos) {
            case 0://left-bottom:
                layoutParamNative.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParamNative.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParamNative.leftMargin = svX;
                layoutParamNative.bottomMargin = svY;
                break;
            case 1://bottom-center:
                layoutParamNative.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParamNative.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParamNative.bottomMargin = svY;
                break;
            case 2://right-bottom:
                layoutParamNative.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParamNative.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParamNative.rightMargin = svX;
                layoutParamNative.bottomMargin = svY;
                break;
            case 3://left-top:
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
            default:
                break;
        }
    }

    /**
     * A load is requested only while the view exists and is VISIBLE. A hidden or closed ad ignores
     * the call.
     */
    public void requestNativeAds() {
        if ((unifiedNativeAdView != null) && (unifiedNativeAdView.getVisibility() == View.VISIBLE)) {
            adHandlerNative.sendEmptyMessage(8);
        }
    }

    /**
     * The new LayoutParams are built on the caller's thread and applied to the view by message 9
     * on the main thread.
     */
    public void setPositionAd(int pos) {
        if (unifiedNativeAdView != null) {
            setNativeAdParams(pos);
            adHandlerNative.sendEmptyMessage(9);
        }
    }

    /**
     * Showing the view also starts a load through message 10. Hiding only sets the view to GONE
     * and does not cancel a load in progress.
     */
    public void setVisibleAd(boolean isVisible) {
        if (unifiedNativeAdView != null) {
            if (isVisible) {
                adHandlerNative.sendEmptyMessage(10);
            } else {
                adHandlerNative.sendEmptyMessage(11);
            }
        }
    }

    public void closeAd() {
        if (unifiedNativeAdView != null) {
            adHandlerNative.sendEmptyMessage(12);
        }
    }

    /**
     * All view and loader changes run here on the main looper. Codes 8 to 12 come from the public
     * methods and code 18 comes from the first load. Unknown codes are ignored.
     */
    protected Handler adHandlerNative = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 8://requestNativeAds
                    // Each load uses a new AdRequest built with default settings.
                    builder = new AdRequest.Builder();
                    nativeAdLoader.loadAd(builder.build());
                    break;

                case 9://setPositionAd:
                    if (unifiedNativeAdView != null) {
                        unifiedNativeAdView.setLayoutParams(layoutParamNative);
                    }
                    break;

                case 10://setVisibleAd true;
                    if (unifiedNativeAdView != null) {
                        unifiedNativeAdView.setVisibility(View.VISIBLE);
                    }
                    // The null check runs again after the visibility change and still holds, so
                    // message 10 always loads when the view exists.
                    if (unifiedNativeAdView != null) {
                        builder = new AdRequest.Builder();
                        nativeAdLoader.loadAd(builder.build());
                    }
                    break;

                case 11://setVisibleAd false;
                    if (unifiedNativeAdView != null) {
                        unifiedNativeAdView.setVisibility(View.GONE);
                    }
                    break;
                case 12://close
                    if (unifiedNativeAdView != null) {
                        // The view is removed only if it is a child of the layout. Before the
                        // first ad loads, it is not attached, but close still clears the field.
                        // Afterwards the field is null, and every public method becomes a no-op.
                        if (layout_2.indexOfChild(unifiedNativeAdView) != -1) {
                            layout_2.removeView(unifiedNativeAdView);
                        }
                        unifiedNativeAdView = null;
                        if (currentNativeAd != null) {
                            currentNativeAd.destroy();
                            currentNativeAd = null;
                        }
                    }
                    break;

                // This attaches the view using the LayoutParams most recently applied in the
                // constructor or by message 9.
                case 18:
                    if (unifiedNativeAdView != null) {
                        layout_2.addView(unifiedNativeAdView);
                    }
                    break;
            }
        }
    };
}
