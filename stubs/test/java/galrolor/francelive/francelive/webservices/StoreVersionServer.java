// Stand-in for the store's version lookup (GET https://androidquery.appspot.com/api/market?app=X),
// which can't be reached here: a local server answering {"version":"V"} for the one app it holds.
// While it runs, the JVM's https proxy points at it and its certificate is trusted.
package galrolor.francelive.francelive.webservices;

import java.io.Closeable;
import java.io.IOException;
import java.util.Properties;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public class StoreVersionServer implements Closeable {

    private final MockWebServer server = new MockWebServer();
    private final SSLSocketFactory previousSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
    private final Properties previousProperties = (Properties) System.getProperties().clone();

    /** Serves version for app; a null version is answered with no version. */
    public StoreVersionServer(String app, String version) throws IOException {
        HeldCertificate root = new HeldCertificate.Builder().certificateAuthority(0).build();
        HeldCertificate certificate = new HeldCertificate.Builder()
                .addSubjectAlternativeName("androidquery.appspot.com").signedBy(root).build();
        server.useHttps(new HandshakeCertificates.Builder()
                .heldCertificate(certificate, root.certificate()).build().sslSocketFactory(), true);
        // The proxy's CONNECT is answered, and then the connection turns to TLS.
        MockResponse tunnel = new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse peek() {
                return tunnel;
            }

            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("CONNECT".equals(request.getMethod())) {
                    return tunnel;
                }
                HttpUrl url = request.getRequestUrl();
                if (!"/api/market".equals(url.encodedPath())) {
                    return new MockResponse().setResponseCode(404);
                }
                boolean held = version != null && app.equals(url.queryParameter("app"));
                return new MockResponse().setBody(held ? "{\"version\":\"" + version + "\"}" : "{}");
            }
        });
        server.start();
        System.setProperty("https.proxyHost", server.getHostName());
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
                .addTrustedCertificate(root.certificate()).build().sslSocketFactory());
    }

    @Override
    public void close() throws IOException {
        for (String key : new String[]{"https.proxyHost", "https.proxyPort"}) {
            if (previousProperties.containsKey(key)) {
                System.setProperty(key, previousProperties.getProperty(key));
            } else {
                System.clearProperty(key);
            }
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(previousSocketFactory);
        server.shutdown();
    }
}
