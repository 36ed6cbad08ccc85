/*
 * Holds a prefix string in ｋ, a suffix string in ﾒ and an iy instance, and forwards work as tasks
 * posted through iy.ﾒ(): listener callbacks of types d and b, iu responses, and a path built from
 * a response. Paths are formed by prepending the prefix, and ﻐ places the suffix between two
 * strings produced by the static ﾒ(String, int) routine. Most methods also advance the static
 * counters ﻏ and ﺙ by setting one to the other plus a fixed step, reduced mod 128.
 */
package com.ironsource.adqualitysdk.sdk.i;

import android.graphics.drawable.Drawable;
import android.view.ViewConfiguration;

import java.util.List;

import org.json.JSONObject;

public final class iz {
    static int ﻏ = 0;
    static int ﺙ = 1;
    private final String ｋ;
    final iy ﻛ;
    private final String ﾒ;
    private final int ﾇ;

    /**
     * The arguments are stored crosswise: suffix goes to field ﾒ and prefix to field ｋ; the marker
     * byte passed on is 0.
     */
    public iz(String suffix, String prefix, iy hub) {
        this(suffix, prefix, hub, (byte) 0);
    }

    private iz(String suffix, String prefix, iy hub, byte marker) {
        this.ｋ = prefix;
        this.ﾇ = 10000;
        this.ﾒ = suffix;
        this.ﻛ = hub;
    }

    /**
     * Wraps the JSON object in a new iu; with ﻏ at its initial 0, ﺙ becomes 87.
     */
    public static iu ﾇ(JSONObject json) {
        int zero = 2 % 2;
        iu response = new iu(json);
        int step = ﻏ + 87;
        ﺙ = step % 128;
        step %= 2;
        return response;
    }

    /**
     * The posted iz$4 task has already captured the original value and listener before the
     * parameter is reused for the counter step.
     */
    public final void ｋ(int value, d listener) {
        int zero = 2 % 2;
        iy.ﾒ().post(new iz$4(this, value, listener));
        value = ﺙ + 87;
        ﻏ = value % 128;
        value %= 2;
    }

    public final void ｋ(b listener) {
        int zero = 2 % 2;
        iy.ﾒ().post(new iz$3(this, listener));
        int step = ﻏ + 5;
        ﺙ = step % 128;
        int parity = step % 2;
    }

    public final void ﻛ(iu response, ii action) {
        int zero = 2 % 2;
        iy.ﾒ().post(new iz$5(this, response, action));
        int step = ﻏ + 49;
        ﺙ = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    public final void ﾇ(iu response) {
        int zero = 2 % 2;
        // The task runs whenever the poster executes it, so ｋ(response) reads the response at that
        // time, not when ﾇ is called.
        iy.ﾒ().post(new ii() {
            @Override
            public final void ﾒ() {
                iz.this.ﻛ.ﾒ(iz.this.ｋ(response));
            }
        });
        int step = ﻏ + 19;
        ﺙ = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    /**
     * The result is the prefix followed by response.ﾒ(); e.g. a prefix "a/" and a value "b" give
     * "a/b".
     */
    private String ｋ(iu response) {
        int zero = 2 % 2;
        int step = ﺙ + 99;
        ﻏ = step % 128;
        step %= 2;
        String path = response.ﾒ();
        if (step != 0) {
            ﾒ(path);
            throw null;
        }
        return ﾒ(path);
    }

    final String ﾒ(String path) {
        int zero = 2 % 2;
        path = ｋ + path;
        int step = ﺙ + 55;
        ﻏ = step % 128;
        step %= 2;
        return path;
    }

    /**
     * Returns decoded text, then the suffix field ﾒ, then more decoded text, interning both
     * decoded parts; each length argument is derived from platform calls.
     */
    final String ﻐ() {
        int zero = 2 % 2;
        String key = new StringBuilder().append(ﾒ("", 14 - Drawable.resolveOpacity(0, 0)).intern())
                .append(ﾒ).append(ﾒ("", 1 - (ViewConfiguration.getScrollBarSize() >> 8)).intern()).toString();
        int step = ﺙ + 83;
        ﻏ = step % 128;
        step %= 2;
        return key;
    }

    // Decodes the obfuscated string two chars at a time, 16 rounds per pair.
    private static String ﾒ(String encoded, int length) {
        char[] input = encoded != null ? encoded.toCharArray() : null;
        String result;
        // The loop cursor k.ｋ is a static field shared by callers, so the whole loop holds the
        // lock on k.ﻐ to stop concurrent calls from moving it.
        synchronized (k.ﻐ) {
            char[] output = new char[input.length];
            k.ｋ = 0;
            char[] block = new char[2];

            while (k.ｋ < input.length) {
                block[0] = input[k.ｋ];
                block[1] = input[k.ｋ + 1];
                int sum = 58224;

                for (int round = 0; round < 16; ++round) {
                    // Each round first updates block[1] from block[0], then block[0] from the new
                    // block[1], subtracting a mix of the running sum, the other char shifted left
                    // 4 and right 5, and two key chars; the char casts wrap the results mod 65536.
                    block[1] = (char) (block[1] - (block[0] + sum ^ (block[0] << 4) + ﱡ ^ (block[0] >>> 5) + ﱟ));
                    block[0] = (char) (block[0] - ((block[1] + sum ^ (block[1] << 4) + ﻐ) ^ (block[1] >>> 5) + ﮐ));
                    sum -= 40503;
                }

                output[k.ｋ] = block[0];
                output[k.ｋ + 1] = block[1];
                k.ｋ += 2;
            }

            // Only the first length chars are kept, so the result can be shorter than the input.
            result = new String(output, 0, length);
        }
        return result;
    }

    /**
     * These four chars are mixed into every round of ﾒ(String, int), so changing any of them
     * changes every string it produces.
     */
    private static char ﱟ = '\u27a3';
    private static char ﮐ = '\u30a4';
    private static char ﱡ = '\u0302';
    private static char ﻐ = '\ub8cb';

    /**
     * Listener handed to the iz$4 task posted by ｋ(int, d); it receives a list of iu.
     */
    public interface d {
        void ｋ(List<iu> list);
    }

    public interface b {
        void ｋ(int code);
    }
}
