package com.google.firebase.dynamiclinks;

import android.net.Uri;

/** STAND-IN (see FirebaseDynamicLinks): a built link. */
public interface ShortDynamicLink {
    Uri getShortLink();
}
