/*
 * Host-platform services the game calls: sharing, opening URLs, country, language and version
 * queries, changing language, restart, invitations and dynamic links, network state, installed-app
 * checks, progress dialogs, toasts, and the policy acceptance popup. The IPlatformManager passed
 * to setPlatformManager is meant to receive the matching events.
 */
package com.jalnoza.seabattle.interfaces;

public interface IPlatformResolver {

    void setPlatformManager(IPlatformManager platformManager);

    void share(String url, String subject, String text);

    void openAppUrl(String url);

    void openUrl(String url);

    void restart();

    String getCountry();

    String getLanguage();

    String getVersionName();

    void setLanguage(String country, String language);

    void getInvitationProperties();

    /**
     * Returns the network state as a boolean. The flag is named for whether a not-connected
     * message is also shown.
     */
    boolean getNetworkState(boolean showNotConntrctToNetworkMessage);

    void generateDynamicLink(String link, String extension);

    boolean checkInstallApp(String url);

    void showProgressDialog(String textRes);

    /**
     * The IEndEvent listener's onEndEvent is the only hook this popup gives the caller.
     */
    void showAcceptPopup(IEndEvent listener);

    boolean isAcceptedPolicy();

    void showToast(String text);

    boolean isTelekom();

    void onWindowFocusChanged(boolean focus);

    void onDestroy();


    void removeProgressDialog();

    void onPause();
}
