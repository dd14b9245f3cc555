// Stand-in for the download manager library (not served): the threads downloads run on, and the
// main-thread handler their listeners are called through.
package app.downloader.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {
    public final ExecutorService service = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "downloader");
        thread.setDaemon(true);
        return thread;
    });
    public final Handler main = new Handler(Looper.getMainLooper());
}
