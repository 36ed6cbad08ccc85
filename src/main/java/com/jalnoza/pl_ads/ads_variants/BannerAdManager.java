/*
 * Places a single mediation-SDK banner inside a host RelativeLayout and lets callers size,
 * position, show, hide and destroy it. The init methods convert pixel sizes to dp, pick an
 * ISBannerSize and hand off to createBannerAd, which builds the banner once and queues it for
 * adding to the layout. Every later view change is posted as a message to adHandlerBanner, so view
 * work runs on the main looper whichever thread calls in. Public setters do nothing while banner
 * is null, that is before creation or after closeBannerAd. Load results arrive through the
 * LevelPlayBannerListener methods and successful loads are forwarded to the plugin callbacks.
 */
package com.jalnoza.pl_ads.ads_variants;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalnoza.pl_ads.IAdsPluginCallbacks;
import com.jalnoza.pl_ads.Utils;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

public class BannerAdManager implements LevelPlayBannerListener {
    // сообщения для adHandlerBanner
    private static final int ADD_AD = 7;
    private static final int REQUEST_AD = 8;
    private static final int SET_PARAMS = 9;
    private static final int SHOW_AD = 10;
    private static final int HIDE_AD = 11;
    private static final int DESTROY_AD = 12;

    private final IAdsPluginCallbacks callbacks;
    private final Activity mActivity;
    private final RelativeLayout layout;
    private RelativeLayout.LayoutParams adParams;
    /**
     * Null until createBannerAd and again after closeBannerAd; every public setter checks it, and
     * createBannerAd builds a new banner only while it is null.
     */
    private IronSourceBannerLayout banner;
    /**
     * Set by the first successful load and never cleared here, so the host layout is re-requested
     * only once per manager, even across close and re-create.
     */
    private boolean firstLoad = false;
    /**
     * Filled only by initCustomSizeBannerAd; after initBannerAd the two getters still return 0.
     */
    private int bannerWidth = 0;
    private int bannerHeight = 0;
    /**
     * Pixel offsets from the anchored edges, stored at creation and reused by setParamsAd whenever
     * setPositionBannerAd switches position.
     */
    private int svX, svY;

    public BannerAdManager(Activity mActivity, RelativeLayout layout, IAdsPluginCallbacks callbacks) {
        this.mActivity = mActivity;
        this.layout = layout;
        this.callbacks = callbacks;
    }

    public void initBannerAd(String idAdMobBanktest, int widthSize, int heightSize, int pos, int svX, int svY) {
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // переводим размеры из пикселей в dp по плотности экрана
        float density = outMetrics.density;
        // The cast truncates: 1080 px at density 2.75 gives 392.7, stored as 392 dp.
        int adWidth = (int) (widthSize / density);
        int adHeight = (int) (heightSize / density);

        Utils.printLog("----------------------------------");
        Utils.printLog("density: " + outMetrics.density + " densityDpi: " + outMetrics.densityDpi + " xdpi: " + outMetrics.xdpi + " ydpi: " + outMetrics.ydpi);
        Utils.printLog("widthSize: " + widthSize + " heightSize: " + heightSize);
        Utils.printLog("adWidth: " + adWidth + " adHeight: " + adHeight);
        Utils.printLog("----------------------------------");

        ISBannerSize bannerSize = ISBannerSize.BANNER;
        // Only two presets are possible here: LARGE when the dp height reaches LARGE's height,
        // otherwise BANNER; the width check below then uses the chosen preset's width.
        if (adHeight >= ISBannerSize.LARGE.getHeight()) bannerSize = ISBannerSize.LARGE;

        Utils.printLog("bannerSize: " + bannerSize.getWidth() + " x " + bannerSize.getHeight() + " :: " + bannerSize.getDescription());

        // если отведённое место уже баннера, то баннер не создаём
        if (adWidth < bannerSize.getWidth()) {
            Utils.printLog("!!! adWidth < bannerSize.getWidth()");
        } else {
            createBannerAd(idAdMobBanktest, bannerSize, pos, svX, svY);
        }
    }

