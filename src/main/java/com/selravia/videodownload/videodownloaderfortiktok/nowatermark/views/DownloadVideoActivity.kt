/*
 * Lets the user choose what to fetch for one video URL and how, then queues the download. onCreate
 * reads the URL from the intent, sets loadState to LOADING and sends an asynchronous info request
 * whose callback, VideoInfoCallback, is given the activity. bindVideoInfo and the companion
 * download helpers read whatever mData holds when they run. Option clicks in onClick update the
 * mediaType, watermarkMode, downloadTiming and networkType fields and restyle each button group.
 * startDownload writes a PENDING row through DownloadDatabase and posts it on EventBus before
 * closing the screen.
 */
package com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views

import android.app.Dialog
import android.content.ContentValues
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import app.core.AppSettings
import app.core.ViewIds
import app.dialogs.VideoCollectionDialog
import app.download.adapter.CollectionAdapter
import app.download.model.CollectionEntry
import app.download.model.MainScreenEvent
import app.download.model.Placeholder
import app.download.model.VideoInfo
import app.download.storage.AdManager
import app.download.storage.DownloadDatabase
import app.downloader.DownloadRequest
import app.downloader.Downloader
import app.downloader.DownloaderConfig
import app.downloader.record.TaskRecord
import app.listeners.FadeInListener
import app.listeners.FadeOutListener
import app.listeners.NoopCancelListener
import app.listeners.NoopPauseListener
import app.listeners.NoopProgressListener
import app.listeners.ProfileDownloadStartListener
import app.listeners.ProfilePictureDownloadCallback
import app.listeners.ThumbnailDownloadCallback
import app.listeners.ThumbnailDownloadStartListener
import app.listeners.VideoInfoCallback
import app.network.ConnectivityActivity
import app.network.api.ApiClient
import app.network.api.InfoApi
import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.MyApplication
import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.R
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.util.Preconditions
import com.google.gson.JsonObject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.fondesa.kpermissions.extension.ActivityExtensionsKt
import retrofit2.Call
import java.io.File
import kotlin.math.min

/**
 * The activity is its own click listener, so one onClick handles every button registered in
 * onCreate. Connectivity changes arrive through the ConnectivityActivity overrides further down.
 */
class DownloadVideoActivity: ConnectivityActivity(), View.OnClickListener {

    /**
     * onCreate sets this to an empty VideoInfo before the info request is sent, so later readers
     * never hit an uninitialised lateinit, though fields may still be blank.
     */
    lateinit var mData: VideoInfo
    /**
     * Starts as VIDEO, matching the state before any media button is clicked. The media branches
     * of onClick change it.
     */
    @JvmField
    var mediaType = DownloadMediaType.VIDEO
    /**
     * startDownload uses this to pick the URL it stores under _url: noWatermarkUrl for
     * NO_WATERMARK and watermarkUrl for WITH_WATERMARK.
     */
    @JvmField
    var watermarkMode = WatermarkMode.WITH_WATERMARK
    /**
     * The Now and Schedule buttons in onClick toggle this between NOW and SCHEDULE.
     */
    @JvmField
    var downloadTiming = DownloadTiming.NOW
    /**
     * Stored by enum name in the _connection_type column; for example, WIFI is written as the
     * string "WIFI".
     */
    var networkType = NetworkType.ANY
    /**
     * Created in onCreate. startDownload inserts through it, so startDownload must not run before
     * onCreate.
     */
    lateinit var dbHelper: DownloadDatabase
    /**
     * Held so onDestroy can reach the request enqueued in onCreate.
     */
    var infoCall: Call<JsonObject>? = null
    @JvmField
    var isActive: Boolean = false
    /**
     * Stays "default" unless a collection is picked in the dialog. Its value is written to
     * _collection_name.
     */
    var collectionName = "default"
    var videoUrl = ""
    /**
     * Drives the start button: LOADED goes on to the permission request, while FAILED, LOADING and
     * NONE each show a toast.
     */
    @JvmField
    var loadState = LoadState.NONE
    /**
     * Starts at -1 so the first startDownload increments it to 0 before passing it to
     * showInterstitial. Later calls pass 1, 2 and so on.
     */
    @JvmField
    var interstitialCount = -1

