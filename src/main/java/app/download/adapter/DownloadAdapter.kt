/*
 * Shows a list of download records in a RecyclerView, sets each row's labels from the record's
 * status and starts the download when the row's network choice matches the current connection.
 * startDownload builds the target folder and file name, creates a TaskRecord and starts it. The
 * task's listeners update the record, DownloadDatabase and whichever holder boundHolders maps to
 * the record at that moment, so a recycled row never gets another record's progress. When the
 * connection differs from the record's choice, onBindViewHolder posts a ScheduledHolderUpdater
 * that shows the network info strip. The task id is stored on the record, and a later bind reads
 * it to avoid starting the same download twice.
 */
package app.download.adapter

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.text.format.Formatter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewIds
import app.download.model.VideoGalleryEvent
import app.download.model.MusicGalleryEvent
import app.download.model.DownloadRecord
import app.download.model.DownloadState
import app.download.storage.DownloadDatabase
import app.downloader.DownloadError
import app.downloader.DownloadRequest
import app.downloader.DownloadStatus
import app.downloader.Downloader
import app.downloader.DownloaderConfig
import app.downloader.OnCancelListener
import app.downloader.OnDownloadListener
import app.downloader.OnPauseListener
import app.downloader.OnProgressListener
import app.downloader.OnStartOrResumeListener
import app.downloader.record.TaskRecord
import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.R
import com.snatik.storage.Storage
import org.greenrobot.eventbus.EventBus
import app.util.AppHelper
import java.io.File
import java.util.ArrayList

/**
 * RecyclerView Adapter for download records
 */