    public void initCustomSizeBannerAd(String idAdMobBanktest, int widthSize, int heightSize, int pos, int svX, int svY) {
        Utils.printLog("widthSize: " + widthSize + " heightSize: " + heightSize);

        Display display = mActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // нулевая ширина означает ширину экрана
        float screenH = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Example: widthSize 0 on a 1080 px wide screen at density 3 gives 360 dp; widthSize 600
        // at the same density gives 200 dp.
        float bannerSizeX =  widthSize == 0 ? (screenH / density) : (widthSize / density);
        float bannerSizeY = (heightSize / density);

        int bannerSizeXp = (int) bannerSizeX;
        int bannerSizeYp = (int) bannerSizeY;

        // Unlike initBannerAd, no width check is made here, so the banner is created at whatever
        // size the dp values give.
        ISBannerSize bannerSize = new ISBannerSize(bannerSizeXp, bannerSizeYp);
        // The getters report these dp values, not pixels.
        bannerWidth = bannerSize.getWidth();
        bannerHeight = bannerSize.getHeight();

        Utils.printLog("bannerWidth: " + bannerWidth + " bannerHeight: " + bannerHeight);
        createBannerAd(idAdMobBanktest, bannerSize, pos, svX, svY);
    }

    /**
     * svX and svY must be stored before setParamsAd runs, since it reads the fields, and adParams
     * must exist before ADD_AD is handled. A second call while a banner exists is ignored,
     * including its new size and position.
     */
    private void createBannerAd(String idAdMobBanktest, ISBannerSize bannerSize, int pos, int svX, int svY) {
        // если баннер уже создан, то создавать новый не нужно
        if (banner == null) {
            Utils.printLog("createBannerAd");
            this.svX = svX;
            this.svY = svY;
            banner = IronSource.createBanner(mActivity, bannerSize);
            banner.setLevelPlayBannerListener(this);

            setParamsAd(pos);
            // Only queued; the view is added later on the main looper with adParams as they are at
            // that moment.
            adHandlerBanner.sendEmptyMessage(ADD_AD);
        }
    }

    /**
     * Builds a fresh wrap-content params object anchored to one of six corners or edge centres;
     * the centred positions use only the vertical offset. Any pos outside 0 to 5 adds no rules or
     * margins, leaving the banner at the layout's top-left. It only replaces adParams and posts
     * nothing, so callers must send SET_PARAMS or ADD_AD themselves.
     */
    public void setParamsAd(int pos) {
        adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        switch (pos) {
            case 0: // BOTTOM_LEFT
                adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                adParams.leftMargin = svX;
                adParams.bottomMargin = svY;
                break;
            case 1: // BOTTOM_CENTER
                adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                adParams.bottomMargin = svY;
                break;
            case 2: // BOTTOM_RIGHT
                adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                adParams.rightMargin = svX;
                adParams.bottomMargin = svY;
                break;
            case 3: // TOP_LEFT
                adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                adParams.leftMargin = svX;
                adParams.topMargin = svY;
                break;
            case 4: // TOP_CENTER
                adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                adParams.topMargin = svY;
                break;
            case 5: // TOP_RIGHT
                adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                adParams.rightMargin = svX;
                adParams.topMargin = svY;
                break;
        }
    }

    public int getWidthBannerAd() {
        return bannerWidth;
    }

    public int getHeightBannerAd() {
        return bannerHeight;
    }

    /**
     * Queued like every view call, so it runs on the main looper after any ADD_AD already pending.
     */
    public void requestBannerAd() {
        if (banner != null)
            adHandlerBanner.sendEmptyMessage(REQUEST_AD);
    }

    public void setPositionBannerAd(int pos) {
        if (banner != null) {
            setParamsAd(pos);
            adHandlerBanner.sendEmptyMessage(SET_PARAMS);
        }
    }

    /**
     * Replaces any earlier anchoring with bottom-left, x as left margin and y as bottom margin in
     * pixels; svX and svY stay unchanged, so a later setPositionBannerAd restores the stored
     * offsets.
     */
    public void setXYBannerAd(int x, int y) {
        if (banner != null) {
            adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            adParams.leftMargin = x;
            adParams.bottomMargin = y;
            adHandlerBanner.sendEmptyMessage(SET_PARAMS);
        }
    }

    /**
     * Edits the current adParams in place and keeps its anchoring rules; adParams is set here
     * because creation filled it before banner became non-null.
     */
    public void setMarginsBannerAd(int left, int right, int top, int bottom) {
        if (banner != null) {
            adParams.leftMargin = left;
            adParams.rightMargin = right;
            adParams.topMargin = top;
            adParams.bottomMargin = bottom;
            adHandlerBanner.sendEmptyMessage(SET_PARAMS);
        }
    }