    companion object {

        @JvmStatic
        fun getVideoData(activity: DownloadVideoActivity): VideoInfo = activity.mData

        /**
         * Saves the profile picture into a folder named after the app string on external storage.
         * The TaskRecord gets no-op pause, cancel and progress listeners. Its start listener is
         * given the activity, and the completion callback is given the activity, folder and file
         * name.
         */
        fun downloadProfilePic(activity: DownloadVideoActivity) {

            // The underscore in the literal is replaced by a space, so the folder is named
            // "PROFILE PIC".
            val dir = Environment.getExternalStorageDirectory().absolutePath + "/" + activity.resources.getString(R.string.app_name) + "/" + "PROFILE_PIC".replace("_", " ")

            // mkdirs also creates missing parent folders. Its result is ignored, so a folder that
            // already exists does not stop the download.
            File(dir).mkdirs()


            // The name is userId, an underscore and username, cut to 50 characters; then spaces
            // and dots become underscores and .jpg is added. For example, userId 12 and username
            // "a.b" give 12_a_b.jpg. Each replacement swaps one character for one, so the base
            // stays at most 50 characters.
            val fileName = StringBuilder()
                .append(activity.mData.userId)
                .append('_')
                .append(activity.mData.username)
                .toString().let { it.substring(0, min(it.length, 50)) }
                .replace(" ", "_")
                .replace(".", "_") + ".jpg"

            // The builder turns the downloader's database on before it is passed to the configured
            // initialize call.
            val builder = DownloaderConfig.newBuilder()
            Downloader.initialize(activity)
            builder.databaseEnabled = true
            Downloader.initialize(activity /* context */,
                builder.build()
            )

            // Wraps a DownloadRequest built from the picture URL, the folder and the file name.
            // All four listeners are attached before start is called.
            val request = TaskRecord(
                DownloadRequest(
                    activity.mData.profilePicUrl, /* url */
                    dir, /* outputPath */
                    fileName
                )
            )
            request.onStartOrResumeListener = ProfileDownloadStartListener(activity)
            request.onPauseListener = NoopPauseListener.instance
            request.onCancelListener = NoopCancelListener.instance
            request.onProgressListener = NoopProgressListener.instance
            // The callback receives the same folder and file name that were given to the request.
            request.start(ProfilePictureDownloadCallback(activity, dir, fileName))
        }

        /**
         * Follows the same steps as downloadProfilePic, but fetches thumbnailUrl into a THUMBNAIL
         * folder and builds the file name from the video title.
         */
        fun downloadThumbnail(activity: DownloadVideoActivity) {

            val dir = Environment.getExternalStorageDirectory().absolutePath + "/" + activity.resources.getString(R.string.app_name) + "/" + "THUMBNAIL".replace("_", " ")

            File(dir).mkdirs()

            // The title is cut to 50 characters first, then spaces and dots become underscores.
            // For example, "My clip. v2" becomes My_clip__v2.jpg.
            val fileName = StringBuilder()
                .append(activity.mData.title.substring(0,min(activity.mData.title.length, 50))
                    .replace(" ", "_").replace(".", "_"))
                .append(".jpg")
                .toString()

            val builder = DownloaderConfig.newBuilder()
            Downloader.initialize(activity)
            builder.databaseEnabled = true
            Downloader.initialize(activity /* context */,
                builder.build()
            )
            val request = TaskRecord(
                DownloadRequest(
                    activity.mData.thumbnailUrl, /* url */
                    dir, /* outputPath */
                    fileName
                )
            )
            request.onStartOrResumeListener = ThumbnailDownloadStartListener(activity)
            request.onPauseListener = NoopPauseListener.instance
            request.onCancelListener = NoopCancelListener.instance
            request.onProgressListener = NoopProgressListener.instance
            request.start(ThumbnailDownloadCallback(activity, dir, fileName))
        }

        @JvmStatic
        fun bindVideoInfo(activity: DownloadVideoActivity) {

            try {

                Preconditions.checkNotNull(activity, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).")
                Glide.with(activity).load(
                    activity.mData.thumbnailUrl
                ).into(activity.findViewById<ImageView>(ViewIds.iv_preview))

                Preconditions.checkNotNull(activity, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).")
                val profileRequest = Glide.with(activity).load(
                    activity.mData.profilePicUrl
                )
                // The circle-crop options are built once and then reused
                profileRequest.apply(
                    RequestOptions.circleCropTransform()
                ).into(activity.findViewById<ImageView>(ViewIds.iv_profile_picture))

            } catch (e: Exception) { }

            activity.findViewById<TextView>(ViewIds.tv_user_id).text = activity.mData.userId
            activity.findViewById<AppCompatTextView>(ViewIds.tv_username).text = activity.mData.username

            activity.findViewById<AppCompatTextView>(ViewIds.tv_title).text = activity.mData.title

            // The music name is shown after three note symbols.
            activity.findViewById<AppCompatTextView>(ViewIds.tv_music_name).text =
                "♫♫♫ ${activity.mData.musicName}"

            // Counts above 999 are shown in thousands with one decimal and a k suffix; for
            // example, 1240 becomes 1.2k, and 999 stays 999. String.format without a locale uses
            // the device default, so the decimal mark can be a comma.
            val videoReadableViewCount = String.format("%.1f", (activity.mData.viewCount.toFloat()/1000))
            activity.findViewById<AppCompatTextView>(ViewIds.tv_video_view).text =
                if (activity.mData.viewCount > 999) videoReadableViewCount + "k"
                else activity.mData.viewCount.toString()

            val videoReadableLikeCount = String.format("%.1f", (activity.mData.likeCount.toFloat()/1000))
            activity.findViewById<AppCompatTextView>(ViewIds.tv_heart).text =
                if (activity.mData.likeCount > 999) videoReadableLikeCount + "k"
                else activity.mData.likeCount.toString()

            val videoReadableCommentCount = String.format("%.1f", (activity.mData.commentCount.toFloat()/1000))
            activity.findViewById<AppCompatTextView>(ViewIds.tv_comments).text =
                if (activity.mData.commentCount > 999) videoReadableCommentCount + "k"
                else activity.mData.commentCount.toString()

            val videoReadableShareCount = String.format("%.1f", (activity.mData.shareCount.toFloat()/1000))
            activity.findViewById<AppCompatTextView>(ViewIds.tv_share_count).text =
                if (activity.mData.shareCount > 999) videoReadableShareCount + "k"
                else activity.mData.shareCount.toString()
        }
    }

