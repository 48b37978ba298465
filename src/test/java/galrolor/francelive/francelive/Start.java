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

import java.util.concurrent.Callable;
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

    /**
     * Runs job with the store holding storeVersion, then waits for the version check's background
     * work and runs what it posted to the main thread.
     */
    public static <T> T withStore(String storeVersion, Callable<T> job) throws Exception {
        ExecutorService background = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(background);
        try (StoreVersionServer ignored = new StoreVersionServer(BuildConfig.APPLICATION_ID, storeVersion)) {
            T result = job.call();
            background.shutdown();
            if (!background.awaitTermination(30, TimeUnit.SECONDS)) {
                throw new IllegalStateException("the version check did not finish");
            }
            shadowOf(Looper.getMainLooper()).idle();
            return result;
        }
    }

    /** Launches the launcher activity from the package manager's launch intent. */
    static Activity launch(String storeVersion) throws Exception {
        return withStore(storeVersion, () -> {
            Context context = RuntimeEnvironment.getApplication();
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher = Class.forName(launchIntent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(launcher, launchIntent).setup().get();
        });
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
