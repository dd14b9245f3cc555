/*
 * Click handler for a gallery image, which either opens it in ImagePreviewActivity or shares it
 * through the system chooser, depending on actionType. To share, FileProvider turns the file at
 * photoUri into a content URI under the app's provider authority. That URI is attached as the
 * stream with an image MIME type, along with a promotional text that ends in the package name.
 */
package app.download.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.ImagePreviewActivity;

import java.io.File;

import androidx.core.content.FileProvider;
import app.download.model.GalleryData;

/**
 * actionType 1 opens the image preview. actionType 0 shares the image. primary and secondary swap
 * roles between the modes: in 1, primary is the Context and secondary is the GalleryData; in 0, it
 * is the reverse.
 */
public final class ImageActionListener implements View.OnClickListener {
    public final int actionType;
    public final Object primary;
    public final Object secondary;

    @Override
    public final void onClick(View view) {
        int type = this.actionType;
        // Any actionType other than 0 or 1 ends in a NullPointerException.
        if (type != 0) {
            if (type != 1) {
                throw null;
            }
            Context context = (Context) this.primary;
            Intent intent = new Intent(context, ImagePreviewActivity.class);
            // photoUri is passed under image_path as a raw path string, not as a Uri.
            intent.putExtra("image_path", ((GalleryData) this.secondary).photoUri);
            ((Context) this.primary).startActivity(intent);
            return;
        }
        // Every exception while sharing is swallowed, so the tap silently does nothing. One
        // example is getUriForFile rejecting a path outside the provider's configured roots.
        try {
            Intent shareIntent = new Intent("android.intent.action.SEND");
            try {
                GalleryData data = (GalleryData) this.primary;
                File file = new File(data.photoUri);
                try {
                    Uri contentUri = FileProvider.getUriForFile((Context) this.secondary, "com.selravia.videodownload.videodownloaderfortiktok.nowatermark.provider", file);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra("android.intent.extra.STREAM", contentUri);
                    shareIntent.putExtra("android.intent.extra.TEXT", "Share your favorite Images with everyone, Click here to download this app - https://play.google.com/store/apps/details?id=" + ((Context) this.secondary).getPackageName());
                    ((Context) this.secondary).startActivity(Intent.createChooser(shareIntent, "Share with"));
                } catch (Exception ignored) {
                }
            } catch (Exception ignored) {
            }
        } catch (Exception ignored) {
        }
    }

    public ImageActionListener(int actionType, Object primary, Object secondary) {
        this.actionType = actionType;
        this.primary = primary;
        this.secondary = secondary;
    }
}
