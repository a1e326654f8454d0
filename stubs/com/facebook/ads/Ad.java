// Stand-in for Audience Network's Ad: the ad an InterstitialAdListener reports about.
package com.facebook.ads;

public interface Ad {
}
