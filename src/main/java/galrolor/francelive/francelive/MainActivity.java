/*
 * Builds the launcher screen in code as a vertical LinearLayout, with the Smart banner added
 * before the Taboola widget so it sits above it, and sets it as the content view. Only then does
 * it start the work that fills the screen: the banner load, the homepage Taboola fetch, a
 * home-page interstitial and the store version check. The version check's listener is what raises
 * the update Toast.
 */
package galrolor.francelive.francelive;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.smartadserver.android.library.ui.SASBannerView;
import com.taboola.android.TaboolaWidget;

import galrolor.francelive.francelive.utils.CheckVersionUtils;
import galrolor.francelive.francelive.utils.SmartAdHelper;
import galrolor.francelive.francelive.utils.SmartAdHelper.SmartFormat;
import galrolor.francelive.francelive.utils.SmartAdHelper.SmartPage;
import galrolor.francelive.francelive.utils.TaboolaHelper;

/**
 * Launcher screen: the top banner above the homepage Taboola widget, an interstitial, and the
 * store version check.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before any banner is created or loaded; SmartAdHelperTest shows it sets the
        // shared Smart configuration's site id.
        SmartAdHelper.init(this);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        SASBannerView bannerView = SmartAdHelper.createBannerWidget(this);
        // Passing false gives a WRAP_CONTENT height, as TaboolaHelperTest checks, so the widget
        // takes only the room its content needs under the banner.
        TaboolaWidget taboolaWidget = TaboolaHelper.createTaboolaWidget(this, false);
        layout.addView(bannerView);
        layout.addView(taboolaWidget);
        setContentView(layout);

        // Runs after setContentView; once the ad arrives, the banner's layout height follows its
        // optimal height, as MainActivityTest checks.
        SmartAdHelper.loadAd(this, bannerView, SmartPage.HOME, SmartFormat.BANNER_UP);
        TaboolaHelper.buildTaboolaWidget(this, taboolaWidget, true);
        SmartAdHelper.loadInterstitial(this, SmartPage.HOME);
        // The listener runs on the main thread, as CheckVersionUtilsTest asserts, so the Toast can
        // be made there.
        CheckVersionUtils.checkVersion(() -> Toast.makeText(this, R.string.update_available, Toast.LENGTH_LONG).show());
    }
}
