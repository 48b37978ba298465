// Stand-in for the Smart AdServer SDK's interstitial manager: no ad server is called; loadAd
// reports a loaded ad on the main thread and show reports it shown.
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.model.SASAdPlacement;

public class SASInterstitialManager {

    public interface InterstitialListener {
        void onInterstitialAdLoaded(SASInterstitialManager manager, SASAdElement adElement);

        void onInterstitialAdFailedToLoad(SASInterstitialManager manager, Exception e);

        void onInterstitialAdShown(SASInterstitialManager manager);

        void onInterstitialAdFailedToShow(SASInterstitialManager manager, Exception e);

        void onInterstitialAdClicked(SASInterstitialManager manager);

        void onInterstitialAdDismissed(SASInterstitialManager manager);

        void onInterstitialAdVideoEvent(SASInterstitialManager manager, int event);
    }

    public final SASAdPlacement placement;
    private InterstitialListener interstitialListener;

    /**
     * The context is ignored in this stub, whereas the real manager uses it to display the
     * interstitial.
     */
    public SASInterstitialManager(Context context, SASAdPlacement placement) {
        this.placement = placement;
    }

    public void setInterstitialListener(InterstitialListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> interstitialListener.onInterstitialAdLoaded(this, new SASAdElement()));
    }

    public void show() {
        interstitialListener.onInterstitialAdShown(this);
    }
}
