/*
 * A callback given to AdManager that resumes the chosen download once the interstitial is
 * dismissed, so the ad sits between the tap and the download. kind picks the action. The music
 * case builds a pending download row itself, stores it through the activity's dbHelper, and on
 * success posts it to the main screen and closes the activity.
 */
package com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views;

import android.content.ContentValues;
import android.widget.Toast;


import org.greenrobot.eventbus.EventBus;

import app.download.model.MainScreenEvent;
import app.download.model.VideoInfo;
import app.download.storage.AdManager;

/**
 * Runs a download once the interstitial is done with: kind 0 queues the music as startDownload
 * queues the video, kind 1 fetches the cover and kind 2 the author's picture.
 */
public final class DownloadAfterAdAction implements AdManager.AdCallback {
   public final int kind;
   public final DownloadVideoActivity activity;

   public DownloadAfterAdAction(int kind, DownloadVideoActivity activity) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onDismissed() {
      switch (this.kind) {
      case 0:
         queueMusic();
         break;
      case 1:
         DownloadVideoActivity.Companion.downloadThumbnail(this.activity);
         break;
      case 2:
         DownloadVideoActivity.Companion.downloadProfilePic(this.activity);
         break;
      default:
         // Any kind other than 0, 1 or 2 throws NullPointerException when the ad closes.
         throw null;
      }
   }

   private void queueMusic() {
      VideoInfo data = this.activity.mData;
      // Named like the video: the title, or for a blank title the username and the epoch millis.
      String fileName = data.title.trim().isEmpty() ? data.username.replace(" ", "_") + '_' + System.currentTimeMillis() : data.title;
      ContentValues values = new ContentValues();
      values.put("_download_id", -1);
      values.put("_video_name", fileName);
      values.put("_type", "MP3");
      values.put("_collection_name", this.activity.getCollectionName());
      // Stores the enum constant's name. ScheduledDownloadNotice later shows it with underscores
      // as spaces.
      values.put("_connection_type", this.activity.getNetworkType().name());
      values.put("_status", "PENDING");
      values.put("_url", data.musicUrl);
      // insertRecord returns the new row id, and anything not above zero is treated as failure.
      int recId = this.activity.dbHelper.insertRecord(values);
      if (recId > 0) {
         // The id is added after the insert, so subscribers receive the same values object
         // together with its row key.
         values.put("_id", recId);
         EventBus.getDefault().post(new MainScreenEvent(true, values));
         Toast.makeText(this.activity, "Music added to download queue", Toast.LENGTH_SHORT).show();
         // Finishes only on success; after a failure the user stays on the screen to try again.
         this.activity.finish();
      } else {
         Toast.makeText(this.activity, "Failed to start Download, Please try again", Toast.LENGTH_SHORT).show();
      }
   }
}
