/*
 * Shows a list of blackbox recordings, one row per FileItem, and marks each row from the size of
 * its local copy: a check icon when the copy matches the expected full size for its chType, and a
 * stop icon with partial progress when it is smaller. Rows come from parsingMap via
 * submitMapToList, and a null entry serves as a loading row through addLoading and deleteLoading.
 * Download taps go to ItemClick, and play taps go to PlayCallbackInterface. A download tap can
 * also install an UpdateCallback, which setProgress later feeds percent values into. The context
 * must be a BlackboxVideoListActivity, captured in onCreateViewHolder before any bind.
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
import com.vallevan.mdq.utils.DRIVE_FILE_TOTAL_BYTE
import com.vallevan.mdq.utils.FILE_TOTAL_BYTE
import java.text.SimpleDateFormat
import timber.log.Timber

class BlackboxVideoListViewAdapter(playCallbackInterface : PlayCallbackInterface): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_ITEM = 0
        private const val TYPE_LOADING  = 1
    }
    /**
     * May hold null entries, which are the loading marker from addLoading, so bind receives a
     * nullable FileItem and checks for null before reading fields.
     */
    var fileLists = ArrayList<FileItem?>()
    var isDownloaded = false
    private var itemClick: ItemClick? = null
    var updateCallback: UpdateCallback? = null
    /**
     * Row whose download icon is reset to the plain download icon while the activity reports
     * isDownloading.
     */
    var clickedPosition = 0
    /**
     * Set in onCreateViewHolder, so it is initialised before bind reads it; bind casts it to
     * BlackboxVideoListActivity.
     */
    lateinit var mContext: Context
    var playCallbackInterface : PlayCallbackInterface = playCallbackInterface
    init {
        // Ids come from getItemId, which returns the position itself.
        setHasStableIds(true)
    }

    fun setClickedAdapterPosition(pos: Int) {
        this.clickedPosition = pos
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        mContext = parent.context
        val binding = BlackboxVideoListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        holder as ViewHolder
        holder.setIsRecyclable(false)
        holder.bind(fileLists[position], position, clickedPosition)
    }


    inner class ViewHolder(private val binding: BlackboxVideoListItemBinding): RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        private val rowNumberText = binding.camTotalTv
        private val dateText = binding.dateTv
        private val playButton = binding.imageViewPlay
        private val downloadIv = binding.downloadIv
        private val downloadCircleIv = binding.downloadCircleIv
        private val progressBar = binding.circleProgressBar
        private val downloadLayout = binding.downloadLayout

        fun bind(fileItem: FileItem?, position: Int, clickedPosition: Int) {

            // Shown numbers are 1-based, so position 0 displays "1".
            rowNumberText.text = (position + 1).toString()
            dateText.text = fileItem?.dateTime

            //row color
            if (position % 2 == 0) {
                // Even and odd positions get different backgrounds, giving alternating row
                // colours.
                itemView.setBackgroundColor(Color.parseColor("#28282C"))
            } else {
                itemView.setBackgroundColor(Color.parseColor("#2C2D31"))
            }




            // Returning true consumes the long press so no normal click follows it.
            itemView.setOnLongClickListener{
                itemClick?.onLongClick(fileItem, position)
                true
            }

            // Both values are captured by the click listeners below, so they hold this bind's
            // result at the time of the tap.
            var isDown = false
            var size = ""

            // A null loading row skips the file check, leaving isDown false and size empty.
            if(fileLists[position]!=null){
                val file = ClonFileManager.getClonFile(mContext, fileLists[position]!!)
                size = ClonFileManager.getClonVideoFileSize(file)

                if (file.exists()) {
                    // chType "N" is compared against DRIVE_FILE_TOTAL_BYTE, and every other chType
                    // against FILE_TOTAL_BYTE.
                    val fullCamOffsetSize = if (fileLists[position]!!.chType.equals("N")) {
                        DRIVE_FILE_TOTAL_BYTE
                    } else {
                        FILE_TOTAL_BYTE
                    }

                    // Equal means complete: check icon, isDown true and progress cleared. Larger
                    // clears size, so no partial progress is drawn and the click handler receives
                    // "". Smaller keeps size for the partial progress below.
                    if (size.toLong() == fullCamOffsetSize.toLong()) {
                        downloadIv.setImageResource(R.drawable.ico_check)
                        isDown = true
                        progressBar.progress = 0
                    } else if (size.toLong() > fullCamOffsetSize.toLong()) {
                        downloadIv.setImageResource(R.drawable.ico_download_stop)
                        isDown = false
                        size = ""
                    } else {
                        downloadIv.setImageResource(R.drawable.ico_download_stop)
                        isDown = false
                    }
                } else {
                    downloadIv.setImageResource(R.drawable.ico_download)
                    isDown = false
                }
            }
            // While a download runs, the clicked row shows the download icon whatever its file
            // state.
            if((mContext as BlackboxVideoListActivity).isDownloading && position == clickedPosition){
                //다운로드 기존으로 초기화
                downloadIv.setImageResource(R.drawable.ico_download)
            }

            progressBar.setProgressFormatter(null)

            //중간 다운로드 progress 표시
            if (size.isNotEmpty() && !isDown) {
                // Reached only for a non-null row, because size stays empty for null entries.
                val ref = if (fileLists[position]!!.chType.equals("N")) DRIVE_FILE_TOTAL_BYTE.toInt() else FILE_TOTAL_BYTE.toInt()
                // Percent is measured against the full size for the chType, e.g. 47185920 bytes
                // gives 25 for "N" and 50 for any other.
                val newCount = (size.toFloat() / ref.toFloat() * 100.0f).toInt()
                progressBar.progress = newCount
            }


            // Passes the file state to ItemClick. If no download is running, it installs a
            // callback that writes the percent into this row's progress view, found through the
            // tapped layout. The callback refreshes the whole list when the truncated percent is a
            // multiple of 5, e.g. 40.2 gives 40 and refreshes, while 37.8 gives 37 and does not.
            downloadLayout.setOnClickListener {
                //다운로드 아이템 클릭 이벤트

                itemClick?.onClick(it, position, isDown, size)
                if ((mContext as BlackboxVideoListActivity).isDownloading == false) {
                    setUpdateCallback1(object : UpdateCallback {
                        override fun updateUI(percent: Double) {
                            val circleProgress = it.findViewById<CircleProgressBar>(R.id.circleProgressBar)
                            circleProgress.progress = percent.toInt()
                            if (percent.toInt() % 5 == 0) {
                                notifyDataSetChanged()
                            }
                            it.findViewById<ImageView>(R.id.download_iv).setImageResource(R.drawable.ico_download)
                        }
                    })
                }
            }

            // Rows not yet fully downloaded open the streaming dialog, and complete ones open the
            // saved video. The list size passed includes null entries, while the list passed
            // excludes them.
            playButton.setOnClickListener {
                if(!isDown){
                    if (fileItem != null) {
                        playCallbackInterface.openStreamingDialog("0", fileItem.chTypeToParams().toString(), fileItem.fileName, fileItem.dateTime, position,fileLists.size,ArrayList(fileLists.filterNotNull()))
                    }

                } else {
                    if (fileItem != null) {
                        playCallbackInterface.openSaveVideo("0", fileItem.chTypeToParams().toString(), fileItem.fileName, fileItem.dateTime, position,fileLists.size,ArrayList(fileLists.filterNotNull()))
                    }
                }
            }




        }

        override fun onClick(v: View) {

        }


    }

    inner class LoadingViewHolder(private val binding: LoadingBarBinding):
            RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return fileLists.size
    }

    /**
     * Appends after any existing entries and sends no change notification itself.
     */
    fun submitMapToList(fileMap: Map<String, String>) {
        fileLists.addAll(parsingMap(fileMap))
    }

    /**
     * Builds FileItems in the map's iteration order. The index is the key minus "filename", e.g.
     * "filename7" gives 7. The date is characters 2 to 17 of the value in "yyyy_MM_dd_HH_mm" form,
     * rewritten as "yyyy.MM.dd HH:mm". Character 22 gives the channel count (S 1, D 2, T 3,
     * anything else 1), and character 24 is the chType.
     */
    fun parsingMap(fileMap: Map<String, String>): ArrayList<FileItem> {
        val fileLists = ArrayList<FileItem>()
        for (item in fileMap) {
            // A key whose remainder is not an integer throws NumberFormatException, and a value
            // shorter than 25 characters makes the substring calls throw.
            val index = item.key.replace("filename","",false).toInt()
            val dateString = item.value.substring(2..17)
            val parsedDate = SimpleDateFormat("yyyy_MM_dd_HH_mm").parse(dateString)
            val date = SimpleDateFormat("yyyy.MM.dd HH:mm").format(parsedDate)
            val totalChString = item.value.substring(22..22)
            val totalCh = when(totalChString) {
                "S" -> 1
                "D" -> 2
                "T" -> 3
                else -> 1
            }
            val chTypeString = item.value.substring(24..24)

            Timber.d("index>>>>> $index")
            Timber.d("dateString >>>> $dateString")
            Timber.d("date >>>> $date")
            Timber.d("totalChString >>>> $totalChString")
            Timber.d("totalCh >>>> $totalCh")
            Timber.d("chTypeString >>>> $chTypeString")
            Timber.d("fileName >>>> ${item.value}")

            fileLists.add(
                FileItem(
                    fileName =  item.value,
                    totalCh = totalCh,
                    fileIndex = index,
                    chType = chTypeString,
                    dateTime = date
                )
            )
        }
        Timber.d("fileLists >>>> $fileLists")
        return fileLists
    }

    interface ItemClick{
        fun onLongClick(fileItem: FileItem?, position: Int)
        fun onClick(view: View, position: Int, isDownloaded: Boolean, videoOffsetSize: String)
    }

    fun setItemClick(itemClick: ItemClick) {
        this.itemClick = itemClick
    }



    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return position

    }

    /**
     * Adds the null loading marker at the end, which bind treats as an empty row.
     */
    fun addLoading() {
        fileLists.add(null)
    }

    /**
     * Expects the marker from addLoading to be last. After removal, itemCount equals the removed
     * index, e.g. size 5 becomes 4 and position 4 is notified.
     */
    fun deleteLoading() {
        fileLists.removeAt(fileLists.lastIndex)
        notifyItemRemoved(itemCount)
    }

    /**
     * Does nothing until a download tap has installed a callback. The percent is truncated to an
     * int for the progress bar.
     */
    fun setProgress(progress: Double){
        updateCallback?.updateUI(progress)
    }
    /**
     * Replaces any earlier callback, so only the most recently tapped row receives progress.
     */
    fun setUpdateCallback1(updateCallback: UpdateCallback) {
        this.updateCallback = updateCallback
    }

    interface UpdateCallback {
        fun updateUI(percent: Double)
    }

}
