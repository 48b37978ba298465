/*
 * Wraps the Smart ad SDK for the app: init configures the shared SDK instance with the site id
 * from resources, createBannerWidget builds a full-width banner view, and loadAd fills it from a
 * placement made of the site id plus page and format ids that the SmartPage and SmartFormat enums
 * read from integer resources. Interstitials go through loadInterstitial, which is throttled by
 * the static interstitialLastDisplayTime, waits for the Didomi consent SDK to be ready, and
 * requests and shows the ad only when no consent still needs collecting. The two listener base
 * classes just log, and the anonymous subclasses override only the load callback.
 */
package galrolor.francelive.francelive.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.model.SASAdPlacement;
import com.smartadserver.android.library.ui.SASBannerView;
import com.smartadserver.android.library.ui.SASInterstitialManager;
import com.smartadserver.android.library.util.SASConfiguration;

import io.didomi.sdk.Didomi;

import galrolor.francelive.francelive.R;

public class SmartAdHelper {

    /**
     * Reads the site id from R.integer.site_id and hands it with the context to the shared
     * SASConfiguration; SDK logging is switched off right after.
     */
    public static void init(Context context) {
        int siteId = context.getResources().getInteger(R.integer.site_id);
        SASConfiguration.getSharedInstance().configure(context, siteId);
        SASConfiguration.getSharedInstance().setLoggingEnabled(false);
    }

    public static SASBannerView createBannerWidget(Context context) {
        SASBannerView bannerView = new SASBannerView(context);
        // Width fills the parent and height wraps content until an ad arrives; the top margin of
        // 100 pixels leaves space above the banner.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 100, 0, 0);

        bannerView.setLayoutParams(params);

        return bannerView;
    }

    /**
     * Resolves all three ids from resources on each call, so a missing resource throws
     * Resources.NotFoundException before any request is made. The listener is replaced on every
     * call, then loadAd starts the request.
     */
    public static void loadAd(Context context, SASBannerView bannerView, SmartPage pageType, SmartFormat formatType) {
        int siteId = context.getResources().getInteger(R.integer.site_id);
        int formatId = formatType.value(context);
        int pageId = pageType.value(context);

        Log.d("FLIVE", "fetching banner widget with site_id:" + siteId + " format:" + formatId + " page:" + pageId);
        SASAdPlacement placement = new SASAdPlacement(siteId, pageId, formatId, null);

        // The anonymous subclass overrides only the load callback, so load failures are still
        // logged through the base class.
        bannerView.setBannerListener(new SASBannerViewBannerListenerImpl() {
            @Override
            public void onBannerAdLoaded(SASBannerView bannerView, SASAdElement loadedAdElement) {
                Log.i("FLIVE", "banner loading completed");

                // resize the banner to the height of the loaded ad
                bannerView.executeOnUIThread(() -> {
                    // Setting the height field alone does not lay the view out again; passing the
                    // same params back through setLayoutParams asks for a new layout pass. This
                    // runs on the UI thread because Android views must only be changed there.
                    bannerView.getLayoutParams().height = bannerView.getOptimalHeight();
                    bannerView.setLayoutParams(bannerView.getLayoutParams());
                });
            }
        });

        bannerView.loadAd(placement);
    }

    /**
     * Base listener that logs loads and failures and ignores the other events; subclasses override
     * only what they need.
     */
    static class SASBannerViewBannerListenerImpl implements SASBannerView.BannerListener {
        @Override
        public void onBannerAdLoaded(SASBannerView smartAdBannerView, SASAdElement adElement) {
            Log.i("FLIVE", "banner loaded");
        }
        @Override
        public void onBannerAdFailedToLoad(SASBannerView smartAdBannerView, Exception e) {
            Log.w("FLIVE", "banner loading failed", e);
        }
        @Override
        public void onBannerAdExpanded(SASBannerView smartAdBannerView) {
        }
        @Override
        public void onBannerAdResized(SASBannerView smartAdBannerView) {
        }
        @Override
        public void onBannerAdCollapsed(SASBannerView smartAdBannerView) {
        }
        @Override
        public void onBannerAdClicked(SASBannerView smartAdBannerView) {
        }
        @Override
        public void onBannerAdClosed(SASBannerView smartAdBannerView) {
        }
        @Override
        public void onBannerAdVideoEvent(SASBannerView smartAdBannerView, int videoEvent) {
        }
    }


    /****************************XXX INTERSTITIAL *********************************/

    private static final int LAST_DISPLAY_TIMEOUT = 1000 * 60 * 30; //30 mn
    /**
     * Time in milliseconds of the last allowed attempt; starting at 0 means the first call always
     * passes the 30-minute check. It is public and static, so every caller in the process shares
     * it.
     */
    public static long interstitialLastDisplayTime = 0;

