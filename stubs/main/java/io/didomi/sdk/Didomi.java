// Stand-in for the Didomi consent SDK: ready at once, and consent already answered unless a test
// sets consentToCollect.
package io.didomi.sdk;

public class Didomi {

    private static final Didomi instance = new Didomi();

    public boolean consentToCollect;

    public static Didomi getInstance() {
        return instance;
    }

    public void onReady(Runnable callback) {
        callback.run();
    }

    public boolean shouldConsentBeCollected() {
        return consentToCollect;
    }
}
