/*
 * Shows a single image file full screen. Its path comes in the image_path extra, and its file name
 * appears in a title bar over the image. onCreate makes the status bar transparent where the API
 * level allows, loads the file into the preview ImageView and attaches PhotoViewAttacher for zoom
 * and tap handling. A tap fades the title bar out or in depending on titleBarVisible, which this
 * class only reads. Views are found through findCachedViewById, which memoises lookups in
 * cachedViews.
 */
package com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views;

import uk.co.senab.photoview.PhotoViewAttacher;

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

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.R;

import java.io.File;
import java.util.HashMap;

import app.core.ViewIds;
import app.listeners.ImageFadeInListener;
import app.listeners.ImageFadeOutListener;

import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ImagePreviewActivity extends AppCompatActivity {
    /**
     * Maps boxed view ids to views. Created on the first lookup.
     */
    public HashMap cachedViews;
    /**
     * Starting at true makes the first tap fade the bar out.
     */
    public boolean titleBarVisible = true;
    /** The pending timer that fades the title bar out again after it is shown. */
    public Runnable hideTitleBar;


    /**
     * Sets or clears the given bits in the window's layout flags and writes the params back.
     * Example: flags 0b0110 with flag 0b0100 stay 0b0110 when on is true and become 0b0010 when on
     * is false.
     */
    public final void setWindowFlag(int flag, boolean on) {
        Window win = getWindow();
        Intrinsics.checkExpressionValueIsNotNull(win, "win");
        WindowManager.LayoutParams winParams = win.getAttributes();
        winParams.flags = on ? (winParams.flags | flag) : (winParams.flags & ~flag);
        win.setAttributes(winParams);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on API 19 and 20 does the translucent-status flag stay set. From 21 up it is
        // cleared below and a transparent status bar colour is used instead.
        if(Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT && Build.VERSION_CODES.KITKAT_WATCH >= Build.VERSION.SDK_INT) {
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window, "window");
            View decorView = window.getDecorView();
            Intrinsics.checkExpressionValueIsNotNull(decorView, "window.decorView");
            // Lets the layout extend under the status bar while keeping insets stable as the
            // system bars change.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            Window window = getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window, "window");
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_image_preview);

        String imgPath = getIntent().getStringExtra("image_path");
        // A missing extra ends onCreate with an exception thrown through Intrinsics.throwNpe,
        // after the layout has already been set.
        if(imgPath == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        File imgFile = new File(imgPath);

        TextView tvTitle = (TextView) findCachedViewById(ViewIds.tv_title);
        Intrinsics.checkExpressionValueIsNotNull(tvTitle, "tv_title");
        tvTitle.setText(imgFile.getName());


        ImageView imageView = (ImageView) findCachedViewById(ViewIds.iv_preview);
        imageView.setImageURI(Uri.fromFile(imgFile));

        // The attacher wraps the same cached ImageView that already holds the image, so zoom acts
        // on that drawable.
        PhotoViewAttacher photoView = new PhotoViewAttacher((ImageView) findCachedViewById(ViewIds.iv_preview));

        // Tapping the image toggles the title bar
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public final void onViewTap(View view, float x, float y) {

                if(titleBarVisible) {
                    LinearLayout layout = (LinearLayout) findCachedViewById(ViewIds.ll_image_titlebar);
                    Intrinsics.checkExpressionValueIsNotNull(layout, "ll_image_titlebar");
                    fadeOutTitleBar(ImagePreviewActivity.this, layout);
                } else {
                    LinearLayout layout = (LinearLayout) findCachedViewById(ViewIds.ll_image_titlebar);
                    Intrinsics.checkExpressionValueIsNotNull(layout, "ll_image_titlebar");
                    // Alpha is reset to 0 first, so the 300 ms fade-in always starts from
                    // invisible. It mirrors fadeOutTitleBar.
                    layout.setAlpha(0.0F);
                    layout.animate().alpha(1.0F).setDuration(300).setListener(new ImageFadeInListener(ImagePreviewActivity.this, layout));
                }
            }
        });
        // Runs after the image and tap listener are in place, so the attacher's state matches the
        // drawable already loaded.
        photoView.update();

        ImageView ivBack = (ImageView) findCachedViewById(ViewIds.iv_back);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                closeScreen(ImagePreviewActivity.this);
            }
        });


    }



    public static final void closeScreen(ImagePreviewActivity activity) {
        activity.finish();
    }

    /**
     * Forces alpha to 1 before animating to 0 over 300 ms, so the fade covers the full range even
     * if an earlier animation stopped midway. ImageFadeOutListener receives the activity and the
     * bar for the end of the animation.
     */
    public static final void fadeOutTitleBar(ImagePreviewActivity activity, View titleBar) {
        titleBar.setAlpha(1.0F);
        titleBar.animate().alpha(0.0F).setDuration(300).setListener( new ImageFadeOutListener(activity, titleBar));
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * On a miss it calls findViewById and stores the result. A null result is stored too, but get
     * returns null for it, so the lookup repeats on the next call.
     */
    public View findCachedViewById(int viewId) {
        if(this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }

        View view = (View)this.cachedViews.get(viewId);
        if(view == null) {
            view = this.findViewById(viewId);
            this.cachedViews.put(viewId, view);
        }

        return view;
    }
}
