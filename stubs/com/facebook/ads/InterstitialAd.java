// Stand-in for the ad service's SDK: only what FrameList calls.
package com.facebook.ads;

/**
 * Empty here; the SDK's InterstitialAd loads and shows a full-screen ad.
 */
public class InterstitialAd {
}