    /**
     * Example: a call at time T passes and records T; a call 10 minutes later gives a difference
     * of 600000, not above 1800000, so it only logs "can't show inter"; a call more than 30
     * minutes after T passes again.
     */
    public static void loadInterstitial(Context context, SmartPage smartPage) {
        // Only Activity contexts get their class name logged; any other context still goes on to
        // the time check.
        if (context instanceof Activity) {
            Log.i("FLIVE", "Displaying ? interstitial ad on activity " + ((Activity) context).getLocalClassName());
        }

        if (System.currentTimeMillis() - interstitialLastDisplayTime > LAST_DISPLAY_TIMEOUT) {
            // The time is recorded before Didomi readiness and consent are checked, so the
            // 30-minute window counts from this attempt whether or not an ad is shown.
            interstitialLastDisplayTime = System.currentTimeMillis();
            try {
                // The ad request is deferred into the onReady callback; exceptions thrown while
                // getting the Didomi instance or registering the callback land in the catch below
                // and skip the ad.
                Didomi.getInstance().onReady(() -> {

                    // An ad is requested only when Didomi reports that no consent still needs to
                    // be collected; otherwise the callback does nothing.
                    if (!Didomi.getInstance().shouldConsentBeCollected()) {
                        Log.e("FLIVE", "loadInterstitial");
                        int siteId = context.getResources().getInteger(R.integer.site_id);
                        int formatId = SmartAdHelper.SmartFormat.INTERSTITIAL.value(context);
                        int pageId = smartPage.value(context);

                        SASAdPlacement adPlacement = new SASAdPlacement(siteId, pageId, formatId, null);
                        // A new manager is built for each allowed call from the site id, the given
                        // page id and the interstitial format id.
                        SASInterstitialManager manager = new SASInterstitialManager(context, adPlacement);
                        // Overrides the load callback to show the ad as soon as it arrives; every
                        // other event keeps the base class logging.
                        manager.setInterstitialListener(new SASInterstitialManagerInterstitialListenerImpl() {
                            @Override
                            public void onInterstitialAdLoaded(SASInterstitialManager interstitialManager, SASAdElement adElement) {
                                Log.i("FLIVE", "Interstitial loading completed");
                                // If the interstitial is loaded, it can then be displayed at any time.
                                interstitialManager.show();
                            }
                        });
                        manager.loadAd();
                    }
                });
            } catch (Exception e) {
                Log.e("FLIVE", "Failed to prepare didomi", e);
            }

        } else {
            Log.w("FLIVE", "can't show inter");
        }
    }

    /**
     * Base interstitial listener that only logs each event.
     */
    static class SASInterstitialManagerInterstitialListenerImpl implements SASInterstitialManager.InterstitialListener {
        @Override
        public void onInterstitialAdLoaded(SASInterstitialManager manager, SASAdElement adElement) {
            Log.i("FLIVE", "Interstitial loading completed");
        }

        @Override
        public void onInterstitialAdFailedToLoad(SASInterstitialManager manager, Exception e) {
            Log.e("FLIVE", "Interstitial onInterstitialAdFailedToLoad", e);
        }

        @Override
        public void onInterstitialAdShown(SASInterstitialManager manager) {
            Log.i("FLIVE", "Interstitial onInterstitialAdShown");

        }

        @Override
        public void onInterstitialAdFailedToShow(SASInterstitialManager manager, Exception e) {
            Log.e("FLIVE", "Interstitial onInterstitialAdFailedToShow", e);

        }

        @Override
        public void onInterstitialAdClicked(SASInterstitialManager manager) {
            Log.i("FLIVE", "Interstitial onInterstitialAdClicked");

        }

        @Override
        public void onInterstitialAdDismissed(SASInterstitialManager manager) {
            Log.i("FLIVE", "Interstitial onInterstitialAdDismissed");

        }

        @Override
        public void onInterstitialAdVideoEvent(SASInterstitialManager manager, int event) {
            Log.i("FLIVE", "Interstitial onInterstitialAdVideoEvent");

        }
    }

    /**
     * SmartAdSdk Ids
     */
    public enum SmartFormat {
        BANNER_UP(R.integer.format_id_banniere_haute),
        BANNER_DOWN(R.integer.format_id_banniere_basse),
        NATIVE_ATF1(R.integer.format_id_native_web_atf1),
        NATIVE_MTF1(R.integer.format_id_native_web_mtf1),
        NATIVE_BTF1(R.integer.format_id_native_web_btf1),
        INTERSTITIAL(R.integer.format_id_interstitiel),
        PAVE(R.integer.format_id_pave_article);

        /**
         * Resource id of the integer that holds the format id, not the format id itself.
         */
        private final int formatIdRes;

        SmartFormat(final int formatIdRes) {
            this.formatIdRes = formatIdRes;
        }

        /**
         * Looks the integer up on each call, so the result follows the resources of the given
         * context.
         */
        public int value(Context context) {
            return context.getResources().getInteger(formatIdRes);
        }
    }

    public enum SmartPage {
        HOME(R.integer.page_id_home),
        CATEGORY(R.integer.page_id_thematique),
        ARTICLE(R.integer.page_id_article),
        VILLE(R.integer.page_id_ville);

        private final int pageIdRes;

        SmartPage(final int pageIdRes) {
            this.pageIdRes = pageIdRes;
        }

        /**
         * Same resource lookup as SmartFormat.value, here for page ids.
         */
        public int value(Context context) {
            return context.getResources().getInteger(pageIdRes);
        }
    }
}
