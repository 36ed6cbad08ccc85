package com.google.firebase.dynamiclinks;

import android.net.Uri;

/** STAND-IN (see FirebaseDynamicLinks): the deep link read from the launch intent. */
public class PendingDynamicLinkData {
    private final Uri link;

    PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