    /**
     * The Wi-Fi, mobile-data, speed and still-connected callbacks do nothing. Only onConnected and
     * onDisconnected change isActive.
     */
    override fun onWifiConnected() {}

    /**
     * isActive is true while a network is connected; a broadcast with none connected resets it
     * to false.
     */
    override fun onDisconnected() {
        isActive = false
    }

    override fun onFastConnectionAvailable() {}

    override fun onConnected() {
        isActive = true
    }

    override fun onMobileDataConnected() {}

    override fun onSlowConnectionAvailable() {}

    override fun onStillConnected() {}

    @Subscribe
    fun getMessage(event: Placeholder) {

    }

    /**
     * Order matters here. The layout is set before any findViewById, and mData and loadState are
     * set before the request is enqueued.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download_video)

        // This registration is paired with the unregister call in onDestroy. Removing either side
        // leaves the pairing unbalanced.
        EventBus.getDefault().register(this)

        dbHelper = DownloadDatabase(this)

        // Every option view and the start button route clicks to the single onClick below.
        findViewById<AppCompatTextView>(ViewIds.tv_video).setOnClickListener(this)
        findViewById<AppCompatTextView>(ViewIds.tv_mp3).setOnClickListener(this)
        findViewById<AppCompatTextView>(ViewIds.tv_thumbnail).setOnClickListener(this)
        findViewById<AppCompatTextView>(ViewIds.tv_profile_pic).setOnClickListener(this)
        findViewById<ImageView>(ViewIds.iv_back).setOnClickListener(this)
        findViewById<AppCompatTextView>(ViewIds.tv_no_watermark).setOnClickListener(this)
        findViewById<AppCompatTextView>(ViewIds.tv_with_watermark).setOnClickListener(this)
        findViewById<AppCompatTextView>(ViewIds.tv_download_now).setOnClickListener(this)
        findViewById<AppCompatTextView>(ViewIds.tv_download_schedule).setOnClickListener(this)
        findViewById<AppCompatTextView>(ViewIds.tv_network_any).setOnClickListener(this)
        findViewById<AppCompatTextView>(ViewIds.tv_network_wifi).setOnClickListener(this)
        findViewById<AppCompatTextView>(ViewIds.tv_network_mobile_data).setOnClickListener(this)
        findViewById<AppCompatTextView>(ViewIds.tv_select_playlist).setOnClickListener(this)
        findViewById<AppCompatButton>(ViewIds.btn_start_download).setOnClickListener(this)

        mData = VideoInfo()

        // The non-null assertion throws if the video_url extra is missing, so this screen needs
        // that extra to open.
        videoUrl = intent.getStringExtra("video_url")!!

        // Set before enqueue, so tapping start while the request is in flight shows the "please
        // wait" toast.
        loadState = LoadState.LOADING

        // Sends action=getInfo with the video URL in a map. enqueue runs the call asynchronously
        // and hands the result to VideoInfoCallback.
        infoCall = ApiClient.ServiceFactory.createService(ApiClient.serviceFactory, null, 1).create(InfoApi::class.java).getInfo(
            HashMap<String, String>().apply {
                put("action", "getInfo")
                put("videoUrl", videoUrl)
            }
        ).apply {

            enqueue(VideoInfoCallback(this@DownloadVideoActivity))
        }

        // The banner shows only when the key_download_banner preference is true. A missing
        // preference counts as false, so the container is hidden.
        if (AppSettings.getAppPreference().prefs.getBoolean("key_download_banner", false))
            MyApplication.adManager.showBanner(findViewById(ViewIds.ll_banner))
        else findViewById<RelativeLayout>(ViewIds.ll_banner).visibility = View.GONE

    }

    /**
     * Looks the view up again on each call and returns null when no view has that id.
     */
    fun findCachedView(id: Int): View? = findViewById(id)

