package com.lordalix.friendsfinder.friendsearchnumber.gallant_adservices;

/**
 * What runs once an interstitial shown before leaving or opening a screen is gone.
 */
public class AdDialogHelper {

    public interface AdCloseListener {
        void onAdClosed();
    }
}
