/*
 * RecyclerView adapter for blackbox video files, in which a null entry in fileLists stands for a
 * trailing loading row. submitMapToList parses a map of "filename"+number keys to file names into
 * FileItems. For each row, bind compares the local copy from ClonFileManager with FILE_TOTAL_BYTE
 * to choose the icon and the progress. Play taps go to streaming or saved playback through
 * playCallbackInterface. A download tap goes to itemClick and installs an UpdateCallback, which
 * setProgress then drives. mContext is set in onCreateViewHolder and is cast to
 * BlackboxVideoListActivity.
 */
package com.vallevan.mdq.ui.view.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dinuscxj.progressbar.CircleProgressBar
import com.vallevan.mdq.R
import com.vallevan.mdq.data.FileItem
import com.vallevan.mdq.data.chTypeToParams
import com.vallevan.mdq.databinding.BlackboxVideoListItemBinding
import com.vallevan.mdq.databinding.LoadingBarBinding
import com.vallevan.mdq.manager.ClonFileManager
import com.vallevan.mdq.ui.view.activity.BlackboxVideoListActivity
import com.vallevan.mdq.ui.view.listener.PlayCallbackInterface
import com.vallevan.mdq.utils.FILE_TOTAL_BYTE
import java.text.ParseException
import java.text.SimpleDateFormat
import timber.log.Timber