    override fun onBackPressed() {
        finish()
    }

    /**
     * The four scheduling-related views are looked up on every click. The clicked view is then
     * matched by equality against each button in turn.
     */
    override fun onClick(v: View) {

        val scheduleDownload = arrayOf<AppCompatTextView>(
            findViewById(ViewIds.tv_network_any),
            findViewById(ViewIds.tv_network_mobile_data),
            findViewById(ViewIds.tv_network_wifi),
            findViewById(ViewIds.tv_select_playlist)
        )

        when(v) {

            // Choosing video brings the watermark choices and the scheduling options back to full
            // opacity.
            findViewById<AppCompatTextView>(ViewIds.tv_video) -> {

                mediaType = DownloadMediaType.VIDEO

                selectMediaType(v)

                fadeIn(findViewById(ViewIds.tv_no_watermark))
                fadeIn(findViewById(ViewIds.tv_with_watermark))

                scheduleDownload.forEach {

                    fadeIn(it)
                }

            }

            // Choosing MP3 dims the watermark choices but keeps the scheduling options fully
            // visible.
            findViewById<AppCompatTextView>(ViewIds.tv_mp3) -> {

                mediaType = DownloadMediaType.MP3

                selectMediaType(v)

                fadeOut(findViewById(ViewIds.tv_no_watermark))
                fadeOut(findViewById(ViewIds.tv_with_watermark))

                scheduleDownload.forEach {

                    fadeIn(it)
                }

            }

            // Choosing a thumbnail or a profile picture dims both the watermark and the scheduling
            // options.
            findViewById<AppCompatTextView>(ViewIds.tv_thumbnail) -> {

                mediaType = DownloadMediaType.THUMBNAIL

                selectMediaType(v)

                fadeOut(findViewById(ViewIds.tv_no_watermark))
                fadeOut(findViewById(ViewIds.tv_with_watermark))

                scheduleDownload.forEach {

                    fadeOut(it)
                }

            }

            findViewById<AppCompatTextView>(ViewIds.tv_profile_pic) -> {

                mediaType = DownloadMediaType.PROFILE_PIC

                selectMediaType(v)

                fadeOut(findViewById(ViewIds.tv_no_watermark))
                fadeOut(findViewById(ViewIds.tv_with_watermark))

                scheduleDownload.forEach {

                    fadeOut(it)
                }

            }

            findViewById<AppCompatTextView>(ViewIds.tv_no_watermark) -> {

                watermarkMode = WatermarkMode.NO_WATERMARK

                selectWatermark(v)
            }

            findViewById<AppCompatTextView>(ViewIds.tv_with_watermark) -> {

                watermarkMode = WatermarkMode.WITH_WATERMARK

                selectWatermark(v)
            }

            findViewById<AppCompatTextView>(ViewIds.tv_download_now) -> {

                downloadTiming = DownloadTiming.NOW

                selectDownloadTiming(v)
            }

            findViewById<AppCompatTextView>(ViewIds.tv_download_schedule) -> {

                downloadTiming = DownloadTiming.SCHEDULE

                selectDownloadTiming(v)
            }

            findViewById<AppCompatTextView>(ViewIds.tv_network_any) -> {

                networkType = NetworkType.ANY

                selectNetworkType(v)
            }

            findViewById<AppCompatTextView>(ViewIds.tv_network_mobile_data) -> {

                networkType = NetworkType.MOBILE_DATA

                selectNetworkType(v)
            }

            findViewById<AppCompatTextView>(ViewIds.tv_network_wifi) -> {

                networkType = NetworkType.WIFI

                selectNetworkType(v)
            }

            findViewById<AppCompatTextView>(ViewIds.tv_select_playlist) -> {

                // Picking a collection stores its name, shows it in the label, and closes the
                // dialog 500 ms later, so the updated choice stays visible briefly.
                VideoCollectionDialog(this, object: CollectionAdapter.CollectionListener {
                    override fun onCollectionSelected(dialog: Dialog, item: CollectionEntry) {
                        collectionName = item.name

                        findViewById<TextView>(ViewIds.tv_select_playlist).text = "Select Collection (${item.name})"
                        Handler().postDelayed({

                            this@DownloadVideoActivity.runOnUiThread { dialog.dismiss() }
                        }, 500)
                    }
                }).show()
            }

            findViewById<AppCompatButton>(ViewIds.btn_start_download) -> {

                when(loadState) {
                    LoadState.LOADED -> {
                        // Builds one request for both storage permissions and passes it, with the
                        // activity, to DownloadPermissionRequest before it is sent.
                        val permissionRequest = ActivityExtensionsKt.permissionsBuilder(
                            this,
                            "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"
                        ).build()

                        DownloadPermissionRequest(this).invoke(permissionRequest)

                        // The request is started only after both listeners are attached above, so
                        // neither outcome can be missed.
                        permissionRequest.send()
                    }

                    LoadState.FAILED -> {

                        Toast.makeText(this, "Failed to get Video Info, Please try again", Toast.LENGTH_LONG).show()
                    }

                    LoadState.LOADING -> {

                        Toast.makeText(this, "Getting Video Information, Please Wait.", Toast.LENGTH_LONG).show()
                    }

                    else -> {

                        Toast.makeText(this, "Unknown Error, Please try again", Toast.LENGTH_LONG).show()
                    }
                }

            }

            findViewById<ImageView>(ViewIds.iv_back) -> {

                finish()
            }
        }
    }

