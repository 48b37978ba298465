// Stand-in for the Smart AdServer SDK's ad placement: holds the ids an ad is asked for.
package com.smartadserver.android.library.model;

public class SASAdPlacement {

    public final int siteId;
    public final int pageId;
    public final int formatId;
    public final String keywords;

    public SASAdPlacement(int siteId, int pageId, int formatId, String keywords) {
        this.siteId = siteId;
        this.pageId = pageId;
        this.formatId = formatId;
        this.keywords = keywords;
    }
}
