package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the maker's live-video chat server (F.address, a WebSocket), which can't be had here. A plain
 * WebSocket server (RFC 6455 text frames) on 127.0.0.1 speaking the app's protocol: the client sends
 * "Command {json}" lines (Auth, Heartbeat, Send, Praise); the server answers Auth with AUTH, a heartbeat with
 * HEARTBEAT and the number of people connected, and broadcasts each message to everyone connected as
 * RECEIVE_BROADCAST and each praise as PRAISE_BROADCAST with the new total. It keeps every line it got.
 */
public class ChatServer {

    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final ServerSocket server;
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final List<Connection> connections = new CopyOnWriteArrayList<>();
    private int praisedCount;

    private ChatServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(this::acceptLoop, "chat-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Starts a server on this port of 127.0.0.1 (0: any free port). */
    public static ChatServer start(int port) throws IOException {
        return new ChatServer(port);
    }

    /** The address the app connects to (F.address). */
    public String url() {
        return "ws://127.0.0.1:" + server.getLocalPort() + "/chat";
    }

    /** The lines the clients sent, oldest first ("Auth {...}", "Send {...}", ...). */
    public List<String> received() {
        return new ArrayList<>(received);
    }

    public void reset() {
        received.clear();
        praisedCount = 0;
    }

    public void stop() throws IOException {
        server.close();
        for (Connection c : connections) {
            c.close();
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread t = new Thread(() -> serve(socket), "chat-connection");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        Connection c = new Connection(socket);
        try {
            if (!c.handshake()) {
                c.close();
                return;
            }
            connections.add(c);
            String line;
            while ((line = c.readText()) != null) {
                received.add(line);
                handle(c, line);
            }
        } catch (IOException ignored) {
            // the client went away
        } finally {
            connections.remove(c);
            c.close();
        }
    }

    private synchronized void handle(Connection from, String line) throws IOException {
        int space = line.indexOf(' ');
        String command = (space < 0 ? line : line.substring(0, space)).toUpperCase(Locale.ROOT);
        JsonObject body = space < 0 ? new JsonObject() : JsonParser.parseString(line.substring(space + 1)).getAsJsonObject();
        String reqTag = body.has("reqTag") && !body.get("reqTag").isJsonNull() ? body.get("reqTag").getAsString() : "";
        switch (command) {
            case "AUTH":
                from.sendText(reply("AUTH", reqTag, null).toString());
                break;
            case "HEARTBEAT": {
                JsonObject data = new JsonObject();
                data.addProperty("connectionCount", connections.size());
                from.sendText(reply("HEARTBEAT", reqTag, data).toString());
                break;
            }
            case "SEND": {
                from.sendText(reply("SEND", reqTag, null).toString());
                JsonObject data = new JsonObject();
                data.add("sender", body.get("sender"));
                data.add("content", body.get("content"));
                data.addProperty("created", new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
                broadcast(reply("RECEIVE_BROADCAST", reqTag, data).toString());
                break;
            }
            case "PRAISE": {
                praisedCount += body.has("praisedCount") ? body.get("praisedCount").getAsInt() : 1;
                JsonObject data = new JsonObject();
                data.addProperty("praisedCountTxt", String.valueOf(praisedCount));
                broadcast(reply("PRAISE_BROADCAST", reqTag, data).toString());
                break;
            }
            default:
                break;
        }
    }

    private void broadcast(String text) {
        for (Connection c : connections) {
            try {
                c.sendText(text);
            } catch (IOException e) {
                connections.remove(c);
            }
        }
    }

    private static JsonObject reply(String command, String reqTag, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("message", "成功");
        o.addProperty("command", command);
        o.addProperty("reqTag", reqTag);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    /** One client: the HTTP upgrade, then frames. */
    private static class Connection {
        private final Socket socket;
        private InputStream in;
        private OutputStream out;

        Connection(Socket socket) {
            this.socket = socket;
        }

        boolean handshake() throws IOException {
            in = socket.getInputStream();
            out = socket.getOutputStream();
            String key = null;
            String header;
            while ((header = readLine()) != null && !header.isEmpty()) {
                int colon = header.indexOf(':');
                if (colon > 0 && header.substring(0, colon).trim().equalsIgnoreCase("Sec-WebSocket-Key")) {
                    key = header.substring(colon + 1).trim();
                }
            }
            if (key == null) {
                return false;
            }
            String accept;
            try {
                accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                        .digest((key + WS_GUID).getBytes(StandardCharsets.US_ASCII)));
            } catch (NoSuchAlgorithmException e) {
                throw new IOException(e);
            }
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            return true;
        }

        private String readLine() throws IOException {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                if (b == '\n') {
                    break;
                }
                if (b != '\r') {
                    line.write(b);
                }
            }
            return b == -1 && line.size() == 0 ? null : line.toString("ISO-8859-1");
        }

        /** The next text message, or null once the client closes. Pings are answered on the way. */
        String readText() throws IOException {
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            while (true) {
                int b0 = in.read();
                int b1 = in.read();
                if (b0 < 0 || b1 < 0) {
                    return null;
                }
                int opcode = b0 & 0x0F;
                long length = b1 & 0x7F;
                if (length == 126) {
                    length = (readByte() << 8) | readByte();
                } else if (length == 127) {
                    length = 0;
                    for (int i = 0; i < 8; i++) {
                        length = (length << 8) | readByte();
                    }
                }
                byte[] mask = new byte[4];
                boolean masked = (b1 & 0x80) != 0;
                if (masked) {
                    readFully(mask);
                }
                byte[] payload = new byte[(int) length];
                readFully(payload);
                if (masked) {
                    for (int i = 0; i < payload.length; i++) {
                        payload[i] ^= mask[i % 4];
                    }
                }
                if (opcode == 0x8) {
                    sendFrame(0x8, payload);
                    return null;
                } else if (opcode == 0x9) {
                    sendFrame(0xA, payload);
                } else if (opcode == 0x1 || opcode == 0x0) {
                    message.write(payload);
                    if ((b0 & 0x80) != 0) {
                        return message.toString("UTF-8");
                    }
                }
            }
        }

        private int readByte() throws IOException {
            int b = in.read();
            if (b < 0) {
                throw new IOException("closed");
            }
            return b;
        }

        private void readFully(byte[] buf) throws IOException {
            int off = 0;
            while (off < buf.length) {
                int n = in.read(buf, off, buf.length - off);
                if (n < 0) {
                    throw new IOException("closed");
                }
                off += n;
            }
        }

        void sendText(String text) throws IOException {
            sendFrame(0x1, text.getBytes(StandardCharsets.UTF_8));
        }

        private synchronized void sendFrame(int opcode, byte[] payload) throws IOException {
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            frame.write(0x80 | opcode);
            if (payload.length < 126) {
                frame.write(payload.length);
            } else if (payload.length < 65536) {
                frame.write(126);
                frame.write(payload.length >> 8);
                frame.write(payload.length & 0xFF);
            } else {
                frame.write(127);
                for (int i = 7; i >= 0; i--) {
                    frame.write((int) ((long) payload.length >> (8 * i)) & 0xFF);
                }
            }
            frame.write(payload);
            out.write(frame.toByteArray());
            out.flush();
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
