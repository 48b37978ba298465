/*
 * Fetches the store version of this application id on a background thread, then compares it part
 * by part with the local version name on the main thread. checkVersion starts a
 * GetCurrentVersionTask, which runs getCurrentVersion in doInBackground and compares in
 * onPostExecute. The listener is called only when the store version is judged higher.
 */
package galrolor.francelive.francelive.utils;

import android.os.AsyncTask;

import org.json.JSONObject;

import galrolor.francelive.francelive.BuildConfig;
import galrolor.francelive.francelive.webservices.FLWebservices;

public class CheckVersionUtils {

    public interface FLCheckVersionListener {
        void updateAvailable();
    }

    private final static String APP_VERSION_URL = "https://androidquery.appspot.com/api/market?app=";

    /**
     * Returns the store version, or an empty string when the call returns nothing, the answer has
     * no version key, the key holds "null", or any step throws.
     */
    private static String getCurrentVersion() {
        String currentVersion = "";
        try {
            String url = APP_VERSION_URL + BuildConfig.APPLICATION_ID;
            String respond = FLWebservices.getCall(url, null);
            if (respond != null && respond.length()>0) {
                JSONObject jsonObject = new JSONObject(respond);

                if (jsonObject.has("version")) {
                    String version = jsonObject.getString("version");
                    // getString on a JSON null yields the text "null", so that text counts as no
                    // version.
                    if (!"null".equals(version)) {
                        currentVersion = version;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return currentVersion;
    }

    public static void checkVersion(final FLCheckVersionListener listener) {
        new GetCurrentVersionTask().execute(listener);
    }

    private static class GetCurrentVersionTask extends AsyncTask<Void, Void, String> {

        private FLCheckVersionListener listener;

        /**
         * Keeps the listener in a field before starting the task so onPostExecute can reach it; it
         * must be set before super.execute().
         */
        protected void execute(final FLCheckVersionListener listener) {
            this.listener = listener;
            super.execute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                return getCurrentVersion();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String currentVersion) {

            // An empty string means no store version was found, so nothing is compared.
            if (currentVersion.length()>0) {

                try {

                    // The dot is escaped because split takes a regular expression, so "5.4.0"
                    // gives three parts. A part that is not a number makes parseInt throw; the
                    // catch below absorbs it and the listener is not called.
                    String[] storeParts = currentVersion.split("\\.");
                    String[] appParts = BuildConfig.VERSION_NAME.split("\\.");

                    // by default we assume that no update is available
                    boolean updateAvailable = false;
                    // compare major, then minor, then patch
                    if (storeParts.length > 0 && appParts.length > 0) {
                        // Example: store "6.0" against local "5.4.0" gives 6 > 5, so an update is
                        // reported without looking at the other parts.
                        if (Integer.parseInt(storeParts[0]) > Integer.parseInt(appParts[0])) {
                            updateAvailable = true;
                        } else if (Integer.parseInt(storeParts[0]) == Integer.parseInt(appParts[0])) {

                            // A store name with only an equal major part, such as "5" against
                            // "5.4.0", reports no update.
                            if (storeParts.length > 1) {

                                if (appParts.length > 1) {

                                    if (Integer.parseInt(storeParts[1]) > Integer.parseInt(appParts[1])) {
                                        updateAvailable = true;

                                    } else if (Integer.parseInt(storeParts[1]) == Integer.parseInt(appParts[1])) {

                                        // A third part on the store side counts when it is
                                        // higher or the local name has none, so "5.4.1" beats
                                        // "5.4.0" and "5.4", but "5.4" does not beat "5.4.0".
                                        if (storeParts.length > 2 && appParts.length > 2 && Integer.parseInt(storeParts[2]) > Integer.parseInt(appParts[2])) {
                                            updateAvailable = true;

                                        } else if (storeParts.length > 2 && appParts.length <= 2) {
                                            updateAvailable = true;
                                        }
                                    }

                                } else {
                                    // The store name has a minor part and the local one does not,
                                    // so "5.1" beats "5".
                                    updateAvailable = true;
                                }
                            }
                        }

                    }

                    if (updateAvailable && listener != null) {
                        listener.updateAvailable();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
