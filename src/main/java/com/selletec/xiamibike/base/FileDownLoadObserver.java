package com.selletec.xiamibike.base;

/**
 * Receives the progress and the result of a DownloadUtils download on the main thread.
 */
public abstract class FileDownLoadObserver<T> {
    public abstract void onDownLoadSuccess(T t);

    public abstract void onDownLoadFail(Throwable throwable);

    public abstract void onProgress(int progress, long total);
}
