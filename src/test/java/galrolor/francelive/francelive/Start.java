package galrolor.francelive.francelive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import galrolor.francelive.francelive.webservices.StoreVersionServer;

/**
 * Starts the app on Robolectric, the Android host here, with the store's version lookup
 * answering -Dstore.version, and prints the screen, the app's log lines and any Toast:
 * mvn -q -Pstart test -Dstore.version=5.4.1
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Launches the launcher activity and lets its version check finish. */
    static Activity launch(String storeVersion) throws Exception {
        ExecutorService background = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(background);
        try (StoreVersionServer ignored = new StoreVersionServer(BuildConfig.APPLICATION_ID, storeVersion)) {
            Context context = RuntimeEnvironment.getApplication();
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher = Class.forName(launchIntent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launchIntent).setup().get();
            background.shutdown();
            background.awaitTermination(30, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        }
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch(System.getProperty("store.version"));
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
        ShadowLog.getLogsForTag("FLIVE").forEach(log -> System.out.println("log: " + log.msg));
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
