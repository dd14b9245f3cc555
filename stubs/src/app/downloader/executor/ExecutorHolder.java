// Stand-in for the download manager library (not served): holds the one TaskExecutor.
package app.downloader.executor;

public final class ExecutorHolder {
    private static ExecutorHolder instance;

    public final TaskExecutor executor = new TaskExecutor();

    public static synchronized ExecutorHolder getInstance() {
        if (instance == null) {
            instance = new ExecutorHolder();
        }
        return instance;
    }
}
