/*
 * A delayed task that fades out the view held by its FadeInListener by calling
 * VideoPlayerActivity.fadeOutView with that listener's activity and view.
 */
package com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views;

public final class HideRunnable implements Runnable {
    public final FadeInListener listener;

    @Override
    public final void run() {
         VideoPlayerActivity.fadeOutView(this.listener.activity, this.listener.view);
    }

    public HideRunnable( FadeInListener listener) {
        super();
        this.listener = listener;
    }
}
