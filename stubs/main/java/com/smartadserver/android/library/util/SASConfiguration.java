// Stand-in for the Smart AdServer SDK's shared configuration: keeps what it is given.
package com.smartadserver.android.library.util;

import android.content.Context;

public class SASConfiguration {

    private static final SASConfiguration sharedInstance = new SASConfiguration();

    public int siteId;
    public boolean loggingEnabled;

    public static SASConfiguration getSharedInstance() {
        return sharedInstance;
    }

    public void configure(Context context, int siteId) {
        this.siteId = siteId;
    }

    public void setLoggingEnabled(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }
}
