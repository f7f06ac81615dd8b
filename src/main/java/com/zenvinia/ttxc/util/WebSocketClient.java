package com.zenvinia.ttxc.util;

import org.apache.http.message.BasicNameValuePair;

import java.net.URI;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * WebSocket 客户端（直播聊天用），基于 okhttp3 的 WebSocket。
 * Listener 的回调在 okhttp 的后台线程上执行。
 */
public class WebSocketClient {

    public interface Listener {
        void onConnect();

        void onMessage(String message);

        void onMessage(byte[] data);

        void onDisconnect(int code, String reason);

        void onError(Exception error);
    }

    private static final OkHttpClient HTTP_CLIENT = new OkHttpClient.Builder()
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .pingInterval(30, TimeUnit.SECONDS)
            .build();

    private final URI uri;
    private final Listener listener;
    private final List<BasicNameValuePair> extraHeaders;
    private WebSocket webSocket;
    /** 主动断开后不再回调 */
    private volatile boolean silenced;
    /** 每次主动静默断开时递增，旧连接的迟到回调据此忽略 */
    private volatile int generation;

    public WebSocketClient(URI uri, Listener listener, List<BasicNameValuePair> extraHeaders) {
        this.uri = uri;
        this.listener = listener;
        this.extraHeaders = extraHeaders;
    }

    /**
     * Opens the connection in the background; onConnect or onError follows.
     */
    public synchronized void connect() {
        if (webSocket != null) {
            return;
        }
        silenced = false;
        final int gen = generation;
        Request.Builder builder = new Request.Builder().url(uri.toString());
        if (extraHeaders != null) {
            for (BasicNameValuePair header : extraHeaders) {
                builder.addHeader(header.getName(), header.getValue());
            }
        }
        webSocket = HTTP_CLIENT.newWebSocket(builder.build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                if (!silenced && gen == generation) {
                    listener.onConnect();
                }
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                if (!silenced && gen == generation) {
                    listener.onMessage(text);
                }
            }

            @Override
            public void onMessage(WebSocket ws, ByteString bytes) {
                if (!silenced && gen == generation) {
                    listener.onMessage(bytes.toByteArray());
                }
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                ws.close(code, reason);
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                clear(ws);
                if (!silenced && gen == generation) {
                    listener.onDisconnect(code, reason);
                }
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                clear(ws);
                if (!silenced && gen == generation) {
                    listener.onError(t instanceof Exception ? (Exception) t : new Exception(t));
                }
            }
        });
    }

    private synchronized void clear(WebSocket ws) {
        if (webSocket == ws) {
            webSocket = null;
        }
    }

    /**
     * Queues a text frame; ignored when not connected.
     */
    public synchronized void send(String message) {
        if (webSocket != null) {
            webSocket.send(message);
        }
    }

    /**
     * Closes the connection (code 1000). With notify false the listener hears nothing more from
     * this client, not even onDisconnect or a late onError.
     */
    public synchronized void disconnect(boolean notify) {
        silenced = !notify;
        if (!notify) {
            generation++;
        }
        if (webSocket != null) {
            webSocket.close(1000, "bye");
            webSocket = null;
        }
    }
}
