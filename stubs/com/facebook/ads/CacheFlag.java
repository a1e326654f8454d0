// Stand-in for Audience Network's CacheFlag: what an ad load caches ahead.
package com.facebook.ads;

public enum CacheFlag {
    VIDEO
}
