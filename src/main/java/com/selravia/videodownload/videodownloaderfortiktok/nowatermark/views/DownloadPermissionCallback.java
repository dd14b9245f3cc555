/*
 * Runs as a one-argument Kotlin function that receives a permissions array for a
 * DownloadPermissionRequest, whose activity field is the DownloadVideoActivity it acts on. Mode 0
 * checks the activity's download timing, media type and the matching URL in mData. Video downloads
 * start immediately. Music, thumbnail and profile-picture downloads go through an interstitial
 * request with a DownloadAfterAdAction. Mode 1 warns that permissions are needed and closes the
 * activity. Every normal path returns Unit.
 */
package com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views;

import android.widget.Toast;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.MyApplication;

import app.download.model.VideoInfo;
import app.download.storage.AdManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DownloadPermissionCallback extends Lambda implements Function1 {
   /**
    * 0 runs the download flow and 1 shows the warning and finishes; any other mode throws a
    * NullPointerException.
    */
   public final int mode;
   public final Object owner;

   @Override
   public final Object invoke(Object permissionsArg) {
      String[] permissions;
      Toast toast;
      switch(this.mode) {
      case 0:
         permissions = (String[])permissionsArg;
         // A null array is reported through Kotlin's parameter check under the name "it", which
         // throws before throw null is reached.
         if (permissions == null) {
            Intrinsics.checkParameterIsNotNull(null, "it");
            throw null;
         }

         DownloadVideoActivity activity = ((DownloadPermissionRequest)this.owner).activity;
         // The offline toast does not stop the method; the checks below run whether or not
         // isActive is set.
         if (!activity.isActive) {
            Toast.makeText(activity, "Connection is not available, Download will start on active connection", Toast.LENGTH_LONG).show();
         }

         // Only downloadTiming NOW goes on; any other timing returns without starting
         // anything.
         if (activity.downloadTiming != DownloadVideoActivity.DownloadTiming.NOW) {
            return Unit.INSTANCE;
         }

         int status;
         // VIDEO, MP3, THUMBNAIL and PROFILE_PIC each require a different non-empty URL in mData;
         // any other type does nothing.
         switch(activity.mediaType) {
         case VIDEO:
            // NO_WATERMARK needs noWatermarkUrl and WITH_WATERMARK needs watermarkUrl; any other
            // mode returns quietly.
            if (activity.watermarkMode == DownloadVideoActivity.WatermarkMode.NO_WATERMARK) {
               VideoInfo videoInfo = activity.mData;
               if (videoInfo == null) {
                  // A null mData is reported as an uninitialized property, which throws.
                  Intrinsics.throwUninitializedPropertyAccessException("mData");
                  throw null;
               }

               // A status of 1 marks an empty URL and 0 a usable one. For example, an empty
               // noWatermarkUrl gives status 1 and the "Can't Find video" toast, which is shown
               // after the switch.
               if (videoInfo.noWatermarkUrl.length() == 0) {
                  status = 1;
               } else {
                  status = 0;
               }

               if (status == 0) {
                  // Video downloads start directly without an interstitial, unlike the other three
                  // media types.
                  activity.startDownload();
                  return Unit.INSTANCE;
               }

               toast = Toast.makeText(activity, "Can't Find video, please try after some time", Toast.LENGTH_LONG);
               // The break leaves the media switch so that the shared toast.show() below displays
               // this message.
               break;
            } else {
               if (activity.watermarkMode != DownloadVideoActivity.WatermarkMode.WITH_WATERMARK) {
                  return Unit.INSTANCE;
               }

               VideoInfo videoInfo = activity.mData;
               if (videoInfo == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("mData");
                  throw null;
               }

               if (videoInfo.watermarkUrl.length() == 0) {
                  status = 1;
               } else {
                  status = 0;
               }

               if (status == 0) {
                  activity.startDownload();
                  return Unit.INSTANCE;
               }

               toast = Toast.makeText(activity, "Can't Find video, please try after some time", Toast.LENGTH_LONG);
               break;
            }
         // VIDEO always returns or breaks in both branches, so it never falls into MP3.
         case MP3:
            VideoInfo musicInfo = activity.mData;
            if (musicInfo == null) {
               Intrinsics.throwUninitializedPropertyAccessException("mData");
               throw null;
            }

            if (musicInfo.musicUrl.length() == 0) {
               status = 1;
            } else {
               status = 0;
            }

            // MP3 shows its own short toast and returns here instead of breaking to the shared
            // show call.
            if (status != 0) {
               toast = Toast.makeText(activity, "Music Url not found, Please try after sometime", Toast.LENGTH_SHORT);
               toast.show();
               return Unit.INSTANCE;
            }

            // The counter is incremented before it is read, so the first interstitial request
            // passes 0 (it starts at -1).
            ++activity.interstitialCount;
            AdManager musicAdManager = MyApplication.getAdManager();
            int musicCount = activity.interstitialCount;
            // Action codes are 0 for music, 1 for thumbnail and 2 for profile picture. All three
            // types share the same interstitial key and the same activity counter. So an MP3
            // request followed by a thumbnail request passes consecutive counts.
            DownloadAfterAdAction musicAction = new DownloadAfterAdAction(0, activity);
            musicAdManager.showInterstitial("key_download_interstitial", musicCount, musicAction);
            return Unit.INSTANCE;
         case THUMBNAIL:
            VideoInfo thumbnailInfo = activity.mData;
            if (thumbnailInfo == null) {
               Intrinsics.throwUninitializedPropertyAccessException("mData");
               throw null;
            }

            if (thumbnailInfo.thumbnailUrl.length() == 0) {
               status = 1;
            } else {
               status = 0;
            }

            if (status != 0) {
               toast = Toast.makeText(activity, "Can't Find thumbnail, please try after some time", Toast.LENGTH_LONG);
               break;
            }

            ++activity.interstitialCount;
            AdManager thumbnailAdManager = MyApplication.getAdManager();
            int thumbnailCount = activity.interstitialCount;
            DownloadAfterAdAction thumbnailAction = new DownloadAfterAdAction(1, activity);
            thumbnailAdManager.showInterstitial("key_download_interstitial", thumbnailCount, thumbnailAction);
            return Unit.INSTANCE;
         case PROFILE_PIC:
            VideoInfo profileInfo = activity.mData;
            if (profileInfo == null) {
               Intrinsics.throwUninitializedPropertyAccessException("mData");
               throw null;
            }

            if (profileInfo.profilePicUrl.length() == 0) {
               status = 1;
            } else {
               status = 0;
            }

            if (status != 0) {
               toast = Toast.makeText(activity, "Can't Find profile picture, please try after some time", Toast.LENGTH_LONG);
               break;
            }

            ++activity.interstitialCount;
            AdManager profileAdManager = MyApplication.getAdManager();
            int profileCount = activity.interstitialCount;
            DownloadAfterAdAction profileAction = new DownloadAfterAdAction(2, activity);
            profileAdManager.showInterstitial("key_download_interstitial", profileCount, profileAction);
            return Unit.INSTANCE;
         default:
            return Unit.INSTANCE;
         }

         // This is reached only by a break from the VIDEO, THUMBNAIL or PROFILE_PIC branches after
         // a failure toast has been built.
         toast.show();
         break;
      case 1:
         permissions = (String[])permissionsArg;
         if (permissions == null) {
            Intrinsics.checkParameterIsNotNull(null, "it");
            throw null;
         }

         // The toast is shown before finish() closes the download screen. It uses the base context
         // rather than the activity itself.
         Toast.makeText(((DownloadPermissionRequest)this.owner).activity.getBaseContext(), "You should grand permissions to download wallpaper", Toast.LENGTH_LONG).show();
         ((DownloadPermissionRequest)this.owner).activity.finish();
         break;
      default:
         // Any mode other than 0 or 1 throws a NullPointerException.
         throw null;
      }

      // Mode 0 failure toasts and mode 1 both end at this shared Unit return.
      return Unit.INSTANCE;
   }

   public DownloadPermissionCallback(int mode, Object owner) {
      super(1);
      this.mode = mode;
      this.owner = owner;
   }
}
