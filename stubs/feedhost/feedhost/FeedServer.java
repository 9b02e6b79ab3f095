// Stand-in for the app's feed host (MainActivity.domain and cdn), which can't be had here: an
// HTTPS server on this machine's loopback address that serves the files of a folder (stubs/feeds
// by default) at their paths. In text files, FEED_HOST becomes this server's host:port, so the
// links in the feeds lead back to it. Tests and the launcher trust its certificate as a phone
// trusts the real host's.
package feedhost;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

public class FeedServer implements Closeable {

    private final MockWebServer server = new MockWebServer();
    private final InetAddress address = InetAddress.getLoopbackAddress();

    public FeedServer(final File root) throws IOException {
        HeldCertificate certificate = new HeldCertificate.Builder()
                .addSubjectAlternativeName(address.getHostAddress())
                .build();
        server.useHttps(new HandshakeCertificates.Builder()
                .heldCertificate(certificate).build().sslSocketFactory(), false);
        // The one certificate this app's connections trust, as a phone trusts the real host's.
        HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
                .addTrustedCertificate(certificate.certificate()).build().sslSocketFactory());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                File file = new File(root, path);
                if (path.contains("..") || !file.isFile()) {
                    return new MockResponse().setResponseCode(404);
                }
                try {
                    byte[] bytes = Files.readAllBytes(file.toPath());
                    if (path.endsWith(".png")) {
                        return new MockResponse().setHeader("Content-Type", "image/png")
                                .setBody(new Buffer().write(bytes));
                    }
                    return new MockResponse().setBody(
                            new String(bytes, StandardCharsets.UTF_8).replace("FEED_HOST", host()));
                } catch (IOException e) {
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        server.start(address, 0);
    }

    /** host:port of this server, for MainActivity.domain. */
    public String host() {
        return address.getHostAddress() + ":" + server.getPort();
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }
}
