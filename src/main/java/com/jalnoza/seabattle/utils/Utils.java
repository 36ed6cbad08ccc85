/*
 * Provides logging helpers that print only while PRINT_LOG is true. The static block sets it to
 * false, so as shown neither log method outputs anything. sleep blocks the calling thread for
 * whole seconds.
 */
package com.jalnoza.seabattle.utils;

import com.badlogic.gdx.Gdx;

import java.util.concurrent.TimeUnit;

public class Utils {

    public static final String TAG = "com.jalnoza.seabattle";
    private static boolean PRINT_LOG;
    static {
        PRINT_LOG = false;

    }

    public static void printLog(String message) {
        if (PRINT_LOG) {
            Gdx.app.log(TAG, message);
        }
    }
    public static void printSystemLog(String message) {
        if (PRINT_LOG) {
            System.out.print(message);
        }
    }

    public static void sleep(final long time) {
        try {
            // An interrupt ends the wait early, and the exception is only printed.
            TimeUnit.SECONDS.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
