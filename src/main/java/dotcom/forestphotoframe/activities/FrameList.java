/*
 * Shows a horizontal strip of 20 selectable frames and an optional banner ad, then opens the
 * editor for the frame the user taps. onCreate builds the frame list first and hands that same
 * list to FrameAdapter. The click listener reads from the same list, so adapter positions and list
 * indexes line up. The chosen frame reaches ImageEditingActivity only as the "FrmID" extra. The
 * banner view is created only when a network is present, and onDestroy releases it if it exists.
 */
package dotcom.forestphotoframe.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import dotcom.forestphotoframe.R;
import dotcom.forestphotoframe.adapter.FrameAdapter;
import dotcom.forestphotoframe.model.FrameModel;
import dotcom.forestphotoframe.utility.HorizontalListView;

import java.util.ArrayList;

public class FrameList extends AppCompatActivity implements InterstitialAdListener {
    HorizontalListView grid_Frame;
    /**
     * Filled by setArraylistForFrame and shared with frameAdapter, so it must be set before the
     * adapter is built.
     */
    ArrayList<FrameModel> frameList;
    FrameAdapter frameAdapter;
    /**
     * Stays null when the device was offline at startup, which is why onDestroy checks it.
     */
    AdView adViewfb;

    private InterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        setContentView(R.layout.activity_frame_list);
        showBannerAd();

        // Must run before the adapter is created below, since FrameAdapter receives frameList and
        // would otherwise get null.
        setArraylistForFrame();

        grid_Frame = findViewById(R.id.grid_Frame);
        frameAdapter = new FrameAdapter(this,frameList);
        grid_Frame.setAdapter(frameAdapter);

        grid_Frame.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                Intent intent = new Intent(FrameList.this,ImageEditingActivity.class);
                // position is an index into frameList because the adapter was built from that
                // exact list.
                intent.putExtra("FrmID", frameList.get(position).getFrmId());
                startActivity(intent);
            }
        });
    }
    //Banner Ads.
    private void showBannerAd() {
        RelativeLayout adViewContainer = findViewById(R.id.adViewContainer_Banner);
            // When offline, the container is set to GONE so it takes no layout space, and no ad
            // view is created.
            if (isOnline()) {
                adViewContainer.setVisibility(View.VISIBLE);
                adViewfb = new AdView(this, getString(R.string.fb_Banner), AdSize.BANNER_320_50);
                adViewContainer.addView(adViewfb);
                adViewfb.loadAd();
            } else {
                adViewContainer.setVisibility(View.GONE);
            }
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network; a network that is
        // still connecting counts as online here.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner only if showBannerAd actually created it.
        if (adViewfb != null) {
            adViewfb.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    private void setArraylistForFrame(){
        // Each entry pairs the t and f mipmap resources of the same number, t1 with f1 through t20
        // with f20, and list order is the order shown in the strip.
        frameList = new ArrayList<>();
        frameList.add(new FrameModel(R.mipmap.t1, R.mipmap.f1));
        frameList.add(new FrameModel(R.mipmap.t2, R.mipmap.f2));
        frameList.add(new FrameModel(R.mipmap.t3, R.mipmap.f3));
        frameList.add(new FrameModel(R.mipmap.t4, R.mipmap.f4));
        frameList.add(new FrameModel(R.mipmap.t5, R.mipmap.f5));
        frameList.add(new FrameModel(R.mipmap.t6, R.mipmap.f6));
        frameList.add(new FrameModel(R.mipmap.t7, R.mipmap.f7));
        frameList.add(new FrameModel(R.mipmap.t8, R.mipmap.f8));
        frameList.add(new FrameModel(R.mipmap.t9, R.mipmap.f9));
        frameList.add(new FrameModel(R.mipmap.t10, R.mipmap.f10));
        frameList.add(new FrameModel(R.mipmap.t11, R.mipmap.f11));
        frameList.add(new FrameModel(R.mipmap.t12, R.mipmap.f12));
        frameList.add(new FrameModel(R.mipmap.t13, R.mipmap.f13));
        frameList.add(new FrameModel(R.mipmap.t14, R.mipmap.f14));
        frameList.add(new FrameModel(R.mipmap.t15, R.mipmap.f15));
        frameList.add(new FrameModel(R.mipmap.t16, R.mipmap.f16));
        frameList.add(new FrameModel(R.mipmap.t17, R.mipmap.f17));
        frameList.add(new FrameModel(R.mipmap.t18, R.mipmap.f18));
        frameList.add(new FrameModel(R.mipmap.t19, R.mipmap.f19));
        frameList.add(new FrameModel(R.mipmap.t20, R.mipmap.f20));

    }

}
