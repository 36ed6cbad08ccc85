/*
 * Supplies platform services through libGDX. The two URL methods open links with Gdx.net, and
 * showAcceptPopup runs its callback at once. The queries return fixed values. Dialogs, toasts,
 * sharing, language changes and lifecycle hooks do nothing, and no state is held between calls.
 */
package com.jalnoza.seabattle.resolvers;

import com.badlogic.gdx.Gdx;
import com.jalnoza.seabattle.interfaces.IEndEvent;
import com.jalnoza.seabattle.interfaces.IPlatformManager;
import com.jalnoza.seabattle.interfaces.IPlatformResolver;

public class PlatformResolver implements IPlatformResolver {
    @Override
    public void share(String subject, String text, String title) {

    }

    @Override
    public void openUrl(String url) {
        Gdx.net.openURI(url);
    }

    @Override
    public void openAppUrl(String appName) {
        Gdx.net.openURI("https://play.google.com/store/apps/details?id="+appName);
    }

    @Override
    public void showToast(String text) {

    }

    @Override
    public String getCountry() {
        return "";
    }

    @Override
    public String getLanguage() {
        return "";
    }

    @Override
    public void setLanguage(String language, String country) {

    }

    @Override
    public boolean getNetworkState(boolean isConnected) {
        return true;
    }

    @Override
    public void setPlatformManager(IPlatformManager platformManager) {

    }

    @Override
    public void restart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void generateDynamicLink(String link, String shortName) {

    }

    @Override
    public void getInvitationProperties() {

    }

    @Override
    public boolean checkInstallApp(String packageName) {
        return false;
    }

    @Override
    public String getVersionName() {
        return "1.0.0";
    }

    @Override
    public void showAcceptPopup(IEndEvent endEvent) {
        endEvent.onEndEvent();
    }

    @Override
    public boolean isAcceptedPolicy() {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void showProgressDialog(String message) {

    }

    @Override
    public void removeProgressDialog() {

    }

    @Override
    public boolean isTelekom() {
        return false;
    }
}
