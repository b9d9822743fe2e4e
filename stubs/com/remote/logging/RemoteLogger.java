package com.remote.logging;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the remote log service's client library (not served by any registry), with only the
 * members the plugin calls. Each logged line goes, prefixed with the account token, as one text
 * line over TCP to the log intake named by the setting remote.logging.intake ("host:port"; a
 * loopback intake in runs, see stubs/logging/LogIntake). Lines are sent in order on a background
 * thread; a line that cannot be sent is dropped, and the next one connects again. The HTTP, TLS
 * and host-name options of the real library are taken but not used.
 */
public class RemoteLogger {

    /**
     * The system property that names the log intake.
     */
    public static final String INTAKE = "remote.logging.intake";

    private final String host;
    private final int port;
    private final String token;
    private final ExecutorService sender = Executors.newSingleThreadExecutor(runnable -> {
        final Thread thread = new Thread(runnable, "remote-logger");
        thread.setDaemon(true);
        return thread;
    });
    private Socket socket;

    private RemoteLogger(String host, int port, String token) {
        this.host = host;
        this.port = port;
        this.token = token;
    }

    /**
     * With isUsingDataHub the lines go to dataHubAddr:dataHubPort instead of the intake setting.
     *
     * @throws IOException when no intake is set
     */
    public static RemoteLogger createInstance(Context context, boolean useHttpPost, boolean useSsl, boolean isUsingDataHub,
                                              String dataHubAddr, int dataHubPort, String token, boolean logHostName)
            throws IOException {
        final String address = isUsingDataHub ? dataHubAddr + ":" + dataHubPort : System.getProperty(INTAKE);
        final int colon = address == null ? -1 : address.lastIndexOf(':');
        if (colon < 1) {
            throw new IOException("No log intake set (" + INTAKE + "=host:port)");
        }
        return new RemoteLogger(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)), token);
    }

    public void log(String message) {
        final byte[] line = (token + " " + message.replace('\n', ' ') + "\n").getBytes(StandardCharsets.UTF_8);
        sender.execute(() -> {
            try {
                if (socket == null) {
                    socket = new Socket(host, port);
                }
                final OutputStream out = socket.getOutputStream();
                out.write(line);
                out.flush();
            } catch (IOException e) {
                try {
                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException ignored) {
                    // already broken
                }
                socket = null;
            }
        });
    }
}
