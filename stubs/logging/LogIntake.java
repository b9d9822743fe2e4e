package logging;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the remote log service's intake: a TCP server on the loopback interface (any free
 * port) that keeps each text line it receives ("token message", as RemoteLogger sends them).
 * Point the logger at it with System.setProperty(RemoteLogger.INTAKE, intake.address()).
 */
public class LogIntake {

    private final List<String> lines = new ArrayList<>();
    private ServerSocket server;

    public LogIntake start() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        final Thread acceptor = new Thread(this::accept, "log-intake");
        acceptor.setDaemon(true);
        acceptor.start();
        return this;
    }

    /**
     * "localhost:PORT".
     */
    public String address() {
        return "localhost:" + server.getLocalPort();
    }

    /**
     * The lines received so far, in order.
     */
    public synchronized List<String> lines() {
        return new ArrayList<>(lines);
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
            // closed already
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                final Socket client = server.accept();
                final Thread reader = new Thread(() -> read(client), "log-intake-client");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void read(Socket client) {
        try (BufferedReader in = new BufferedReader(
                new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                synchronized (this) {
                    lines.add(line);
                }
            }
        } catch (IOException ignored) {
            // the logger went away
        }
    }
}
