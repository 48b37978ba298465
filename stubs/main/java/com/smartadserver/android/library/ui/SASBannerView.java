// Stand-in for the Smart AdServer SDK's banner: no ad server is called; loadAd delivers a
// placeholder ad of a banner's height (50 dp) on the main thread.
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.model.SASAdPlacement;

public class SASBannerView extends View {

    public interface BannerListener {
        void onBannerAdLoaded(SASBannerView bannerView, SASAdElement adElement);

        void onBannerAdFailedToLoad(SASBannerView bannerView, Exception e);

        void onBannerAdExpanded(SASBannerView bannerView);

        void onBannerAdResized(SASBannerView bannerView);

        void onBannerAdCollapsed(SASBannerView bannerView);

        void onBannerAdClicked(SASBannerView bannerView);

        void onBannerAdClosed(SASBannerView bannerView);

        void onBannerAdVideoEvent(SASBannerView bannerView, int videoEvent);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BannerListener bannerListener;
    private int optimalHeight;
    public SASAdPlacement placement;

    public SASBannerView(Context context) {
        super(context);
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void loadAd(SASAdPlacement placement) {
        this.placement = placement;
        mainHandler.post(() -> {
            // The height is fixed at 50 dp for every placement and format. A 3.0 density gives 150
            // px. The real SDK sizes the banner from the ad it delivers.
            optimalHeight = Math.round(50 * getResources().getDisplayMetrics().density);
            setBackgroundColor(Color.LTGRAY);
            if (bannerListener != null) {
                bannerListener.onBannerAdLoaded(this, new SASAdElement());
            }
        });
    }

    public int getOptimalHeight() {
        return optimalHeight;
    }

    public void executeOnUIThread(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
