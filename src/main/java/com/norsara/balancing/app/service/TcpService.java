/*
 * Keeps one TCP connection open from an Android service. init opens a socket to serverHost on
 * socketPort after 500 ms and starts a heartbeat every 15 s. Each outgoing packet is a ChatP2PBean
 * as JSON, followed by a space and packetDelimiter. Packets go through the synchronized
 * writeBytes, so heartbeats and event-bus messages tagged "CHAT" do not interleave. A
 * ReceiveThread logs text read from the same socket. A failed heartbeat write closes the socket
 * and calls connect again; connecting and sendOk are flags shared by these threads and cleared by
 * closeSocket.
 */
package com.norsara.balancing.app.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.IBinder;

import com.jess.arms.base.BaseService;
import com.norsara.balancing.mvp.model.entity.chat.ChatP2PBean;
import com.norsara.balancing.mvp.ui.util.GsonUtil;

import logging.util.Logger;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * TCP
 */
public class TcpService extends BaseService {
    private static final String TAG = "TcpService";
    /**
     * The interval's first tick comes only after one full period, so connect sends its own first
     * heartbeat as soon as the socket is up.
     */
    private static final long HEARTBEAT_INTERVAL_MS = 15000;
    public static String serverHost = "192.168.0.10";
    public static int serverPort = 27777;
    public static int socketPort = 17777;
    public static String packetDelimiter = "$#&^";
    private long lastSendTime = 0;
    private ReceiveThread receiveThread;
    private boolean connecting;   //是否正在连接
    private boolean sendOk;  //是否连接状态
    private WeakReference<Socket> socketRef;
    private Disposable heartbeat;

    /**
     * Blocks the calling io thread while the socket opens. Meanwhile connecting makes heartbeat
     * ticks skip their send; it is cleared before the first heartbeat here, which would otherwise
     * return at once. On failure socketRef is left as it was, so the next tick's write fails and
     * runs connect again.
     */
    private void connect() {
        Logger.log("start tcp init " + serverHost);
        connecting = true;
        try {
            Socket socket = new Socket(serverHost, socketPort);
            socketRef = new WeakReference<>(socket);
            receiveThread = new ReceiveThread(socket);
            receiveThread.start();
            connecting = false;
            sendHeartbeat();
            Logger.log("tcp Socket init ok!");
        } catch (UnknownHostException e) {
            e.printStackTrace();
            connecting = false;
        } catch (IOException e) {
            e.printStackTrace();
            connecting = false;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("tcp Socket init error!");
            connecting = false;
        }
    }

    /**
     * Accepts a null reference or a socket that is already collected or closed, and close errors
     * are only printed. Both flags are reset in every case, so a reconnect can follow straight
     * after.
     */
    private void closeSocket(WeakReference<Socket> mSocket) {
        if (mSocket != null) {
            try {
                Socket socket = mSocket.get();
                if (socket != null && !socket.isClosed()) {
                    socket.close();

                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        connecting = false;
        sendOk = false;
    }

    @SuppressLint("CheckResult")
    private void sendHeartbeat() {
        // A write during a connect would fail and start a second connect alongside the one still
        // running.
        if (connecting) {
            Logger.log("tcp is isConnecting,waitting...");
            return;
        }
        //长连接状态 则发送心跳
        ChatP2PBean build = ChatP2PBean.newChatP2PBean()
                .uuid(UUID.randomUUID().toString())
                .fromType(1)
                .from("111")
                .to("")
                .msgType(0)
                .chatType(5)
                .createTime(System.currentTimeMillis())
                .content("")
                .build();
        Logger.log("start send tcp heart data --");
        sendOk = sendChat(build);

        // closeSocket also clears connecting and sendOk before the new attempt.
        if (!sendOk) {
            closeSocket(socketRef);
            connect();
        }
    }

    private boolean sendChat(ChatP2PBean event) {
        return writeBytes((GsonUtil.toJson(event) + " " + packetDelimiter).getBytes());
    }

    /**
     * Synchronized so the heartbeat timer and async event-bus threads write whole packets one at a
     * time. Returns false without writing when there is no socket, or it is closed, or its output
     * is shut down. An IOException is printed and also gives false.
     */
    public synchronized boolean writeBytes(byte[] msg) {
        if (socketRef != null && socketRef.get() != null) {
            Socket socket = socketRef.get();
            if (socket == null) {
                return false;
            }
            OutputStream os;
            try {
                if (socket.isClosed() || socket.isOutputShutdown()) {
                    return false;
                }
                os = socket.getOutputStream();
                os.write(msg);
                os.flush();
                lastSendTime = System.currentTimeMillis();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    @SuppressLint("CheckResult")
    public void init() {
        // Runs connect on an io thread so the blocking socket open stays off the caller of init.
        Observable.timer(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                connect();
            }
        });
        // Kept so onDestroy can dispose the ticks before it closes the socket.
        heartbeat = Observable.interval(HEARTBEAT_INTERVAL_MS, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        sendHeartbeat();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (heartbeat != null) {
            heartbeat.dispose();
        }
        closeSocket(socketRef);
    }

    /**
     * Called on an event-bus worker thread. The send result is ignored, so a message sent while
     * disconnected is lost and does not trigger a reconnect.
     */
    @Subscriber(mode = ThreadMode.ASYNC, tag = "CHAT")
    public void onMessageEvent(ChatP2PBean event) {
        Logger.log("TCP发box 发送指令事件");
        sendChat(event);

    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    class ReceiveThread extends Thread {
        private WeakReference<Socket> socketRef;
        private boolean running = true;

        public ReceiveThread(Socket socket) {
            socketRef = new WeakReference<>(socket);
        }

        /**
         * closeSocket here also clears the service's connecting and sendOk flags.
         */
        public void terminate() {
            running = false;
            closeSocket(socketRef);
        }

        @Override
        public void run() {
            super.run();
            Socket socket = socketRef.get();
            if (socket == null) {
                return;
            }
            try {

                InputStream is = socket.getInputStream();
                // The buffer is reused and each read is handled on its own, so a packet split
                // across reads is logged in pieces.
                byte[] length = new byte[2048];
                while (!socket.isClosed() && !socket.isInputShutdown() && running) {
                    int len = is.read(length);
                    // -1 means the peer closed. The socket is closed and sendOk reset before the
                    // thread ends.
                    if (len == -1) {
                        terminate();
                        return;
                    }
                    if (len > 0) {
                        byte[] bs = Arrays.copyOf(length, len);
                        String str = new String(bs).trim();

                        // replace removes every delimiter in the chunk, not just a trailing one,
                        // so two packets read together are logged as one joined string.
                        if (str.contains(packetDelimiter)) {
                            str = str.replace(packetDelimiter, "");
                        }
                        Logger.log("tcp数据：" + str);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
