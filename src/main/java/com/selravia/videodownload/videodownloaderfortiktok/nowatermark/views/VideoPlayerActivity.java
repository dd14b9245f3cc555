/*
 * Plays one video file from the "video_path" intent extra in a VideoView under a transparent
 * status bar, with a title bar that fades in and hides itself. onCreate sets up the window, shows
 * the file name, wires the prepared, completion and touch listeners, starts playback and then
 * calls fadeInView on the title bar. fadeInView works with FadeInListener and HideRunnable: the
 * fade-in shows the bar, sets titleBarVisible and schedules fadeOutView 2000 ms later.
 * titleBarVisible is public so those listener classes can update it.
 */
package com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views;

import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.R;

import java.io.File;
import java.util.HashMap;

import app.core.ViewIds;
import app.listeners.NoopPreparedListener;
import app.listeners.VideoCompletionListener;
import app.listeners.VideoFadeOutListener;
import app.listeners.VideoTouchListener;

import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Intrinsics;

public final class VideoPlayerActivity extends AppCompatActivity {
    /**
     * Starts as true; FadeInListener sets it to true again at the start of every fade-in.
     */
    public boolean titleBarVisible = true;
    public HashMap viewCache;


    /**
     * Sets the given bits in the window flags when on is true and clears only those bits
     * otherwise, then writes the parameters back so the change applies.
     */
    public final void setWindowFlag(int bits, boolean on) {
        Window win = this.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }

        win.setAttributes(winParams);
    }

    public static final void closeActivity(VideoPlayerActivity activity) {
        activity.finish();
    }

    /**
     * Resets alpha to 1 before animating to 0 over 300 ms, so the fade always starts from fully
     * shown even if an earlier animation stopped partway. The listener gets the same activity and
     * view.
     */
    public static final void fadeOutView(VideoPlayerActivity activity, View view) {
        view.setAlpha(1.0F);
        view.animate().alpha(0.0F).setDuration(300L).setListener(new VideoFadeOutListener(activity, view));
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Android 4.4 (KitKat and KitKat watch), a translucent status bar is requested through
        // the window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            this.setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = this.getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window, "window");
            View decorView = window.getDecorView();
            Intrinsics.checkExpressionValueIsNotNull(decorView, "window.decorView");
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // On Lollipop and later, the translucent flag is cleared and the status bar is made
        // transparent instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            Window window = this.getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window, "window");
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        this.setContentView(R.layout.activity_video_player);
        // The extra must be present, because new File(null) throws a NullPointerException.
        String path = this.getIntent().getStringExtra("video_path");
        File file = new File(path);
        TextView titleView = (TextView) this.getViewById(ViewIds.tv_title);
        Intrinsics.checkExpressionValueIsNotNull(titleView, "tv_title");
        titleView.setText(file.getName());
        ((VideoView)this.getViewById(ViewIds.videoPlayer)).setVideoURI(Uri.parse(path));
        ((VideoView)this.getViewById(ViewIds.videoPlayer)).setOnPreparedListener(NoopPreparedListener.INSTANCE);
        ((VideoView)this.getViewById(ViewIds.videoPlayer)).setOnCompletionListener(new VideoCompletionListener(this));
        ((VideoView)this.getViewById(ViewIds.videoPlayer)).start();
        ((VideoView)this.getViewById(ViewIds.videoPlayer)).setOnTouchListener(new VideoTouchListener(this));
        LinearLayout titleBar = (LinearLayout)this.getViewById(ViewIds.ll_video_titlebar);
        Intrinsics.checkExpressionValueIsNotNull(titleBar, "ll_video_titlebar");
        // Fading the title bar in at launch starts the first show-then-hide cycle.
        this.fadeInView(titleBar);
        ((ImageView)this.getViewById(ViewIds.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                VideoPlayerActivity.closeActivity(VideoPlayerActivity.this);
            }
        });
    }

    /**
     * Caches each view found by id in viewCache. A null result is stored but treated as a miss, so
     * findViewById runs again on the next call for that id.
     */
    public View getViewById(int key) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(key);
        if (view == null) {
            View found = this.findViewById(key);
            this.viewCache.put(key, found);
            view = found;
        }

        return view;
    }

    // Shows the view; the listener hides it again after a delay.
    public final void fadeInView(View view) {
        // Alpha is forced to 0 first so the 300 ms animation always runs from fully hidden to
        // fully shown.
        view.setAlpha(0.0F);
        view.animate().alpha(1.0F).setDuration(300L).setListener(new FadeInListener(this, view));
    }
}
