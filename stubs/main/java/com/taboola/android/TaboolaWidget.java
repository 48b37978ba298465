// Stand-in for the Taboola SDK's widget: keeps what it is set to and, on fetchContent, records
// the values the content was asked for with; no Taboola server is called.
package com.taboola.android;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class TaboolaWidget extends View {

    public final Map<String, Object> values = new HashMap<>();
    public Map<String, Object> fetchedWith;

    public TaboolaWidget(Context context) {
        super(context);
    }

    private TaboolaWidget set(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public TaboolaWidget setPublisher(String publisher) {
        return set("publisher", publisher);
    }

    public TaboolaWidget setPageType(String pageType) {
        return set("pageType", pageType);
    }

    public TaboolaWidget setPlacement(String placement) {
        return set("placement", placement);
    }

    public TaboolaWidget setMode(String mode) {
        return set("mode", mode);
    }

    public TaboolaWidget setTargetType(String targetType) {
        return set("targetType", targetType);
    }

    public TaboolaWidget setPageUrl(String pageUrl) {
        return set("pageUrl", pageUrl);
    }

    public TaboolaWidget setViewId(String viewId) {
        return set("viewId", viewId);
    }

    public TaboolaWidget setInterceptScroll(boolean interceptScroll) {
        return set("interceptScroll", interceptScroll);
    }

    public void setExtraProperties(Map<String, String> extraProperties) {
        set("extraProperties", new HashMap<>(extraProperties));
    }

    public void fetchContent() {
        fetchedWith = new HashMap<>(values);
    }
}
