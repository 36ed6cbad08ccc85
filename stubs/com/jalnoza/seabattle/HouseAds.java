package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.Pixmap;

/**
 * STAND-IN for the house-ads client behind MyGdxGame.mHouseAds. Its inventory comes from the
 * maker's ad server, which is not rebuilt here: this stand-in never has an ad, so the menus never
 * open the house-ads popup.
 */
public class HouseAds {

    public boolean isAds() {
        return false;
    }

    public Pixmap getImage() {
        return null;
    }

    public void resetAds() {
    }

    public String getPackageName() {
        return "";
    }

    public String getUrl() {
        return "";
    }

    public void clickAds(String packageName) {
    }
}
