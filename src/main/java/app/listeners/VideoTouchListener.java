/*
 * Toggles the video player's title bar on each finger lift. When activity.titleBarVisible is set,
 * it fades ll_video_titlebar out; otherwise it fades it in. The listener only reads the flag and
 * never sets it.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import app.core.ViewIds;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.VideoPlayerActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Video touched listener
 * triggered when video screen touched
 */
public final class VideoTouchListener implements View.OnTouchListener {
    public final VideoPlayerActivity activity;

    public VideoTouchListener(VideoPlayerActivity activity){
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(final View view, MotionEvent motionEvent) {
        Intrinsics.checkExpressionValueIsNotNull(motionEvent, "p1");
        // Only ACTION_UP acts, so one tap toggles the bar once instead of on both press and
        // release.
        if(motionEvent.getAction() == MotionEvent.ACTION_UP){
            if(activity.titleBarVisible){
                LinearLayout titleBar = (LinearLayout) activity.getViewById(ViewIds.ll_video_titlebar);
                Intrinsics.checkExpressionValueIsNotNull(titleBar, "ll_video_titlebar");
                VideoPlayerActivity.fadeOutView(activity, titleBar);
            }else {
                LinearLayout titleBar = (LinearLayout) activity.getViewById(ViewIds.ll_video_titlebar);
                Intrinsics.checkExpressionValueIsNotNull(titleBar, "ll_video_titlebar");
                activity.fadeInView(titleBar);
            }
        }
        // Returns true for every event, so the view's own touch handling never runs and the view
        // gets no click or long click from these touches.
        return true;
    }


}