    /**
     * Shows an interstitial keyed by key_download_interstitial with the incremented counter. The
     * record is written only inside onDismissed, so nothing is queued until that callback fires.
     */
    fun startDownload() {
        interstitialCount++

        MyApplication.adManager.showInterstitial("key_download_interstitial", interstitialCount, object: AdManager.AdCallback {
            override fun onDismissed() {

                // A blank title falls back to the username with spaces as underscores, then an
                // underscore and the current time in milliseconds. For example, username "a b" at
                // 5000 gives a_b_5000.
                val fileName = mData.title.ifBlank {
                    StringBuilder()
                        .append(mData.username.replace(" ", "_"))
                        .append('_')
                        .append(System.currentTimeMillis())
                        .toString()
                }

                // The row starts with _download_id -1 and _status PENDING. It carries the chosen
                // network type name and the collection.
                val values = ContentValues().apply {
                    put("_download_id", -1)
                    put("_video_name", fileName)
                    put("_type", "VIDEO")
                    put("_collection_name", collectionName)
                    put("_connection_type", networkType.name)
                    put("_status", "PENDING")
                    // The when covers both WatermarkMode values, so _url is set on every path.
                    when(watermarkMode) {
                        WatermarkMode.NO_WATERMARK -> {
                            put("_url", mData.noWatermarkUrl)
                        }

                        WatermarkMode.WITH_WATERMARK -> {
                            put("_url", mData.watermarkUrl)
                        }

                    }
                }

                // A positive id counts as success. The id is then added to the same values, so the
                // posted event carries the stored row with its key.
                val recId = dbHelper.insertRecord(values)

                if (recId > 0) {

                    values.put("_id", recId)
                    // The screen closes only after a successful insert. On failure the options
                    // stay in place, so the user can tap start again.
                    EventBus.getDefault().post(MainScreenEvent(true, values))
                    Toast.makeText(this@DownloadVideoActivity, "Video added to download queue", Toast.LENGTH_SHORT).show()

                    finish()
                } else Toast.makeText(this@DownloadVideoActivity, "Failed to start Download, Please try again", Toast.LENGTH_SHORT).show()
            }
        })

    }

