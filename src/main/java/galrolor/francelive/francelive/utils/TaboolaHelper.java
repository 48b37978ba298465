/*
 * Configures Taboola recommendation widgets: createTaboolaWidget builds a widget view with layout
 * and error-handling properties, then buildTaboolaWidget or buildTaboolaFeed sets publisher, page
 * type, placement and mode and starts fetchContent. Both builders use the same fixed view id and
 * read the publisher name from R.string.taboola_publisher.
 */
package galrolor.francelive.francelive.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taboola.android.TaboolaWidget;
import com.taboola.android.utils.SdkDetailsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import galrolor.francelive.francelive.R;

public class TaboolaHelper {

    private static final String TABOOLA_VIEW_ID = "123456";
    public static final List<Integer> positions = new ArrayList<>(Arrays.asList(2, 8));

    public static TaboolaWidget createTaboolaWidget(Context context, boolean fullWidget) {
        TaboolaWidget taboolaWidgetView = new TaboolaWidget(context);
        // With fullWidget true the height is the display height returned by SdkDetailsHelper;
        // otherwise the view wraps its content. The width always fills the parent.
        int height = fullWidget ? SdkDetailsHelper.getDisplayHeight(context) : ViewGroup.LayoutParams.WRAP_CONTENT;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);

        taboolaWidgetView.setLayoutParams(params);

        HashMap<String, String> taboolaExtraProperties = new HashMap<>();
        // Extra properties are passed to the widget as string pairs, here turning off
        // auto-collapse on error and asking for detailed error codes.
        taboolaExtraProperties.put("autoCollapseOnError", "false");
        taboolaExtraProperties.put("detailedErrorCodes", "true");
        taboolaWidgetView.setExtraProperties(taboolaExtraProperties);

        return taboolaWidgetView;
    }

    /**
     * The homepage flag picks a matching pair: true gives page type homepage with "Below Homepage
     * Thumbnails", false gives category with "Below Listing Thumbnails". The page URL is a fixed
     * value, not taken from the caller.
     */
    public static void buildTaboolaWidget(Context context, TaboolaWidget taboolaWidgetView, boolean homepage) {
        String placement = homepage ? "Below Homepage Thumbnails" : "Below Listing Thumbnails";
        String pageType = homepage ? "homepage" : "category";

        taboolaWidgetView
                .setPublisher(context.getString(R.string.taboola_publisher))
                .setPageType(pageType)   // valid page type
                .setPlacement(placement) //The name of the widget placement on the page (e.g.: "Below Article Thumbnails" or "Right Rail Thumbnails 1").
                .setMode("thumbs-1x1") // widget mode, such as "alternating-widget-without-video"
                .setTargetType("mix")
                .setPageUrl("https://news.example/rennes") //The current page URL on which the widget is placed.
                .setViewId(TABOOLA_VIEW_ID)
                .fetchContent();
    }

    /**
     * Unlike buildTaboolaWidget, the page URL comes from the caller, the mode is thumbnails-a, and
     * scroll interception is turned on.
     */
    public static void buildTaboolaFeed(Context context, TaboolaWidget taboolaFeed, String pageUrl) {
        String placement = "Below Article Thumbnails";
        String mode = "thumbnails-a";
        String pageType = "article";

        taboolaFeed.setPublisher(context.getString(R.string.taboola_publisher))
                .setPageType(pageType)
                .setPageUrl(pageUrl)
                .setPlacement(placement)
                .setMode(mode)
                .setTargetType("mix")
                .setViewId(TABOOLA_VIEW_ID)
                .setInterceptScroll(true);

        HashMap<String, String> taboolaExtraProperties = new HashMap<>();
        taboolaExtraProperties.put("useOnlineTemplate", "true");
        taboolaExtraProperties.put("detailedErrorCodes", "true");

        // The extra properties are set before fetchContent, so they are in place when the request
        // starts.
        taboolaFeed.setExtraProperties(taboolaExtraProperties);

        taboolaFeed.fetchContent();
    }
}
