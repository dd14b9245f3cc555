/*
 * Plays one audio file, named by the "music_path" intent extra, in a full-screen activity with a
 * transparent status bar. onCreate shows the file name, creates and starts a MediaPlayer, records
 * its duration and posts progressRunnable, which reposts itself on the shared handler and
 * refreshes the elapsed-time label. The mediaPlayer field ties the lifecycle methods together:
 * onPause pauses it, onResume starts it and onDestroy stops and releases it. If no player can be
 * created, the screen closes before the duration is read or the progress task is posted.
 */
package com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.R;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.core.ViewIds;

import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MusicPlayerActivity extends AppCompatActivity {
    /**
     * Runs progressRunnable on a delay; onDestroy removes that callback from it so no update runs
     * after the screen is gone.
     */
    public Handler handler=new Handler();
    /**
     * Null until onCreate creates it, and it stays null when the file cannot be played, which is
     * why every lifecycle method checks it first.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Holds milliseconds stored as doubles from the player's int values; the progress task
     * compares it with duration to decide whether to run again.
     */
    public double currentPosition;
    public double duration;
    /**
     * A map from view id to view that getViewById creates on its first call.
     */
    public HashMap viewCache;


    /**
     * Sets the given bits in the window's layout flags when on is true and clears only those bits
     * when it is false, leaving other flags as they were; the change takes effect only when the
     * parameters are written back with setAttributes.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The progress task stops with the screen, and the player's resources are released.
        this.handler.removeCallbacks(this.progressRunnable);
        // The player is null here when onCreate closed the screen because the file could not be
        // played.
        if (this.mediaPlayer != null) {
            MediaPlayer player = this.mediaPlayer;
            if (player == null) {
                Intrinsics.throwNpe();
            }
            player.stop();
            player.release();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing keeps the playback position, so onResume continues from the same point.
        if (this.mediaPlayer != null) {
            MediaPlayer player = this.mediaPlayer;
            if (player == null) {
                Intrinsics.throwNpe();
            }
            player.pause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so start is called on a player that is already
        // started there, and it keeps playing.
        if (this.mediaPlayer != null) {
            MediaPlayer player = this.mediaPlayer;
            if (player == null) {
                Intrinsics.throwNpe();
            }

            player.start();
        }

    }

    /**
     * A static helper called by the back button's click listener.
     */
    public static final void closeActivity(MusicPlayerActivity activity) {
        activity.finish();
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    // Updates the elapsed time label every 100 ms until the end of the track is passed.
    public final Runnable progressRunnable = new Runnable() {
        @Override
        @SuppressLint({"DefaultLocale"})
        public void run() {
            MediaPlayer player = MusicPlayerActivity.this.mediaPlayer;
            if (player == null) {
                Intrinsics.throwNpe();
            }

            // Worked example: 65,000 ms gives 1 minute and 65 - 60 = 5 seconds, shown as "1:05".
            // Seconds are zero-padded.
            MusicPlayerActivity.this.currentPosition = player.getCurrentPosition();
            TextView timeView = (TextView) MusicPlayerActivity.this.getViewById(ViewIds.tv_time);
            Intrinsics.checkExpressionValueIsNotNull(timeView, "tv_time");
            Object[] timeArgs = new Object[]{TimeUnit.MILLISECONDS.toMinutes((long)MusicPlayerActivity.this.currentPosition), TimeUnit.MILLISECONDS.toSeconds((long)MusicPlayerActivity.this.currentPosition) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long)MusicPlayerActivity.this.currentPosition))};
            String timeText = String.format("%d:%02d", Arrays.copyOf(timeArgs, timeArgs.length));
            timeView.setText(timeText);
            // The check uses <=, so a position exactly equal to the duration still schedules one
            // more update. Once the position is past the duration, the task stops posting itself.
            if (MusicPlayerActivity.this.currentPosition <= MusicPlayerActivity.this.duration) {
                MusicPlayerActivity.this.handler.postDelayed(this, 100L);
            }

        }
    };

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
            // Lets the layout extend behind the status bar while keeping the insets stable.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // On Lollipop and later, the translucent flag is cleared and the status bar is coloured
        // transparent, so content drawn beneath it shows through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            Window window = this.getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window, "window");
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        this.setContentView(R.layout.activity_music_player);
        // The extra must be present, because new File(null) throws a NullPointerException.
        String path = this.getIntent().getStringExtra("music_path");
        File file = new File(path);
        TextView textView = (TextView) this.getViewById(ViewIds.tv_title);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_title");
        // The title and the album label both show the bare file name, including its extension.
        textView.setText(file.getName());
        textView = (TextView)this.getViewById(ViewIds.tv_album_name);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_album_name");
        textView.setText(file.getName());
        // MediaPlayer.create prepares the player synchronously and returns null when it fails.
        this.mediaPlayer = MediaPlayer.create(this, Uri.fromFile(new File(path)));
        // A file that cannot be read or decoded gives no player: say so and close the screen.
        if (this.mediaPlayer == null) {
            Toast.makeText(this, "Unable to play this file", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        MediaPlayer player = this.mediaPlayer;
        if (player == null) {
            Intrinsics.throwNpe();
        }

        player.start();
        player = this.mediaPlayer;
        if (player == null) {
            Intrinsics.throwNpe();
        }

        // getDuration reports milliseconds. This value is the upper bound that the progress task
        // checks.
        this.duration = player.getDuration();
        player = this.mediaPlayer;
        if (player == null) {
            Intrinsics.throwNpe();
        }

        this.currentPosition = player.getCurrentPosition();
        // The first label update comes 100 ms after playback starts.
        this.handler.postDelayed(this.progressRunnable, 100L);
        ((ImageView)this.getViewById(ViewIds.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MusicPlayerActivity.closeActivity(MusicPlayerActivity.this);
            }
        });
    }

    /**
     * Looks up a view with findViewById once and then serves it from viewCache. A missing id is
     * stored as null, and a null hit counts as a miss, so the lookup is repeated on the next call.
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
}
