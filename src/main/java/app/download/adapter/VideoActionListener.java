/*
 * Handles a click on a gallery video in one of two ways, chosen by an integer mode fixed at
 * construction. Mode 0 shares the video file and mode 1 opens it in VideoPlayerActivity. The two
 * Object fields swap roles by mode: in mode 0 primary is the GalleryData and secondary the
 * Context, while in mode 1 primary is the Context and secondary the GalleryData.
 */
package app.download.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.VideoPlayerActivity;

import java.io.File;

import app.download.model.GalleryData;

public final class VideoActionListener implements View.OnClickListener {
   /**
    * 0 shares and 1 plays; any other value makes onClick throw a NullPointerException through
    * throw null.
    */
   public final int mode;
   public final Object primary;
   public final Object secondary;

   @Override
   public final void onClick(View view) {
      File videoFile;
      Intent intent;
      Object target;
      switch(this.mode) {
      case 0:
         String videoPath;
         try {
            // Each share step has its own try block, so a bad cast or a FileProvider failure ends
            // the click silently with no chooser shown.
            intent = new Intent("android.intent.action.SEND");
            target = this.primary;
            videoPath = ((GalleryData)target).photoUri;
            videoFile = new File(videoPath);
            target = this.secondary;
         } catch (Exception ignored) {
            return;
         }

         Context context;
         StringBuilder shareText;
         try {
            context = (Context)target;
            String authority = "com.selravia.videodownload.videodownloaderfortiktok.nowatermark.provider";
            Uri videoUri = FileProvider.getUriForFile(context, authority, videoFile);
            intent.setType("video/*");
            intent.putExtra("android.intent.extra.STREAM", videoUri);
            shareText = new StringBuilder().append("Share your favorite video with everyone, Click here to download this app - https://play.google.com/store/apps/details?id=");
            target = this.secondary;
            context = (Context)target;
         } catch (Exception ignored) {
            return;
         }

         try {
            // The share text is the fixed message followed by the running app's package name.
            videoPath = shareText.append(context.getPackageName()).toString();
            intent.putExtra("android.intent.extra.TEXT", videoPath);
            target = this.secondary;
            context = (Context)target;
         } catch (Exception ignored) {
            return;
         }

         try {
            context.startActivity(Intent.createChooser(intent, "Share with"));
         } catch (Exception ignored) {
            // sharing failures are silently ignored
         }
         return;
      case 1:
         // Unlike mode 0, this branch has no try block, so a wrong field type or a failed
         // startActivity propagates to the caller.
         intent = new Intent((Context)this.primary, VideoPlayerActivity.class);
         intent.putExtra("video_path", ((GalleryData)this.secondary).photoUri);
         ((Context)this.primary).startActivity(intent);
         break;
      default:
         throw null;
      }
   }

   public VideoActionListener(int mode, Object primary, Object secondary) {
      this.mode = mode;
      this.primary = primary;
      this.secondary = secondary;
   }
}
