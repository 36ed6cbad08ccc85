/*
 * Bridges the shared game code to Android through IPlatformResolver. It opens URLs and store
 * pages, shares text, and shows toasts and a progress dialog. It also reads locale, carrier,
 * network and package data, stores policy acceptance in activity preferences, and builds and reads
 * Firebase Dynamic Links. Calls that touch views or start activities are moved onto the UI thread
 * with runOnUiThread, while results for the game are posted with Gdx.app.postRunnable so they run
 * on the libGDX render thread. Lifecycle and link results go to the IPlatformManager given through
 * setPlatformManager, which must be set before a link result arrives.
 */
package com.jalnoza.seabattle;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.jalnoza.seabattle.interfaces.IEndEvent;
import com.jalnoza.seabattle.interfaces.IPlatformManager;
import com.jalnoza.seabattle.interfaces.IPlatformResolver;
import com.jalnoza.seabattle.tools.Language;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import java.util.HashMap;
import java.util.Locale;

public class PlatformResolver implements IPlatformResolver {

    /**
     * Host activity; system services, preferences, the dialog and every intent here are reached
     * through it.
     */
    private Activity mActivity;
    /**
     * One dialog, built in the constructor and reused by showProgressDialog and
     * removeProgressDialog, so showing it again only replaces the message.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Receives lifecycle forwarding and dynamic-link results; null until setPlatformManager is
     * called, which the lifecycle methods check for but the link callbacks do not.
     */
    private IPlatformManager pIPlatformManager;

    /**
     * Holds the last invitation read by getInvitationProperties; null before any, replaced by a
     * new map on each successful read.
     */
    HashMap<String, Object> roomProperties = null;

    public PlatformResolver(Activity activity) {
        this.mActivity = activity;
        // The dialog is created here, so the resolver must be built with a live activity.
        mProgressDialog = new ProgressDialog(mActivity);
    }

    @Override
    public void setPlatformManager(IPlatformManager pIPlatformManager) {
        this.pIPlatformManager = pIPlatformManager;
    }

    @Override
    public void onPause() {
        // Lifecycle calls are forwarded only once a manager is set; before that they are dropped.
        if (pIPlatformManager != null)
            pIPlatformManager.onPause();
    }

