/*
 * Streams a file over HTTP with Retrofit and OkHttp and writes it to disk. download enqueues the
 * request, and its callback runs on OkHttp's thread because of the executor set in the
 * constructor. The callback checks the response, calls save to copy the body in 8 KB chunks while
 * posting progress, then posts either the file or the error. Every observer call goes through the
 * main-thread Handler, so the observer needs no thread handling of its own. One OkHttpClient is
 * shared by all instances.
 */
package com.selletec.xiamibike.utils;

import android.os.Handler;
import android.os.Looper;

import com.selletec.xiamibike.base.FileDownLoadObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Downloads a file (relative to baseUrl, or absolute) into a folder, reporting progress, the file
 * or the failure on the main thread.
 */
public class DownloadUtils {
    interface Api {
        @Streaming
        @GET
        Call<ResponseBody> download(@Url String url);
    }

    /**
     * Static, so every DownloadUtils reuses one connection pool and thread pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Api api;

    public DownloadUtils(String baseUrl) {
        // Callbacks run on OkHttp's thread so the file is written off the main thread.
        api = new Retrofit.Builder().baseUrl(baseUrl).client(CLIENT).callbackExecutor(Runnable::run).build()
                .create(Api.class);
    }

    public void download(String fileUrl, String destFileDir, String destFileName,
                         final FileDownLoadObserver<File> observer) {
        api.download(fileUrl).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A non-2xx status or a missing body becomes an IOException, so it takes the
                    // same fail path as a write error.
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    File file = save(response.body(), destFileDir, destFileName, observer);
                    main.post(() -> observer.onDownLoadSuccess(file));
                } catch (IOException e) {
                    fail(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                fail(t);
            }

            // Shared by the HTTP, write and network failures, so each of them reaches
            // onDownLoadFail on the main thread.
            private void fail(Throwable t) {
                main.post(() -> observer.onDownLoadFail(t));
            }
        });
    }

    private File save(ResponseBody body, String dir, String name, FileDownLoadObserver<File> observer)
            throws IOException {
        File folder = new File(dir);
        // An existing folder is used as it is; mkdirs also creates missing parent folders.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // A file of that name already in the folder is overwritten, because FileOutputStream
        // truncates it.
        File file = new File(folder, name);
        // contentLength is -1 when the server sends no length; then every percent is 0 and only
        // one progress call is posted.
        long total = body.contentLength();
        long done = 0;
        int lastPercent = -1;
        byte[] buf = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                done += n;
                // For example, 4,000,000 of 10,000,000 bytes gives 40. Multiplying before dividing
                // keeps whole-percent precision, and the long arithmetic cannot overflow for large
                // files.
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                // Posts one progress call per change of the whole percent, so at most 101 are
                // posted, not one per chunk.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    main.post(() -> observer.onProgress(percent, total));
                }
            }
        }
        return file;
    }
}
