// Stand-in for Audience Network's AudienceNetworkAds: initialization, with nothing to set up here.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
