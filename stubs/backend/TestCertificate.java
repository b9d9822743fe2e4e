package backend;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in part: the TLS certificate of the backend stand-in (in place of the real backend's
 * server certificate). Once per JVM, the JDK's keytool makes a self-signed certificate for
 * "localhost" in a temporary folder, and the JVM is told to trust it through the
 * javax.net.ssl.trustStore setting, so the SDK's own HTTPS client accepts the stand-in and no key
 * is committed.
 */
final class TestCertificate {

    private static SSLContext serverContext;

    private TestCertificate() {
    }

    /**
     * Makes the certificate on first use, points javax.net.ssl.trustStore at a trust store holding
     * it, and returns the server side's TLS context.
     */
    static synchronized SSLContext install() throws Exception {
        if (serverContext != null) {
            return serverContext;
        }
        final Path dir = Files.createTempDirectory("backend-tls");
        final Path keys = dir.resolve("server.p12");
        final Path trust = dir.resolve("trust.p12");
        final String password = UUID.randomUUID().toString();
        keytool(keys, password);

        final KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keys)) {
            keyStore.load(in, password.toCharArray());
        }
        final KeyStore trustStore = KeyStore.getInstance("PKCS12");
        trustStore.load(null, null);
        trustStore.setCertificateEntry("backend", keyStore.getCertificate("backend"));
        try (OutputStream out = Files.newOutputStream(trust)) {
            trustStore.store(out, password.toCharArray());
        }
        keys.toFile().deleteOnExit();
        trust.toFile().deleteOnExit();
        dir.toFile().deleteOnExit();
        System.setProperty("javax.net.ssl.trustStore", trust.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", password);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

        final KeyManagerFactory keyManagers =
                KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password.toCharArray());
        final SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        serverContext = context;
        return context;
    }

    private static void keytool(Path keys, String password) throws Exception {
        final Path tool = Path.of(System.getProperty("java.home"), "bin", "keytool");
        final Process process = new ProcessBuilder(tool.toString(), "-genkeypair", "-noprompt",
                "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=localhost", "-ext", "SAN=dns:localhost",
                "-storetype", "PKCS12", "-keystore", keys.toString(),
                "-storepass", password, "-keypass", password)
                .redirectErrorStream(true)
                .start();
        final String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IllegalStateException("keytool failed: " + output);
        }
    }
}
