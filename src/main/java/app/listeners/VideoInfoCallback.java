/*
 * Retrofit callback for the video information request made by DownloadVideoActivity. On failure it
 * cancels the call, hides the rl_progress overlay, marks the load as FAILED and shows a toast. On
 * HTTP 200 it copies each JSON key that is present into the activity's VideoInfo. It then calls
 * bindVideoInfo and marks the load as LOADED. The overlay is hidden after every response that
 * parses without an exception, whatever its status.
 */
package app.listeners;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.core.ViewIds;
import app.download.model.VideoInfo;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.DownloadVideoActivity;

import com.google.gson.JsonObject;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import kotlin.jvm.internal.Intrinsics;

public final class VideoInfoCallback implements Callback<JsonObject> {

    public final DownloadVideoActivity activity;

    @Override
    public void onFailure(Call<JsonObject> call, Throwable throwable) {
        if (call == null) {
            Intrinsics.checkParameterIsNotNull(null, "call");
            throw null;
        }
        // The overlay is hidden through runOnUiThread, so this works from whichever thread
        // delivers the callback.
        call.cancel();
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                RelativeLayout relativeLayout = (RelativeLayout) VideoInfoCallback.this.activity.findCachedView(ViewIds.rl_progress);
                Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "rl_progress");
                relativeLayout.setVisibility(View.GONE);
            }
        });
        // FAILED is set straight after posting the overlay change, so the flag may change before
        // the overlay is hidden.
        this.activity.loadState = DownloadVideoActivity.LoadState.FAILED;
        Toast.makeText(this.activity, "Failed to get video information, Please try again", Toast.LENGTH_SHORT).show();
    }

    // Copies the fields of the JSON response into the activity's video data
    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        try {
            if (response == null) {
                Intrinsics.checkParameterIsNotNull(null, "response");
                throw null;
            }
            // A non-200 status skips all copying, leaves loadState unchanged and shows no toast.
            // Only the overlay is hidden.
            if (response.code() == 200) {
                // String.valueOf turns a null body into the text null, which JSONObject rejects
                // with JSONException.
                JSONObject data = new JSONObject(String.valueOf(response.body()));
                // Each key is copied only if present, so a missing key keeps whatever value
                // VideoInfo already held. getVideoData is fetched again for every key rather than
                // once.
                if (data.has("thumbnailUrl")) {
                    VideoInfo videoData = DownloadVideoActivity.getVideoData(this.activity);
                    String value = data.getString("thumbnailUrl");
                    Intrinsics.checkExpressionValueIsNotNull(value, "data.getString(\"thumbnailUrl\")");
                    videoData.thumbnailUrl = value;
                }
                // The key and field names differ: videoWatermark goes to watermarkUrl,
                // videoNoWatermark to noWatermarkUrl, profilePicture to profilePicUrl and userName
                // to username.
                if (data.has("videoWatermark")) {
                    VideoInfo videoData = DownloadVideoActivity.getVideoData(this.activity);
                    String value = data.getString("videoWatermark");
                    Intrinsics.checkExpressionValueIsNotNull(value, "data.getString(\"videoWatermark\")");
                    videoData.watermarkUrl = value;
                }
                if (data.has("videoNoWatermark")) {
                    VideoInfo videoData = DownloadVideoActivity.getVideoData(this.activity);
                    String value = data.getString("videoNoWatermark");
                    Intrinsics.checkExpressionValueIsNotNull(value, "data.getString(\"videoNoWatermark\")");
                    videoData.noWatermarkUrl = value;
                }
                if (data.has("videoTitle")) {
                    VideoInfo videoData = DownloadVideoActivity.getVideoData(this.activity);
                    String value = data.getString("videoTitle");
                    Intrinsics.checkExpressionValueIsNotNull(value, "data.getString(\"videoTitle\")");
                    videoData.title = value;
                }
                if (data.has("profilePicture")) {
                    VideoInfo videoData = DownloadVideoActivity.getVideoData(this.activity);
                    String value = data.getString("profilePicture");
                    Intrinsics.checkExpressionValueIsNotNull(value, "data.getString(\"profilePicture\")");
                    videoData.profilePicUrl = value;
                }
                if (data.has("userId")) {
                    VideoInfo videoData = DownloadVideoActivity.getVideoData(this.activity);
                    String value = data.getString("userId");
                    Intrinsics.checkExpressionValueIsNotNull(value, "data.getString(\"userId\")");
                    videoData.userId = value;
                }
                if (data.has("userName")) {
                    VideoInfo videoData = DownloadVideoActivity.getVideoData(this.activity);
                    String value = data.getString("userName");
                    Intrinsics.checkExpressionValueIsNotNull(value, "data.getString(\"userName\")");
                    videoData.username = value;
                }
                if (data.has("musicName")) {
                    VideoInfo videoData = DownloadVideoActivity.getVideoData(this.activity);
                    String value = data.getString("musicName");
                    Intrinsics.checkExpressionValueIsNotNull(value, "data.getString(\"musicName\")");
                    videoData.musicName = value;
                }
                if (data.has("musicCoverUrl")) {
                    VideoInfo videoData = DownloadVideoActivity.getVideoData(this.activity);
                    String value = data.getString("musicCoverUrl");
                    Intrinsics.checkExpressionValueIsNotNull(value, "data.getString(\"musicCoverUrl\")");
                    // Of all the branches, only this one checks the VideoInfo for null before
                    // assigning to it.
                    if (videoData == null) {
                        throw null;
                    }
                    videoData.musicCoverUrl = value;
                }
                // The counts use getInt, so a value that is neither a number nor a numeric string
                // throws JSONException. The mapping is totalHearts to likeCount, totalPlayCount to
                // viewCount, totalComments to commentCount and totalShareCount to shareCount. For
                // example, "totalHearts": 1200 sets likeCount to 1200.
                if (data.has("totalHearts")) {
                    DownloadVideoActivity.getVideoData(this.activity).likeCount = data.getInt("totalHearts");
                }
                if (data.has("totalComments")) {
                    DownloadVideoActivity.getVideoData(this.activity).commentCount = data.getInt("totalComments");
                }
                if (data.has("totalPlayCount")) {
                    DownloadVideoActivity.getVideoData(this.activity).viewCount = data.getInt("totalPlayCount");
                }
                if (data.has("totalShareCount")) {
                    DownloadVideoActivity.getVideoData(this.activity).shareCount = data.getInt("totalShareCount");
                }
                // musicMp3DownloadUrl is stored as musicUrl.
                if (data.has("musicMp3DownloadUrl")) {
                    VideoInfo videoData = DownloadVideoActivity.getVideoData(this.activity);
                    String value = data.getString("musicMp3DownloadUrl");
                    Intrinsics.checkExpressionValueIsNotNull(value, "data.getString(\"musicMp3DownloadUrl\")");
                    videoData.musicUrl = value;
                }
                // The fields are bound to the screen only after all keys are copied, so the view
                // sees one complete update.
                DownloadVideoActivity.bindVideoInfo(this.activity);
                this.activity.loadState = DownloadVideoActivity.LoadState.LOADED;
            }
            // Posting through runOnUiThread keeps the view change on the UI thread. Because this
            // step follows the parsing, an exception above leaves the overlay visible.
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    RelativeLayout relativeLayout = (RelativeLayout) VideoInfoCallback.this.activity.findCachedView(ViewIds.rl_progress);
                    Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "rl_progress");
                    relativeLayout.setVisibility(View.GONE);
                }
            });
        } catch (Throwable thrown) {
            // Any throwable is rethrown as it is, without being wrapped in another exception.
            throw rethrow(thrown);
        }
    }

    public VideoInfoCallback(DownloadVideoActivity downloadVideoActivity) {
        this.activity = downloadVideoActivity;
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Casting to the type parameter lets checked exceptions pass without a throws clause at
        // the call site.
        throw (T) thrown;
    }
}
