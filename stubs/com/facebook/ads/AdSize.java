// Stand-in for the ad service's SDK: only what FrameList calls.
package com.facebook.ads;

/** A banner's size in dp. */
public class AdSize {
    public static final AdSize BANNER_320_50 = new AdSize(320, 50);

    final int width;
    final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