class DownloadAdapter(
    @JvmField val context: Context?,
    @JvmField val downloads: ArrayList<DownloadRecord>
) : RecyclerView.Adapter<DownloadAdapter.DownloadViewHolder>() {

    /**
     * Supplies the external storage root that startDownload uses to build every target folder
     * path.
     */
    private val storageHelper = Storage(context)
    /**
     * Used for status changes, for deleting a record when its download completes, and for a direct
     * write of the task id in startDownload.
     */
    @JvmField val downloadDatabase = DownloadDatabase(context)
    // The holder that shows each record now; a task's listeners write only into it.
    private val boundHolders = java.util.IdentityHashMap<DownloadRecord, DownloadViewHolder>()

    // Scheduled Updater Class for network download Information
    inner class ScheduledHolderUpdater(private val type: Int, private val holder: DownloadViewHolder, private val download: DownloadRecord) : Runnable {
        // Runs through itemView.post from onBindViewHolder, so it runs on the main thread after
        // the current bind. Type 0 is posted when mobile data is connected but the record asks for
        // something else, and type 1 when Wi-Fi is connected and the record does not ask for
        // Wi-Fi.
        override fun run() {

            holder.networkInfoLayout.visibility = View.VISIBLE

            // Type 0 shows the Wi-Fi message and offers to start on mobile data. Any other type
            // shows the mobile data message and offers to start on Wi-Fi.
            if (type == 0) {

                holder.networkInfoView.text = context!!.getString(R.string.message_download_info_wifi)
                holder.secondButton.text = context.getString(R.string.label_start_with_mobile_data)
            } else {

                holder.networkInfoView.text = context!!.getString(R.string.message_download_info_mobile_data)
                holder.secondButton.text = context.getString(R.string.label_start_with_wifi)
            }

        }
    }

    /**
     * Looks up each row view once per inflated item, so binds can reuse the views without
     * searching again.
     */
    class DownloadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        internal val titleView: TextView = itemView.findViewById(ViewIds.tv_title)

        internal val cardParent: CardView = itemView.findViewById(ViewIds.card_parent)

        internal val progressBar: ProgressBar = itemView.findViewById(ViewIds.download_progress)

        internal val statusIcon: ImageView = itemView.findViewById(ViewIds.iv_status)

        internal val messageView: TextView = itemView.findViewById(ViewIds.tv_message)

        internal val completedView: TextView = itemView.findViewById(ViewIds.tv_completed)

        internal val downloadedSizeView: TextView = itemView.findViewById(ViewIds.tv_downloaded_size)

        internal val speedView: TextView = itemView.findViewById(ViewIds.tv_speed)

        @JvmField
        internal val networkInfoView: TextView = itemView.findViewById(ViewIds.tv_network_download_info)

        @JvmField
        internal val networkInfoLayout: RelativeLayout = itemView.findViewById(ViewIds.rl_network_download_info)

        @JvmField
        internal val firstButton: TextView = itemView.findViewById<AppCompatTextView>(ViewIds.tv_btn_one)

        @JvmField
        internal val secondButton: TextView = itemView.findViewById<AppCompatTextView>(ViewIds.tv_btn_two)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // only so the layout params are resolved.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_download, parent, false)
        return DownloadViewHolder(view)
    }

    override fun onBindViewHolder(holder: DownloadViewHolder, position: Int) {
        val download = downloads[position]
        holder.titleView.text = download.name
        // A recycled holder may still be mapped to the record it showed before. Removing that
        // entry first keeps each holder under at most one record, so an older task's listeners can
        // no longer write into this row.
        boundHolders.values.remove(holder)
        boundHolders[download] = holder
        // The strip is hidden on every bind. It comes back only through the posted
        // ScheduledHolderUpdater below.
        holder.networkInfoLayout.visibility = View.GONE

        // In this adapter, status holds the state name and connectionType holds the network choice
        // ("MOBILE_DATA", "WIFI" or "ANY"). PENDING and RUNNING rows start only when the matching
        // AppHelper check passes; the other states only set labels.
        when (download.status) {
            "PENDING", "RUNNING" -> if (AppHelper.isMobileDataConnected(context) && download.connectionType == "MOBILE_DATA" ||
                AppHelper.isWifiConnected(context) && download.connectionType == "WIFI" ||
                AppHelper.isConnected(context) && download.connectionType == "ANY") {
                startDownload(download, holder)
            } else {
                // A waiting row looks as a new holder does, not as the row this holder showed before.
                holder.firstButton.text = context!!.getString(R.string.label_cancel)
                holder.secondButton.text = ""
                holder.statusIcon.setImageResource(R.drawable.ic_icon_status_pending)
                holder.messageView.text = ""
                holder.progressBar.progress = 0
                holder.completedView.text = ""
                holder.downloadedSizeView.text = ""
                holder.speedView.text = ""
            }
            "COMPLETED" -> {
                holder.firstButton.text = context!!.getString(R.string.label_cancel)
                holder.secondButton.text = context.getString(R.string.label_play)
                holder.statusIcon.setImageResource(R.drawable.ic_icon_status_completed)
                holder.messageView.text = context.getString(R.string.message_download_completed)
            }
            "CANCELED" -> {
                holder.firstButton.text = context!!.getString(R.string.label_cancel)
                holder.secondButton.text = context.getString(R.string.label_start)
                holder.statusIcon.setImageResource(R.drawable.ic_icon_status_pending)
                holder.messageView.text = context.getString(R.string.message_download_canceled)
            }
            "PAUSED" -> {
                holder.firstButton.text = context!!.getString(R.string.label_cancel)
                holder.secondButton.text = context.getString(R.string.label_resume)
                holder.statusIcon.setImageResource(R.drawable.ic_icon_status_paused)
                holder.messageView.text = context.getString(R.string.message_download_paused)
            }
            "FAILED" -> {
                holder.firstButton.text = context!!.getString(R.string.label_cancel)
                holder.secondButton.text = context.getString(R.string.label_retry)
                holder.statusIcon.setImageResource(R.drawable.ic_icon_status_failed)
                holder.messageView.text = context.getString(R.string.message_download_failed)
            }
        }
        // For example, a record set to "WIFI" while mobile data is connected gets type 0. Mobile
        // data is checked first, so type 1 is posted only when mobile data is not connected. A
        // record set to "ANY" never shows the strip.
        if (download.connectionType == "ANY") {
            holder.networkInfoLayout.visibility = View.GONE
        } else {
            if (AppHelper.isMobileDataConnected(context) && download.connectionType != "MOBILE_DATA") {
                holder.itemView.post(ScheduledHolderUpdater(0, holder, download))
            } else if (AppHelper.isWifiConnected(context) && download.connectionType != "WIFI") {
                holder.itemView.post(ScheduledHolderUpdater(1, holder, download))
            }
        }

        // Both listeners hold the position and holder from this bind. Index 0 marks the first
        // button and 1 the second. The argument order differs between the two calls.
        holder.firstButton.setOnClickListener(DownloadActionListener(0, position, this, download, holder))
        holder.secondButton.setOnClickListener(DownloadActionListener(1, position, this, holder, download))
        holder.cardParent.setOnClickListener(NoOpClickListener.INSTANCE)

    }

    /**
     * The early return below depends on taskId. When Downloader reports RUNNING for that id, no
     * new folder, file name or task is created.
     */
    @SuppressLint("SetTextI18n")
    fun startDownload(download: DownloadRecord, holder: DownloadViewHolder) {

        /*
         * Check Current Status of Download Record
         * */
        if (Downloader.getStatus(download.taskId) == DownloadStatus.RUNNING) {
            // taskId holds the task id stored at the end of this method. Returning here keeps
            // a rebind from starting a second task for the same row; the holder gets its labels.
            holder.messageView.text = context!!.getString(R.string.message_download_started)
            holder.firstButton.text = "Cancel"
            holder.secondButton.text = "Pause"
            holder.statusIcon.setImageResource(R.drawable.ic_icon_status_running)
            return
        }
        // type holds the media type; only "MP3" gets .mp3, every other type .mp4.
        var extension = if (download.type == "MP3") ".mp3" else ".mp4"

        // The path has the form "<external root>/<app_name>/". The type-specific subfolder is
        // appended below, and the trailing slash is kept.
        var dirPath = "${storageHelper.externalStorageDirectory}/${context!!.resources.getString(R.string.app_name)}/"

        // E.g. VIDEO with collectionName "abc" gives "<root>/<app_name>/VIDEO/abc". A type not listed
        // leaves the app folder itself as the target.
        when (download.type) {

            "VIDEO" -> dirPath += "VIDEO/${download.collectionName}"
            "PROFILE_PIC" -> dirPath += "PROFILE_PIC"
            "THUMBNAIL" -> dirPath += "THUMBNAIL"
            "MP3" -> dirPath += "MP3/${download.collectionName}"

        }

        // Creating Target Directory for Downloaded File
        val downloadDir = "$dirPath/"

        // mkdirs creates every missing folder in the path. A folder that already exists is left as
        // it is.
        val tempDir = File(downloadDir)
        tempDir.mkdirs()

        val dirName = tempDir.absolutePath

        // Its name is the first 50 characters of the name, with spaces and dots turned into
        // underscores; "a b.c" becomes "a_b_c.mp4".
        val baseName = download.name.substring(0, download.name.length.coerceAtMost(50))
        var fileName: String = baseName.replace(" ", "_").replace(".", "_") + extension

        // A blank name gets a millisecond timestamp as file name instead.
        if (download.name.trim().isEmpty()) {
            // For example, a name of "   " trims to empty, so the file becomes something like
            // "<millis>.mp4".
            fileName = System.currentTimeMillis().toString() + extension
        }

        // Add a timestamp suffix when a file with this name already exists
        if (File("$dirName/$fileName").exists()) {
            // The suffix is the last five digits of the current millisecond time. For example, a
            // time ending in 12345 turns "a b.c" into "a_b_c_12345.mp4". This branch builds from
            // the name again, not from the timestamp name, and the suffixed name is not checked
            // for existence.
            val time = System.currentTimeMillis().toString()
            val suffix = time.substring(time.length - 5, time.length)
            fileName = download.name.substring(0, download.name.length.coerceAtMost(50)).replace(" ", "_").replace(".", "_") + "_" + suffix + extension
        }

        //Create download configuration

        Downloader.initialize(context)

        // The second initialize call passes a config with databaseEnabled set. Both calls happen
        // before the TaskRecord is created.
        val downloadConfigBuilder = DownloaderConfig.newBuilder().apply {
            databaseEnabled = true
        }
        val downloadConfiguration = downloadConfigBuilder.build()
        Downloader.initialize(context, downloadConfiguration)

        // The request carries the URL, the folder created above and the chosen file name. The same
        // folder and name later give filePath and the scanned path.
        val request = DownloadRequest(download.downloadUrl, dirName, fileName)

        // All listeners are set before start is called, so the first callbacks can already find
        // them.
        val downloadTask = TaskRecord(request)
        downloadTask.onStartOrResumeListener = OnStartOrResumeListener {
            // startTime is set to the current time in ms here, and the speed in the progress
            // listener is measured from it.
            download.startTime = System.currentTimeMillis()
            // Each listener looks up the holder at callback time, not from this method's holder
            // argument. When the record is not bound, the UI writes are skipped, but status and
            // database updates still run.
            val holder = boundHolders[download]
            holder?.messageView?.text = context!!.getString(R.string.message_download_started)
            holder?.secondButton?.text = context.getString(R.string.label_pause)
            holder?.statusIcon?.setImageResource(R.drawable.ic_icon_status_running)
        }
        downloadTask.onPauseListener = OnPauseListener {
            val holder = boundHolders[download]
            holder?.messageView?.text = context!!.getString(R.string.message_download_paused)
            holder?.secondButton?.text = context.getString(R.string.label_resume)
            // The database is updated even when no row is visible, so the paused state is stored
            // apart from the list.
            downloadDatabase.updateStatus(download.id, DownloadState.PAUSED)
            holder?.statusIcon?.setImageResource(R.drawable.ic_icon_status_paused)
        }
        downloadTask.onCancelListener = OnCancelListener {
            val holder = boundHolders[download]
            holder?.messageView?.text = context!!.getString(R.string.message_download_canceled)
            holder?.secondButton?.text = context.getString(R.string.label_start)
            downloadDatabase.updateStatus(download.id, DownloadState.CANCELED)
            holder?.statusIcon?.setImageResource(R.drawable.ic_icon_status_pending)
        }
        downloadTask.onProgressListener = OnProgressListener { progress ->
            val holder = boundHolders[download]
            // The percentage uses integer division. For example, 2,500,000 of 10,000,000 bytes
            // gives 25.
            val completed = (progress.currentBytes * 100 / progress.totalBytes)
            holder?.progressBar?.progress = completed.toInt()
            val progressSize = Formatter.formatFileSize(context, progress.currentBytes)
            val totalSize = Formatter.formatFileSize(context, progress.totalBytes)
            holder?.downloadedSizeView?.text = "Completed\n$progressSize / $totalSize"

            // Calculate download speed in bytes per second and format
            val downloadSpeed = progress.currentBytes * 1000 / (System.currentTimeMillis() - download.startTime).coerceAtLeast(1)
            val downloadSpeedFormat = Formatter.formatFileSize(context, downloadSpeed)
            holder?.speedView?.text = "Speed\n$downloadSpeedFormat" + "PS"
            holder?.completedView?.text = "Completed\n$completed%"
        }

        // Start the download request
        val downloadId: Int = downloadTask.start(object : OnDownloadListener {
            // On completion the database record is deleted rather than marked COMPLETED. Only the
            // in-memory status records the finished state.
            override fun onDownloadComplete() {
                val holder = boundHolders[download]
                holder?.messageView?.text = "Download Completed"
                holder?.firstButton?.text = "Share"
                holder?.secondButton?.text = "Play"
                // filePath is set only here, from the same folder and file name that the request
                // used.
                download.filePath = File("$dirName/$fileName").absolutePath
                holder?.statusIcon?.setImageResource(R.drawable.ic_icon_status_completed)
                download.status = "COMPLETED"
                downloadDatabase.deleteRecord(download.id)
                Log.e("TEST", "Scan = " + File("$dirName/$fileName").absolutePath)

                // The scan adds the finished file to the media store. In its callback only VIDEO
                // and MP3 records post an EventBus event carrying "action" and "file_path". Every
                // other type returns without posting.
                MediaScannerConnection.scanFile(context, arrayOf(File("$dirName/$fileName").absolutePath), null) { path, uri ->
                    val data = ContentValues()

                    if (download.type == "VIDEO") {
                        data.put("action", "new_video_added")
                        data.put("file_path", File("$dirName/$fileName").absolutePath)
                        EventBus.getDefault().post(VideoGalleryEvent(data))
                    } else if (download.type == "MP3") {
                        data.put("action", "new_music_added")
                        data.put("file_path", File("$dirName/$fileName").absolutePath)
                        EventBus.getDefault().post(MusicGalleryEvent(data))
                    } else {
                        return@scanFile
                    }
                }
            }

            // The failure is stored both on the in-memory status and in the database. A rebind
            // then shows the FAILED labels.
            override fun onError(error: DownloadError) {
                val holder = boundHolders[download]
                holder?.messageView?.text = "Error while Downloading, Please try again"
                holder?.firstButton?.text = "Remove"
                holder?.secondButton?.text = "Retry"
                holder?.statusIcon?.setImageResource(R.drawable.ic_icon_status_retry)
                download.status = "FAILED"
                downloadDatabase.updateStatus(download.id, DownloadState.FAILED)
            }
        })

        // The task id is kept on the record and written to _download_id of the row whose _id is
        // id.
        download.taskId = downloadId
        // The task id is written to tbl_download_stack_master with a direct update on a writable
        // database handle, which is closed afterwards. The status is then set through
        // DownloadDatabase.
        val writableDatabase = downloadDatabase.writableDatabase
        val values = ContentValues()
        values.put("_download_id", downloadId)
        writableDatabase.update("tbl_download_stack_master", values, "_id=?", arrayOf(download.id.toString()))
        writableDatabase.close()
        // Once the status is "RUNNING", a rebind with a matching network calls startDownload
        // again. That call stops at the getStatus check while the task is running.
        download.status = "RUNNING"
        downloadDatabase.updateStatus(download.id, DownloadState.RUNNING)
        // These labels go to the holder passed in, not to the boundHolders lookup the listeners
        // use.
        holder.firstButton.text = "Cancel"
        holder.secondButton.text = "Pause"
    }

    /**
     * The count comes straight from downloads. The list passed to the constructor is the one the
     * adapter reads.
     */
    override fun getItemCount() = downloads.size


}
