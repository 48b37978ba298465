/*
 * Tests how TaboolaHelper configures widgets by reading the stub's fetchedWith. fetchedWith holds
 * a copy of the values set at the moment fetchContent ran. createTaboolaWidget decides only the
 * widget's height. buildTaboolaWidget's boolean picks between homepage and category placements,
 * and buildTaboolaFeed sets up an article feed for a given page url.
 */
package galrolor.francelive.francelive.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.ViewGroup;

import com.taboola.android.TaboolaWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import galrolor.francelive.francelive.R;

@RunWith(RobolectricTestRunner.class)
public class TaboolaHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void widgetPlacementFollowsHomepageAndHeightFollowsFull() {
        TaboolaWidget home = TaboolaHelper.createTaboolaWidget(context, true);
        // With full set to true, the height is the display height in pixels, not MATCH_PARENT.
        assertEquals(context.getResources().getDisplayMetrics().heightPixels, home.getLayoutParams().height);
        // Still null, which shows that creating the widget does not fetch content.
        assertNull(home.fetchedWith);
        TaboolaHelper.buildTaboolaWidget(context, home, true);
        assertEquals(context.getString(R.string.taboola_publisher), home.fetchedWith.get("publisher"));
        assertEquals("Below Homepage Thumbnails", home.fetchedWith.get("placement"));
        assertEquals("homepage", home.fetchedWith.get("pageType"));

        TaboolaWidget category = TaboolaHelper.createTaboolaWidget(context, false);
        // With full set to false, the widget wraps its content instead.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, category.getLayoutParams().height);
        TaboolaHelper.buildTaboolaWidget(context, category, false);
        assertEquals("Below Listing Thumbnails", category.fetchedWith.get("placement"));
        assertEquals("category", category.fetchedWith.get("pageType"));
    }

    @Test
    public void feedIsFetchedForTheArticleWithItsExtraProperties() {
        // A plain widget, since buildTaboolaFeed fills any widget it is given.
        TaboolaWidget feed = new TaboolaWidget(context);
        TaboolaHelper.buildTaboolaFeed(context, feed, "https://news.example/article/1");
        Map<String, Object> fetched = feed.fetchedWith;
        assertEquals("article", fetched.get("pageType"));
        assertEquals("https://news.example/article/1", fetched.get("pageUrl"));
        assertEquals("Below Article Thumbnails", fetched.get("placement"));
        assertEquals("thumbnails-a", fetched.get("mode"));
        assertEquals(true, fetched.get("interceptScroll"));
        // The extra properties hold the String "true", not a Boolean. The map equals the stub's
        // HashMap copy because Map.equals compares entries.
        assertEquals(Map.of("useOnlineTemplate", "true", "detailedErrorCodes", "true"), fetched.get("extraProperties"));
    }
}