class BlackboxVideoDrivingEventAdapter(var playCallbackInterface: PlayCallbackInterface) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * getItemViewType treats null entries as loading rows. deleteLoading removes the last element
     * whatever it holds, so it should only follow addLoading.
     */
    var fileLists = arrayListOf<FileItem?>()
    /**
     * Stays uninitialized until the first holder is created, and bind casts it to
     * BlackboxVideoListActivity.
     */
    lateinit var mContext: Context
    private var itemClick: ItemClick? = null
    var updateCallback: UpdateCallback? = null
    var isDownloaded: Boolean = false
    /**
     * While the activity reports isDownloading, the row at this position shows the plain download
     * icon.
     */
    var clickedPosition: Int = 0
    fun setClickedAdapterPosition(pos: Int) {
        clickedPosition = pos
    }

    companion object {
        private const val TYPE_ITEM = 0
        private const val TYPE_LOADING = 1
    }

    init {
        // Paired with getItemId, which uses the position itself as the id.
        setHasStableIds(true)
    }

    interface ItemClick {
        fun onClick(view: View, position: Int, isDownloaded: Boolean, videoOffsetSize: String)
        fun onLongClick(fileItem: FileItem?, position: Int)
    }

    inner class ViewHolder(private val binding: BlackboxVideoListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val rowNumberText = binding.camTotalTv
        private val dateText = binding.dateTv
        private val playButton = binding.imageViewPlay
        private val downloadIv = binding.downloadIv
        private val downloadCircleIv = binding.downloadCircleIv
        private val progressBar = binding.circleProgressBar
        private val downloadLayout = binding.downloadLayout


        fun bind(fileItem: FileItem?, position: Int, clickedPosition: Int) {
            rowNumberText.text = (position + 1).toString()
            dateText.text = fileItem?.dateTime
            // Rows alternate in color, and even positions (the first row is 0) get the first
            // color.
            if (position % 2 == 0) {
                itemView.setBackgroundColor(Color.parseColor("#28282C"))
            } else {
                itemView.setBackgroundColor(Color.parseColor("#2C2D31"))
            }
            itemView.setOnLongClickListener {
                itemClick?.onLongClick(
                    fileItem, position
                )
                true
            }

            var videoOffsetSize = ""
            var isDownloaded = false
            // Reads the list again by position. When called from onBindViewHolder, this is the
            // same entry as fileItem.
            val item = fileLists[position]
            if (item != null) {
                val clonFile = ClonFileManager.getClonFile(mContext, item)

                // compare the local file size with the size of a complete clip
                videoOffsetSize = ClonFileManager.getClonVideoFileSize(clonFile)
                // There are three cases. If the local size equals FILE_TOTAL_BYTE, the file is
                // complete: it gets the check icon and the progress resets. If it is larger, the
                // offset is cleared, so no progress is drawn and onClick gets an empty string. If
                // it is smaller, the offset is kept for the progress bar and the click callback.
                if (clonFile.exists()) {
                    if (videoOffsetSize.toLong() == FILE_TOTAL_BYTE.toLong()) {
                        downloadIv.setImageResource(R.drawable.ico_check)
                        isDownloaded = true
                        progressBar.progress = 0
                    } else if (videoOffsetSize.toLong() > FILE_TOTAL_BYTE.toLong()) {
                        downloadIv.setImageResource(R.drawable.ico_download_stop)
                        isDownloaded = false
                        videoOffsetSize = ""
                    } else {
                        downloadIv.setImageResource(R.drawable.ico_download_stop)
                        isDownloaded = false
                    }
                } else {
                    downloadIv.setImageResource(R.drawable.ico_download)
                    isDownloaded = false
                }
            }

            // During a download, the clicked row shows the plain download icon whatever its file
            // state.
            if ((mContext as BlackboxVideoListActivity).isDownloading && position == clickedPosition) {
                downloadIv.setImageResource(R.drawable.ico_download)
            }

            progressBar.setProgressFormatter(null)//progressBar 진행도 숫자 표시 제거


            // Worked example: if FILE_TOTAL_BYTE were 1000 and the local file held 250 bytes,
            // percent would be 25.0 and the bar would show 25. Complete and oversized files skip
            // this step.
            if (videoOffsetSize.isNotEmpty() && !isDownloaded) {
                val percent =
                    videoOffsetSize.toFloat() / FILE_TOTAL_BYTE.toFloat() * 100
                progressBar.progress = percent.toInt()
            }

            // The listener captures isDownloaded and videoOffsetSize as this bind computed them.
            downloadLayout.setOnClickListener { view ->
                itemClick?.onClick(view, position, isDownloaded, videoOffsetSize)
                // This check runs after itemClick.onClick, so it sees whatever isDownloading state
                // that call leaves. The callback is replaced only when no download is running, so
                // setProgress updates the tapped row.
                if (!(mContext as BlackboxVideoListActivity).isDownloading) {
                    setUpdateCallback1(object : UpdateCallback {
                        override fun updateUI(percent: Double) {
                            val circleProgress =
                                view.findViewById<CircleProgressBar>(R.id.circleProgressBar)
                            circleProgress.progress = percent.toInt()
                            // A full rebind happens only when the truncated percent is a multiple
                            // of 5. For example, 10.7 becomes 10 and rebinds, while 12.3 becomes
                            // 12 and does not.
                            if (percent.toInt() % 5 == 0) {
                                notifyDataSetChanged()
                            }

                            // view is the downloadLayout that was tapped, and the icon is looked
                            // up inside it.
                            val iv = view.findViewById<ImageView>(R.id.download_iv)
                            iv.setImageResource(R.drawable.ico_download)
                        }
                    })

                }
            }

            playButton.setOnClickListener {
                if (!isDownloaded) { // 다운로드한 파일 없을때 streaming 재생
                    if (fileItem != null) {
                        // Both branches pass the list size including any trailing loading null,
                        // together with a copy that leaves the null out.
                        val params = fileItem.chTypeToParams().toString()
                        playCallbackInterface.openStreamingDialog(
                            "0",
                            params,
                            fileItem.fileName,
                            fileItem.dateTime,
                            position,
                            fileLists.size,
                            ArrayList(fileLists.filterNotNull())
                        )
                    }
                } else { // 다운로드한 파일 있을때 저장된 영상 재생
                    if (fileItem != null) {
                        val params = fileItem.chTypeToParams().toString()
                        playCallbackInterface.openSaveVideo(
                            "0",
                            params,
                            fileItem.fileName,
                            fileItem.dateTime,
                            position,
                            fileLists.size,
                            ArrayList(fileLists.filterNotNull())
                        )
                    }
                }
            }
        }
    }

    /**
     * Binds nothing, because onBindViewHolder ignores TYPE_LOADING holders.
     */
    inner class LoadingViewHolder(private val binding: LoadingBarBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return fileLists.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return if (fileLists[position] == null) TYPE_LOADING else TYPE_ITEM
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            TYPE_ITEM -> {
                (holder as BlackboxVideoDrivingEventAdapter.ViewHolder).setIsRecyclable(false)
                holder.bind(fileLists[position], position, clickedPosition)
            }
        }
    }


    @Throws(ParseException::class)
    fun submitMapToList(fileMap: Map<String, String>) {
        fileLists.addAll(parsingMap(fileMap))
    }


    @Throws(ParseException::class)
    fun parsingMap(fileMap: Map<String, String>): ArrayList<FileItem> {
        val fileList = arrayListOf<FileItem>()
        for (entry in fileMap) {
            val key = entry.key
            val fileName = entry.value

            val index = Integer.parseInt(key.replace("filename", ""))
            val dateStr = fileName.substring(2..17)


            // A date that does not parse throws ParseException. Both formats use the default
            // locale and time zone.
            val date = SimpleDateFormat("yyyy_MM_dd_HH_mm").parse(dateStr)
            val outputFormat = SimpleDateFormat("yyyy.MM.dd HH:mm")
            val formattedDate = outputFormat.format(date)

            // D means 2 channels and T means 3. S and any other letter give 1.
            val totalCh = when (fileName.substring(22..22)) {
                "D" -> 2
                "S" -> 1
                "T" -> 3
                else -> 1
            }

            val chType = fileName.substring(24..24)

            fileList += FileItem(fileName, totalCh, index, chType, formattedDate)
        }
        Timber.d("fileLists >>>> $fileList")
        return fileList
    }


    fun setItemClick(itemClick: ItemClick) {
        this.itemClick = itemClick
    }

    fun addLoading() {
        // The appended null renders as a loading row, but no notify is sent here.
        fileLists.add(null)
    }

    fun deleteLoading() {
        // itemCount is read after the removal, so it equals the removed index. For example, with
        // 11 entries, index 10 is removed and position 10 is notified.
        fileLists.removeAt(fileLists.lastIndex)
        notifyItemRemoved(itemCount)
    }

    /**
     * Forwards to the callback from the last download click, and does nothing if no callback has
     * been set.
     */
    fun setProgress(progress: Double) {
        updateCallback?.updateUI(progress)
    }

    fun setUpdateCallback1(updateCallback: UpdateCallback) {
        this.updateCallback = updateCallback
    }

    interface UpdateCallback {
        fun updateUI(percent: Double)
    }


    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        // Every holder shares the parent's context, which bind later casts to the activity.
        mContext = parent.context
        return when (viewType) {
            TYPE_ITEM -> ViewHolder(
                BlackboxVideoListItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

            else -> LoadingViewHolder(
                LoadingBarBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }
    }
}
