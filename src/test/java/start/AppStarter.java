/*
 * Brings the app to its main screen the way a user does, and offers two ways to inspect a screen:
 * as text and as a PNG. Call startBackend first so that app.api.baseUrl is set before any activity
 * is built. openMainScreen then hands the intent the splash started to a fresh MainActivity.
 * describe and savePng both read the activity's decor view, so they need a screen that is visible
 * and laid out.
 */
package start;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.android.material.tabs.TabLayout;
import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.MainActivity;
import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.core.ViewIds;
import stub.backend.BackendServer;
import testhost.MediaHost;

/**
 * Opens the app as a user does: the backend stand-in is started and the app pointed at it, the
 * host grants the storage permissions a user would grant, the launcher activity runs until it hands
 * on to the main screen, and the first-start disclaimer is agreed to. Used by the start command
 * (AppStart) and by LaunchTest.
 */
public final class AppStarter {
    private AppStarter() {
    }

    /**
     * The caller owns the returned server and must stop it, as AppStart and LaunchTest do in
     * finally.
     */
    public static BackendServer startBackend() throws IOException {
        BackendServer backend = BackendServer.start(0, new File("stubs/backend"));
        System.setProperty("app.api.baseUrl", backend.baseUrl());
        return backend;
    }

    /** Runs SplashActivity and then the activity it starts; returns the main screen. */
    public static MainActivity openApp() throws InterruptedException {
        return openMainScreen().get();
    }

    /** As openApp, returning the main screen's controller so that a test can close it. */
    public static ActivityController<MainActivity> openMainScreen() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any activity runs, so the app's permission checks succeed from its first
        // screen.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers the media provider so the app's media queries return the files found on
        // external storage.
        MediaHost.install();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Polls the same way SplashActivityTest does: up to 200 rounds of 25 ms (about 5 s of real
        // time), idling the main looper each round.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(25);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            next = Shadows.shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("the launcher activity started nothing");
        }
        // Reusing the splash's intent gives MainActivity whatever extras the splash set. visible()
        // attaches the window so views are laid out for describe and savePng.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup().visible();
        // The disclaimer is agreed to only when it is showing. If no dialog appears, or it is
        // already closed, nothing is clicked.
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        if (disclaimer != null && disclaimer.isShowing()) {
            disclaimer.findViewById(ViewIds.btn_agree).performClick();
        }
        // Runs whatever agreeing posted, so the returned screen is settled.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The tab titles and every visible text of the activity's window, one per line. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder();
        out.append("Screen: ").append(activity.getClass().getSimpleName()).append('\n');
        out.append("Title: ").append(activity.getTitle()).append('\n');
        TabLayout tabs = activity.findViewById(ViewIds.tabLayout);
        // A missing TabLayout skips this section. Each tab's label comes from the tabTextView in
        // its custom view when there is one, otherwise from the tab's own text.
        for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
            TextView label = tabs.getTabAt(i).getCustomView() == null ? null
                    : tabs.getTabAt(i).getCustomView().findViewById(
                    com.selravia.videodownload.videodownloaderfortiktok.nowatermark.R.id.tabTextView);
            out.append("Tab ").append(i).append(": ").append(label == null ? tabs.getTabAt(i).getText() : label.getText())
                    .append(tabs.getSelectedTabPosition() == i ? " (selected)" : "").append('\n');
        }
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // A view that is not shown, or has no area on screen, is skipped together with its whole
        // subtree. Otherwise the walk is depth-first, each parent before its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // TextViews with empty text add no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("Text: ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void savePng(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's current size. A window that has not been laid out has
        // zero width or height, and createBitmap rejects that.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