    @Override
    public void onDestroy() {
        if (pIPlatformManager != null)
            pIPlatformManager.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (pIPlatformManager != null) {
            pIPlatformManager.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void openUrl(final String mUrl) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
                // If no app can handle the URI, starting the activity throws; the exception is
                // swallowed so the game keeps running and nothing opens.
                try {
                    mActivity.startActivity(browserIntent);
                } catch (Exception e) {
                    // do nothing
                }
            }
        });
    }

    @Override
    public void openAppUrl(final String id) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The market scheme opens the store page for the package id; if no store app
                // handles it, the exception below is ignored.
                String url = "market://details?id=" + id;
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    mActivity.startActivity(browserIntent);
                } catch (Exception e) {
                    // do nothing
                }
            }
        });
    }

    @Override
    public String getLanguage() {
        // Returns the locale string of the current resources, e.g. "en_US" for language en and
        // country US, the same pair setLanguage takes.
        return mActivity.getResources().getConfiguration().locale.toString();
    }

    @Override
    public void setLanguage(String language, String country) {
        Locale locale = new Locale(language, country);
        // Both the JVM default and the base context resources are updated, so later formatting and
        // resource lookups follow the new locale.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        mActivity.getBaseContext().getResources().updateConfiguration(config, null);
    }

    @Override
    public void showToast(final String message) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean getNetworkState(boolean isShow) {
        ConnectivityManager connManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetwork = connManager.getActiveNetworkInfo();
        // Online only when an active network exists and reports both available and connected; a
        // null active network falls to the false branch.
        if (mNetwork != null && mNetwork.isAvailable() && mNetwork.isConnected()) {
            return true;
        } else {
            // isShow lets callers check silently; when true the user also gets the localized
            // no-connection toast.
            if (isShow) showToast(Language.INTERNET_CONNECTION);
        }
        return false;
    }

    @Override
    public void showProgressDialog(final String message) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressDialog.setMessage(message);
                mProgressDialog.show();
            }
        });
    }

    @Override
    public void removeProgressDialog() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The isShowing check makes a second removal, or one before any show, do nothing.
                if (mProgressDialog.isShowing()) mProgressDialog.dismiss();
            }
        });
    }

    @Override
    public void restart() {
        // Relaunches the app's own launch activity; CLEAR_TOP closes activities above an existing
        // instance instead of stacking a new copy.
        Intent mStartActivity = mActivity.getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(mActivity.getBaseContext().getPackageName());
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivity(mStartActivity);
    }

    @Override
    public String getCountry() {
        TelephonyManager mngr = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
        // ISO country code of the registered network, e.g. "de"; it can be empty when the device
        // is not on a mobile network.
        return mngr.getNetworkCountryIso();
    }

    @Override
    public boolean checkInstallApp(final String packageName) {
        final PackageManager pm = mActivity.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Flags 0 asks only for basic info; a missing package throws NameNotFoundException,
            // which is logged and leaves packageInfo null, so the method returns false.
            packageInfo = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        boolean app_installed = false;
        if (packageInfo != null)
            app_installed = true;
        return app_installed;
    }

    @Override
    public boolean isTelekom() {
        TelephonyManager manager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = manager.getNetworkOperatorName();
        String carrierID = manager.getNetworkOperator();
        // True when the operator name contains one of the listed substrings in either casing, or
        // when the operator code matches exactly; an empty name matches none of the substrings.
        if (carrierName.indexOf("Telekom") != -1 ||
                carrierName.indexOf("telekom") != -1 ||
                carrierName.indexOf("T-Mobile") != -1 ||
                carrierName.indexOf("t-mobile") != -1 ||
                carrierID.equals("26201"))
            return true;
        else return false;
    }

    @Override
    public boolean isAcceptedPolicy() {
        SharedPreferences pref = mActivity.getPreferences(Context.MODE_PRIVATE);
        // A missing key reads as false, so a fresh install or cleared app data shows the policy
        // popup again.
        return pref.getBoolean(AcceptPopup.keyAccept, false);
    }

    @Override
    public void showAcceptPopup(final IEndEvent listener) {
        AcceptPopup acceptPopup = new AcceptPopup();
        acceptPopup.setListener(new AcceptPopup.IAcceptPopupListener() {
            @Override
            public void onPositiveClick() {
                // commit writes synchronously before the game is told, so isAcceptedPolicy already
                // returns true when the listener runs.
                SharedPreferences.Editor editor = mActivity.getPreferences(Context.MODE_PRIVATE).edit();
                editor.putBoolean(AcceptPopup.keyAccept, true);
                editor.commit();
                if (listener != null) {
                    // The listener is game code, so it is posted to the render thread rather than
                    // run on the UI thread the click arrives on.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            listener.onEndEvent();
                        }
                    });
                }
            }
        });
        // Back presses and outside taps do not dismiss it; the positive-click listener is the only
        // place here that stores acceptance.
        acceptPopup.setCancelable(false);
        acceptPopup.show(mActivity.getFragmentManager(), "acceptPopup");
    }

    @Override
    public void share(final String subject, final String body, final String title) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // createChooser lets the user pick the target app, with title as the chooser
                // heading; subject and body go into the standard extras.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, body);
                mActivity.startActivity(Intent.createChooser(sharingIntent, title));
            }
        });
    }

    @Override
    public String getVersionName() {
        PackageInfo pInfo = null;
        int versionCode = 0;
        // Stays null if the lookup fails, so callers get null rather than an exception.
        String versionName = null;
        try {
            pInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
            if (pInfo != null) {
                versionCode = pInfo.versionCode;
                versionName = pInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public void generateDynamicLink(final String domainUriPrefix, final String link) {
        // Builds a short link around the given deep link under domainUriPrefix, with Android
        // parameters naming this package and a minimum version code of 27.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(link))
                .setDomainUriPrefix(domainUriPrefix)
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder("com.jalnoza.seabattle")
                                .setMinimumVersion(27)
                                .build())
                .buildShortDynamicLink(2)
                .addOnCompleteListener(mActivity, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(Task<ShortDynamicLink> task) {
                        // Only a successful build reaches the manager; on failure nothing is
                        // called back.
                        if (task.isSuccessful()) {
                            final Uri shortLink = task.getResult().getShortLink();
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    pIPlatformManager.onDynamicLinkComplete(shortLink.toString());
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void getInvitationProperties() {
        // Reads the dynamic link that launched the current intent; when there is none the success
        // listener receives null data, which the checks below skip.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(mActivity.getIntent())
                .addOnSuccessListener(mActivity, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        if (pendingDynamicLinkData != null) {
                            Uri deepLink = pendingDynamicLinkData.getLink();
                            if (deepLink != null) {
                                // the invitation link carries room, mode and version as query parameters
                                roomProperties = new HashMap<String, Object>();
                                // Example: a link ending in ?r=42&m=1&v=3 gives room "42", mode
                                // "1" and version "3"; an absent r or m stays null.
                                roomProperties.put("room", deepLink.getQueryParameter("r"));
                                roomProperties.put("mode", deepLink.getQueryParameter("m"));
                                // Concatenating with the empty string always yields a String, so a
                                // missing v parameter arrives as the text "null".
                                roomProperties.put("version", "" + deepLink.getQueryParameter("v"));

                                // The runnable reads the roomProperties field when it runs, so if
                                // a newer read replaces the map first, the newer map is delivered.
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        pIPlatformManager.onDynamicLinkDataComplete(roomProperties);
                                    }
                                });

                            }
                        }
                    }
                })
                .addOnFailureListener(mActivity, new OnFailureListener() {
                    // Errors while reading the link are ignored, so a failed read looks the same
                    // as a launch without an invitation.
                    @Override
                    public void onFailure(Exception e) {
                    }
                });
    }

}
