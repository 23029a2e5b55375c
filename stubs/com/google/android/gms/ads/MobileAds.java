// Stand-in for the mobile ads SDK: there is no ad network here, so no ad is ever filled.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Does nothing here; the real call starts the SDK.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
