// Stand-in for the ad service's SDK: only what FrameList calls.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/** A plain grey box of the banner's size, so that its place shows. */
public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams((int) (adSize.width * density), (int) (adSize.height * density)));
        setBackgroundColor(Color.LTGRAY);
    }

    /**
     * Does nothing here; the SDK's loadAd requests an ad over the network.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
