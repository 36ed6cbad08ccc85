/*
 * Logs under one fixed tag when a static flag allows it, and shows long toasts on the activity's
 * UI thread.
 */
package com.jalnoza.pl_bluetooth;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

public class Utils {
    private Activity mActivity;
    public static boolean PRINT_LOG;
    final static String TAG = "pl_bluetooth";

    public Utils(Activity activity, boolean isPrintLog){
        this.mActivity = activity;
        // The flag is static, so the most recently built Utils decides logging for every caller,
        // static printLog included.
        this.PRINT_LOG = isPrintLog;
    }

    public void showToast(final String text){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(mActivity.getApplicationContext(), text, Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    public static void printLog(String text){
        if (PRINT_LOG){
            Log.i(TAG, text);
        }
    }
}
