/*
 * Small working replacement for the file downloader library the app was built with (not served
 * here), under the names its callers use. a(url, dir, name) builds a download; starting it with
 * its completion listener gives an id by which it is paused (a), resumed (b), cancelled (c) or
 * asked for its state (d). Each download is a real HTTP GET, off the main thread, into
 * "<name>.temp", renamed to <name> when complete; a resume asks for the rest with a Range header.
 * Progress comes from Content-Length. Every listener runs on the main thread.
 */
package com.c;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class g_2 {

    private static final Map<Integer, Request> downloads = new HashMap<>();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static int nextId;

    public static Builder a(String url, String dirPath, String fileName) {
        return new Builder(url, dirPath, fileName);
    }

    /** Pauses a running download; its bytes so far are kept. */
    public static void a(int id) {
        Request request = find(id);
        if (request != null && request.state == k.RUNNING) {
            request.state = k.PAUSED;
        }
    }

    /** Resumes a paused download where it stopped. */
    public static void b(int id) {
        Request request = find(id);
        if (request != null && request.state == k.PAUSED && !request.working) {
            request.begin();
        }
    }

    /** Cancels a download and deletes its bytes so far. */
    public static void c(int id) {
        Request request;
        synchronized (downloads) {
            request = downloads.remove(id);
        }
        if (request != null) {
            request.cancelled = true;
            if (!request.working) {
                request.cancelNow();
            }
        }
    }

    public static k d(int id) {
        Request request = find(id);
        return request == null ? k.UNKNOWN : request.state;
    }

    private static Request find(int id) {
        synchronized (downloads) {
            return downloads.get(id);
        }
    }

    private static void post(Runnable runnable) {
        main.post(runnable);
    }

    public static class Builder {
        private final String url;
        private final String dirPath;
        private final String fileName;

        Builder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public Request a() {
            return new Request(url, new File(dirPath, fileName));
        }
    }

    public static class Request {
        private final String url;
        private final File file;
        private final File part;
        private f_2 startListener;
        private d_2 pauseListener;
        private b_2 cancelListener;
        private e_2 progressListener;
        private c_2 doneListener;
        volatile k state = k.RUNNING;
        volatile boolean cancelled;
        volatile boolean working;

        Request(String url, File file) {
            this.url = url;
            this.file = file;
            this.part = new File(file.getPath() + ".temp");
        }

        public Request a(f_2 listener) {
            startListener = listener;
            return this;
        }

        public Request a(d_2 listener) {
            pauseListener = listener;
            return this;
        }

        public Request a(b_2 listener) {
            cancelListener = listener;
            return this;
        }

        public Request a(e_2 listener) {
            progressListener = listener;
            return this;
        }

        /** Starts the download and gives its id. */
        public int a(c_2 listener) {
            doneListener = listener;
            int id;
            synchronized (downloads) {
                id = ++nextId;
                downloads.put(id, this);
            }
            begin();
            return id;
        }

        void begin() {
            state = k.RUNNING;
            working = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (startListener != null) {
                        startListener.a();
                    }
                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {
                    transfer();
                }
            }).start();
        }

        private void transfer() {
            try {
                long have = part.exists() ? part.length() : 0;
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (have > 0) {
                    connection.setRequestProperty("Range", "bytes=" + have + "-");
                }
                int code = connection.getResponseCode();
                if (code >= 400) {
                    fail(new a_2(true, "HTTP " + code));
                    return;
                }
                boolean append = have > 0 && code == HttpURLConnection.HTTP_PARTIAL;
                if (!append) {
                    have = 0;
                }
                long length = connection.getContentLength();
                final long total = length < 0 ? -1 : have + length;
                part.getParentFile().mkdirs();
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(part, append);
                try {
                    byte[] buffer = new byte[8192];
                    for (int n; state == k.RUNNING && !cancelled && (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        have += n;
                        final long done = have;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (progressListener != null && !cancelled) {
                                    progressListener.a(new i(done, total));
                                }
                            }
                        });
                    }
                } finally {
                    out.close();
                    in.close();
                    connection.disconnect();
                }
                working = false;
                if (cancelled) {
                    cancelNow();
                } else if (state == k.PAUSED) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (pauseListener != null) {
                                pauseListener.a();
                            }
                        }
                    });
                } else {
                    file.delete();
                    if (!part.renameTo(file)) {
                        throw new IOException("can't write " + file);
                    }
                    synchronized (downloads) {
                        downloads.values().remove(this);
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            doneListener.a();
                        }
                    });
                }
            } catch (IOException e) {
                working = false;
                if (cancelled) {
                    cancelNow();
                } else {
                    fail(new a_2(false, e.toString()));
                }
            }
        }

        void cancelNow() {
            part.delete();
            post(new Runnable() {
                @Override
                public void run() {
                    if (cancelListener != null) {
                        cancelListener.a();
                    }
                }
            });
        }

        private void fail(final a_2 error) {
            working = false;
            synchronized (downloads) {
                downloads.values().remove(this);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    doneListener.a(error);
                }
            });
        }
    }
}