    /**
     * Dims the view to 0.3 alpha over 600 ms. It returns early if the alpha is already exactly
     * 0.3; otherwise alpha snaps to 1 first, so a view caught mid-animation jumps before it dims.
     */
    fun fadeOut(view: View) {
        if (view.alpha == 0.3f) return

        view.alpha = 1f

        view.animate().alpha(0.3f).setDuration(600).setListener(FadeOutListener(view))
    }

    /**
     * Mirror of fadeOut. It returns early at exactly 1, otherwise snaps the view to 0.3 and
     * animates it back to full opacity over 600 ms.
     */
    fun fadeIn(view: View) {
        if (view.alpha == 1f) return

        view.alpha = 0.3f
        view.animate().alpha(1f).setDuration(600).setListener(FadeInListener(view))
    }

    /**
     * Resets both timing buttons to the unselected colour, then marks the passed view. Because
     * marking comes after the reset, the clicked button ends up selected even though it was reset
     * too.
     */
    fun selectDownloadTiming(view: View) {
        findViewById<AppCompatTextView>(ViewIds.tv_download_now).setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.unselected_button
            )
        )
        findViewById<AppCompatTextView>(ViewIds.tv_download_schedule).setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.unselected_button
            )
        )

        view.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.selected_button
            )
        )
    }

    /**
     * Uses the same reset-then-mark order across the three network buttons, so only the clicked
     * one keeps the selected colour.
     */
    fun selectNetworkType(view: View) {
        findViewById<AppCompatTextView>(ViewIds.tv_network_any).setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.unselected_button
            )
        )
        findViewById<AppCompatTextView>(ViewIds.tv_network_wifi).setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.unselected_button
            )
        )
        findViewById<AppCompatTextView>(ViewIds.tv_network_mobile_data).setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.unselected_button
            )
        )

        view.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.selected_button
            )
        )
    }

    /**
     * Resets all four media buttons, then highlights the passed one. A view outside the group
     * would be highlighted while all four stay unselected.
     */
    fun selectMediaType(view: View) {
        findViewById<AppCompatTextView>(ViewIds.tv_video).setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.unselected_button
            )
        )
        findViewById<AppCompatTextView>(ViewIds.tv_mp3).setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.unselected_button
            )
        )
        findViewById<AppCompatTextView>(ViewIds.tv_thumbnail).setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.unselected_button
            )
        )
        findViewById<AppCompatTextView>(ViewIds.tv_profile_pic).setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.unselected_button
            )
        )

        view.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.selected_button
            )
        )
    }

    /**
     * Resets both watermark buttons, then highlights the clicked one.
     */
    fun selectWatermark(view: View) {

        findViewById<AppCompatTextView>(ViewIds.tv_no_watermark).setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.unselected_button
            )
        )
        findViewById<AppCompatTextView>(ViewIds.tv_with_watermark).setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.unselected_button
            )
        )

        view.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.selected_button
            )
        )
    }

    /**
     * Each value is set by one of the four media buttons in onClick.
     */
    enum class DownloadMediaType {
        VIDEO, MP3, THUMBNAIL, PROFILE_PIC
    }

    enum class WatermarkMode {
        NO_WATERMARK, WITH_WATERMARK
    }

    enum class DownloadTiming {
        NOW, SCHEDULE
    }

    enum class NetworkType {
        NONE, ANY, WIFI, MOBILE_DATA
    }

    /**
     * Only LOADING is assigned in this class. The start button in onClick has a branch for every
     * value.
     */
    enum class LoadState {
        NONE, LOADING, FAILED, LOADED
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Any pending info call is cancelled when the screen is destroyed, unless isCanceled returns
        // true.
        infoCall?.also {
            if (!it.isCanceled) it.cancel()
        }
    }
}
