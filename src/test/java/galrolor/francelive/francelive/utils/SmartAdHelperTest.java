/*
 * Tests SmartAdHelper with the Smart SDK stubs, which post loads to the main looper instead of
 * calling a server. The tests idle that looper before checking results and read the helper's log
 * lines under the FLIVE tag. Two singletons outlive each test: the interstitial's last display
 * time and the Didomi consent flag. The @After method resets both.
 */
package galrolor.francelive.francelive.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.smartadserver.android.library.ui.SASBannerView;
import com.smartadserver.android.library.util.SASConfiguration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import galrolor.francelive.francelive.R;
import galrolor.francelive.francelive.utils.SmartAdHelper.SmartFormat;
import galrolor.francelive.francelive.utils.SmartAdHelper.SmartPage;
import io.didomi.sdk.Didomi;

@RunWith(RobolectricTestRunner.class)
public class SmartAdHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    static List<String> appLogs() {
        // Only the messages are kept, so tests can compare exact strings or whole lists.
        return ShadowLog.getLogsForTag("FLIVE").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @After
    public void reset() {
        // Both values are static, so without this reset one test's interstitial or consent state
        // would reach the next test.
        SmartAdHelper.interstitialLastDisplayTime = 0;
        Didomi.getInstance().consentToCollect = false;
    }

    @Test
    public void initConfiguresSiteIdWithLoggingOff() {
        // Set to true first, so the assertion proves init turns logging off rather than finding
        // the default false.
        SASConfiguration.getSharedInstance().loggingEnabled = true;
        SmartAdHelper.init(context);
        assertEquals(context.getResources().getInteger(R.integer.site_id), SASConfiguration.getSharedInstance().siteId);
        assertFalse(SASConfiguration.getSharedInstance().loggingEnabled);
    }

    @Test
    public void bannerLoadsPageAndFormatPlacementAndTakesAdHeight() {
        SASBannerView banner = SmartAdHelper.createBannerWidget(context);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        // Margins are in pixels, so this is 100 px whatever the screen density.
        assertEquals(100, params.topMargin);

        // ARTICLE with PAVE selects page_id_article and format_id_pave_article, checked against
        // the placement the stub keeps below.
        SmartAdHelper.loadAd(context, banner, SmartPage.ARTICLE, SmartFormat.PAVE);
        int siteId = context.getResources().getInteger(R.integer.site_id);
        int pageId = context.getResources().getInteger(R.integer.page_id_article);
        int formatId = context.getResources().getInteger(R.integer.format_id_pave_article);
        assertEquals(siteId, banner.placement.siteId);
        assertEquals(pageId, banner.placement.pageId);
        assertEquals(formatId, banner.placement.formatId);
        // For site 1, format 2 and page 3 the helper would log "fetching banner widget with
        // site_id:1 format:2 page:3".
        assertTrue(appLogs().contains("fetching banner widget with site_id:" + siteId + " format:" + formatId + " page:" + pageId));

        // Before this idle the stub has not run its posted load, and getOptimalHeight is still 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(banner.getOptimalHeight() > 0);
        assertEquals(banner.getOptimalHeight(), banner.getLayoutParams().height);
    }

    @Test
    public void interstitialIsShownOnceIn30Minutes() {
        SmartAdHelper.loadInterstitial(context, SmartPage.HOME);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(appLogs().contains("Interstitial onInterstitialAdShown"));

        // Cleared so that the exact-list assertion below sees only the second call's lines.
        ShadowLog.clear();
        SmartAdHelper.loadInterstitial(context, SmartPage.HOME);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("can't show inter"), appLogs());
    }

    @Test
    public void interstitialWaitsForConsent() {
        // With the stub's shouldConsentBeCollected returning true, the helper neither loads nor
        // shows the interstitial. The missing "loadInterstitial" log confirms it never reached the
        // load.
        Didomi.getInstance().consentToCollect = true;
        SmartAdHelper.loadInterstitial(context, SmartPage.HOME);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(appLogs().contains("loadInterstitial"));
        assertFalse(appLogs().contains("Interstitial onInterstitialAdShown"));
    }
}
