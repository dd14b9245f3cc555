// Stand-in for the download manager library (not served): called on the main thread when a task
// starts or resumes.
package app.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
