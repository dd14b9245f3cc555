/*
 * Result callback for a profile picture download started from DownloadVideoActivity. An error only
 * shows a toast. On success it shows a toast and asks the media scanner to index the saved file.
 * After the scan reports back, it posts a ProfileGalleryEvent on the default EventBus that carries
 * an action tag and the file's absolute path.
 */
package app.listeners;

import android.content.ContentValues;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.Toast;

import app.download.model.ProfileGalleryEvent;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.DownloadVideoActivity;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import app.downloader.DownloadError;
import app.downloader.OnDownloadListener;
import kotlin.jvm.internal.Intrinsics;

public final class ProfilePictureDownloadCallback implements OnDownloadListener {

    public final DownloadVideoActivity activity;
    public final String downloadDirectory;
    public final String fileName;

    public ProfilePictureDownloadCallback(DownloadVideoActivity downloadVideoActivity, String downloadDirectory, String fileName) {
        this.activity = downloadVideoActivity;
        this.downloadDirectory = downloadDirectory;
        this.fileName = fileName;
    }

    @Override
    public void onError(DownloadError error) {
        // The DownloadError is not inspected, so every failure shows the same message.
        Toast.makeText(this.activity, "Error while downloading Profile Picture.", Toast.LENGTH_SHORT).show();
    }

    // Scans the saved file into the media store and posts an event about it
    @Override
    public void onDownloadComplete() {
        Toast.makeText(this.activity, "Profile Picture Downloaded Successfully..", Toast.LENGTH_SHORT).show();
        // The path joins directory and name with a slash. For example, "/sdcard/Dl" and "p.jpg"
        // give "/sdcard/Dl/p.jpg".
        String[] paths = {new File(this.downloadDirectory + "/" + this.fileName).getAbsolutePath()};
        Intrinsics.checkExpressionValueIsNotNull(paths[0], "File(\"$downloadDirectory/$fileName\").absolutePath");
        // Passing null mime types lets the scanner work the type out from the file. The event is
        // posted only from the completion callback, so subscribers hear of the file after
        // indexing.
        MediaScannerConnection.scanFile(this.activity, paths, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public final void onScanCompleted(String path, Uri uri) {
                ContentValues contentValues = new ContentValues();
                // The action value new_profile_added tells subscribers which kind of file arrived.
                contentValues.put("action", "new_profile_added");
                // The path is rebuilt from the fields rather than taken from the scanner's path
                // argument, so it matches the path that was scanned.
                contentValues.put("file_path", new File(ProfilePictureDownloadCallback.this.downloadDirectory + "/" + ProfilePictureDownloadCallback.this.fileName).getAbsolutePath());
                EventBus.getDefault().post(new ProfileGalleryEvent(contentValues));
            }
        });
    }
}
