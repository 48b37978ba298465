/*
 * Launches the app the way the launcher does, through Start.launch with the store holding 5.4.1,
 * and checks the whole first screen. The checks cover the banner above the widget, the homepage
 * Taboola fetch, the interstitial having been shown and the update Toast.
 */
package galrolor.francelive.francelive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.smartadserver.android.library.ui.SASBannerView;
import com.taboola.android.TaboolaWidget;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import galrolor.francelive.francelive.utils.SmartAdHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void reset() {
        // The interstitial gate is static, so a showing recorded here would otherwise block the
        // interstitial in later tests in the same JVM.
        SmartAdHelper.interstitialLastDisplayTime = 0;
    }

    @Test
    public void launchShowsAdsWidgetAndUpdateToast() throws Exception {
        // Start.launch waits for the version check and idles the main looper, so the posted banner
        // load and the Toast have both happened by now.
        Activity activity = Start.launch("5.4.1");
        // The content frame's first child is the LinearLayout that MainActivity passed to
        // setContentView.
        ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        SASBannerView banner = (SASBannerView) screen.getChildAt(0);
        // The stub sets the height only inside its posted load, so a positive value shows the main
        // looper was run.
        assertTrue(banner.getOptimalHeight() > 0);
        assertEquals(banner.getOptimalHeight(), banner.getLayoutParams().height);
        TaboolaWidget widget = (TaboolaWidget) screen.getChildAt(1);
        assertEquals("homepage", widget.fetchedWith.get("pageType"));
        assertTrue(ShadowLog.getLogsForTag("FLIVE").stream().anyMatch(log -> log.msg.equals("Interstitial onInterstitialAdShown")));
        assertEquals(activity.getString(R.string.update_available), ShadowToast.getTextOfLatestToast());
    }
}
