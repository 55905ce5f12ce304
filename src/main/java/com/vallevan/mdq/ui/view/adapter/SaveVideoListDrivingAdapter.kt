/*
 * Shows saved video entries in a RecyclerView, one row per FileItem, with a 1-based row number,
 * its date and alternating row backgrounds. Play taps go to the PlayCallbackInterface and long
 * presses go to the optional ItemClick listener. Paging code appends a null placeholder with
 * addLoading and later drops it with deleteLoading. delete removes one row and rebinds the rows
 * after it.
 */
package com.vallevan.mdq.ui.view.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallevan.mdq.R
import com.vallevan.mdq.data.FileItem
import com.vallevan.mdq.data.chTypeToParams
import com.vallevan.mdq.databinding.BlackboxVideoListItemBinding
import com.vallevan.mdq.databinding.LoadingBarBinding
import com.vallevan.mdq.ui.view.listener.PlayCallbackInterface

class SaveVideoListDrivingAdapter(var playCallbackInterface: PlayCallbackInterface) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var itemClick: ItemClick? = null
    var isDownloaded: Boolean = false
    /**
     * Null entries are placeholders added by addLoading; bind handles them by showing no date and
     * ignoring play taps.
     */
    var fileLists: ArrayList<FileItem?> = ArrayList()
    var updateCallback: UpdateCallback?=null
    /**
     * Set from the parent in onCreateViewHolder; because it is lateinit, reading it before the
     * first holder is created throws.
     */
    lateinit var mContext: Context
    private var fileMap: Map<String, String> = emptyMap()

    companion object {
        private const val TYPE_ITEM = 0
        private const val TYPE_LOADING = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        mContext = parent.context
        return if (viewType == TYPE_ITEM) {
            val binding = BlackboxVideoListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            ViewHolder(binding)
        } else {
            val binding = LoadingBarBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            LoadingViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == TYPE_ITEM) {
            (holder as ViewHolder).bind(fileLists[position], position)
        }
    }

    override fun getItemCount(): Int {
        return fileLists.size
    }

    fun setItemClick(itemClick: ItemClick) {
        this.itemClick = itemClick
    }

    fun setFileLists(list: List<FileItem>) {
        // Copies the list, so later changes to the caller's list do not reach the adapter.
        fileLists = ArrayList(list)
    }

    inner class ViewHolder(private val binding: BlackboxVideoListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val rowNumberText: TextView = binding.camTotalTv
        private val dateText: TextView = binding.dateTv
        private val playButton: ImageView = binding.imageViewPlay
        private val downloadIv: ImageView = binding.downloadIv

        fun bind(fileItem: FileItem?, position: Int) {
            // The row number and background follow the position, so position 0 shows 1; this is
            // why delete rebinds the rows after a removal.
            rowNumberText.text = (position + 1).toString()
            dateText.text = fileItem?.dateTime
            if (position % 2 == 0) {
                itemView.setBackgroundColor(Color.parseColor("#28282C"))
            } else {
                itemView.setBackgroundColor(Color.parseColor("#2C2D31"))
            }
            // Listeners are set again on each bind so that a recycled holder captures its current
            // item and position. Returning true consumes the long press.
            itemView.setOnLongClickListener {
                itemClick?.onLongClick(fileItem, position)
                true
            }
            downloadIv.setImageResource(
                R.drawable.ico_check
            )
            playButton.setOnClickListener {
                if (fileItem != null) {
                    // The list passed on is a new ArrayList of the non-null entries, so changes
                    // the receiver makes to it do not touch fileLists.
                    playCallbackInterface.openSaveVideo(
                        "0", fileItem.chTypeToParams().toString(), fileItem.fileName,
                        fileItem.dateTime, position, fileLists.size, ArrayList(fileLists.filterNotNull())
                    )
                }
            }
        }
    }

    inner class LoadingViewHolder(private val binding: LoadingBarBinding) :
        RecyclerView.ViewHolder(binding.root)

    fun addLoading() {
        fileLists.add(null)
    }

    fun deleteLoading() {
        // After the removal, itemCount equals the removed index: with 5 entries, index 4 is
        // removed and position 4 is notified. On an empty list, lastIndex is -1 and removeAt
        // throws.
        fileLists.removeAt(fileLists.lastIndex)
        notifyItemRemoved(itemCount)
    }

    fun setProgress(progress: Float) {
        // Does nothing until setUpdateCallback1 has registered a callback.
        updateCallback?.updateUI(progress)
    }
    fun delete(position:Int) {
        fileLists.removeAt(position)
        notifyItemRemoved(position)
        // Later rows shift up and need new numbers and backgrounds: with 10 rows, deleting
        // position 3 leaves 9 and rebinds positions 3 to 8 (count 6).
        notifyItemRangeChanged(position, fileLists.size - position)
    }

    interface ItemClick {
        fun onClick(view: View, position: Int, isDownloaded: Boolean, videoOffsetSize: String)
        fun onLongClick(fileItem: FileItem?, position: Int)
    }

    fun setUpdateCallback1(updateCallback:UpdateCallback){
        this.updateCallback=updateCallback
    }

    interface UpdateCallback {
        fun updateUI(percent: Float)
    }

}
