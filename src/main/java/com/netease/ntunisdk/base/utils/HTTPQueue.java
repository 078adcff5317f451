package com.netease.ntunisdk.base.utils;

import android.content.Context;

import com.netease.ntunisdk.base.UniSdkUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A named queue of HTTP requests, sent one at a time and in order by a worker thread. Each reply
 * text ("" on failure) goes to the item's callback, or else to the callback given to init. When
 * that callback asks for a retry and the item has retries left, the item waits until the next
 * checkResend.
 */
public class HTTPQueue {
    private static final String TAG = "UniSDK HTTPQueue";
    private static final Map<String, HTTPQueue> queues = new HashMap<String, HTTPQueue>();

    private final String name;
    private final LinkedBlockingQueue<QueueItem> items = new LinkedBlockingQueue<QueueItem>();
    private final List<QueueItem> retries = new ArrayList<QueueItem>();
    private volatile HTTPCallback callback;
    private volatile Thread worker;

    /**
     * One request. The body is set with one of the setBody methods.
     */
    public static class QueueItem {
        public String method;
        public String url;
        public boolean bSync;
        public int leftRetry;
        public String keyRSA;
        public String transParam;
        public HTTPCallback callback;
        private String body;
        private String contentType;
        private Map<String, String> headers;

        private QueueItem() {
        }

        /**
         * A form body: the pairs URL-encoded as UTF-8, in the map's order.
         */
        public void setBody(Map<String, String> pairs) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> pair : pairs.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(urlEncode(pair.getKey())).append('=').append(urlEncode(pair.getValue()));
            }
            body = sb.toString();
            contentType = "application/x-www-form-urlencoded; charset=UTF-8";
        }

        /**
         * A raw body, sent as UTF-8 JSON text unless the headers name another Content-Type.
         */
        public void setBody(String text) {
            body = text;
            contentType = "application/json; charset=UTF-8";
        }

        public void setHeaders(Map<String, String> headers) {
            this.headers = headers;
        }
    }

    private HTTPQueue(String name) {
        this.name = name;
    }

    /**
     * The queue of that name, created on first use.
     */
    public static synchronized HTTPQueue getInstance(String name) {
        HTTPQueue queue = queues.get(name);
        if (queue == null) {
            queue = new HTTPQueue(name);
            queues.put(name, queue);
        }
        return queue;
    }

    public static QueueItem NewQueueItem() {
        return new QueueItem();
    }

    /**
     * Sets the queue's callback and starts the worker if it is not running.
     */
    public synchronized void init(Context context, HTTPCallback callback) {
        this.callback = callback;
        if (worker == null) {
            worker = new Thread(new Runnable() {
                public void run() {
                    work();
                }
            }, "HTTPQueue-" + name);
            worker.setDaemon(true);
            worker.start();
        }
    }

    public void addItem(QueueItem item) {
        items.add(item);
    }

    /**
     * Puts the items waiting for a retry back into the queue.
     */
    public void checkResend() {
        synchronized (retries) {
            items.addAll(retries);
            retries.clear();
        }
    }

    /**
     * Stops the worker. Items still queued stay until init starts a new one.
     */
    public synchronized void close() {
        Thread t = worker;
        worker = null;
        if (t != null) {
            t.interrupt();
        }
    }

    private void work() {
        Thread self = Thread.currentThread();
        while (worker == self) {
            QueueItem item;
            try {
                item = items.take();
            } catch (InterruptedException e) {
                break;
            }
            process(item);
        }
    }

    private void process(QueueItem item) {
        String result = NetUtil.request(item.method, item.url, item.headers, item.body, item.contentType);
        if (result == null) {
            result = "";
        }
        HTTPCallback cb = item.callback != null ? item.callback : callback;
        boolean retry = false;
        try {
            retry = cb != null && cb.processResult(result, item.transParam);
        } catch (RuntimeException e) {
            UniSdkUtils.e(TAG, "processResult error: " + e);
        }
        if (retry && item.leftRetry > 0) {
            item.leftRetry--;
            synchronized (retries) {
                retries.add(item);
            }
        }
    }

    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
