/*
 * Checks the store version comparison by running CheckVersionUtils.checkVersion against a local
 * store server and counting listener calls. Each call must happen on the main thread. The results
 * show the installed version compares as 5.4.0: a higher major, minor or patch gives one call,
 * while an equal, lower or unparsable store version gives none.
 */
package galrolor.francelive.francelive.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import galrolor.francelive.francelive.Start;

@RunWith(RobolectricTestRunner.class)
public class CheckVersionUtilsTest {

    /** Runs the check against a store holding storeVersion and counts the listener's calls. */
    private static int updatesFor(String storeVersion) throws Exception {
        // A one-element array, because the lambda cannot assign a captured local int.
        int[] calls = {0};
        Start.withStore(storeVersion, () -> {
            CheckVersionUtils.checkVersion(() -> {
                assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
                calls[0]++;
            });
            return null;
        });
        return calls[0];
    }

    @Test
    public void newerStoreVersionCallsListenerOnceOnMainThread() throws Exception {
        // 5.4.1 is a newer patch than 5.4.0.
        assertEquals(1, updatesFor("5.4.1"));
    }

    @Test
    public void onlyANewerMajorMinorOrPatchIsAnUpdate() throws Exception {
        // A newer patch is the test above.
        for (String newer : new String[]{"6.0.0", "5.5.0"}) {
            assertEquals(newer, 1, updatesFor(newer));
        }
        // The string "null" and "5.x.0" cannot be read as versions. A Java null makes the server
        // answer {} with no version field.
        for (String notNewer : new String[]{"5.4.0", "5.3.9", "null", "5.x.0", null}) {
            assertEquals(notNewer, 0, updatesFor(notNewer));
        }
    }
}