    public void setLeftMarginBannerAd(int left) {
        if (banner != null) {
            adParams.leftMargin = left;
            adHandlerBanner.sendEmptyMessage(SET_PARAMS);
        }
    }

    public void setRightMarginBannerAd(int right) {
        if (banner != null) {
            adParams.rightMargin = right;
            adHandlerBanner.sendEmptyMessage(SET_PARAMS);
        }
    }

    public void setTopMarginBannerAd(int top) {
        if (banner != null) {
            adParams.topMargin = top;
            adHandlerBanner.sendEmptyMessage(SET_PARAMS);
        }
    }

    public void setBottomMarginBannerAd(int bottom) {
        if (banner != null) {
            adParams.bottomMargin = bottom;
            adHandlerBanner.sendEmptyMessage(SET_PARAMS);
        }
    }

    /**
     * Showing also triggers a fresh banner load; hiding uses GONE, so the banner takes no space in
     * the layout.
     */
    public void setVisibleBannerAd(boolean visibility) {
        if (banner != null)
            adHandlerBanner.sendEmptyMessage(visibility ? SHOW_AD : HIDE_AD);
    }

    /**
     * Pending messages are dropped first because the handler reads the banner field when it runs,
     * and that field is nulled just below. Once this returns, createBannerAd can build a new
     * banner.
     */
    public void closeBannerAd() {
        if (banner != null) {
            for (int what : new int[]{ADD_AD, REQUEST_AD, SET_PARAMS, SHOW_AD, HIDE_AD})
                adHandlerBanner.removeMessages(what);
            adHandlerBanner.sendMessage(adHandlerBanner.obtainMessage(DESTROY_AD, banner));
            banner = null;
        }
    }

    /**
     * Runs on the main looper so view calls happen on the UI thread. banner and adParams are read
     * when a message is handled, not when it is sent, so a later setter can change params before
     * an earlier SET_PARAMS runs. DESTROY_AD alone carries the banner it destroys.
     */
    protected Handler adHandlerBanner = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_AD:
                    IronSource.loadBanner(banner);
                    break;
                case SHOW_AD:
                    banner.setVisibility(View.VISIBLE);
                    IronSource.loadBanner(banner);
                    break;
                case HIDE_AD:
                    banner.setVisibility(View.GONE);
                    break;
                case SET_PARAMS:
                    // Reapplying the params makes the view relayout, so in-place margin edits take
                    // effect here too.
                    banner.setLayoutParams(adParams);
                    break;
                case ADD_AD:
                    layout.addView(banner, adParams);
                    break;
                case DESTROY_AD:
                    IronSource.destroyBanner((IronSourceBannerLayout) msg.obj);
                    layout.removeView((IronSourceBannerLayout) msg.obj);
                    break;
            }
        }
    };

    /**
     * Forwards every successful load to the plugin, including later refreshes; the host layout is
     * asked to relayout only on the first one.
     */
    @Override
    public void onAdLoaded(AdInfo adInfo) {
        Utils.printLog("===onBannerAdLoaded");
        if (!firstLoad) {
            Utils.printLog("firstLoad");
            firstLoad = true;
            layout.requestLayout();
        }
        callbacks.onBannerAdLoaded();
    }

    /**
     * Failures are only logged; the plugin callbacks are not notified.
     */
    @Override
    public void onAdLoadFailed(IronSourceError ironSourceError) {
        Utils.printLog("===onBannerAdLoadFailed: " + ironSourceError.getErrorMessage());
    }

    /**
     * Clicks and the screen events below are only logged.
     */
    @Override
    public void onAdClicked(AdInfo adInfo) {
        Utils.printLog("===onBannerAdClicked");
    }

    @Override
    public void onAdScreenPresented(AdInfo adInfo) {
        Utils.printLog("===onBannerAdScreenPresented");
    }

    @Override
    public void onAdScreenDismissed(AdInfo adInfo) {
        Utils.printLog("===onBannerAdScreenDismissed");
    }

    @Override
    public void onAdLeftApplication(AdInfo adInfo) {
        Utils.printLog("===onBannerAdLeftApplication");
    }
}
