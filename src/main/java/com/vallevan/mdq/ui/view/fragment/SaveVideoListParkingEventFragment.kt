/*
 * Lists the locally saved recordings that ClonFileManager returns for "S", reloading them on every
 * resume and showing an empty-state view when there are none. openSaveVideo, reached through the
 * PlayCallbackInterface handed to the adapter, starts BlackBoxVideoPlayActivity in local-file mode
 * with the file path, its index and the whole list. A long press opens an export-or-delete dialog,
 * and each choice is confirmed in a second dialog before the file is copied out or removed.
 * initAdapter runs in onCreateView, so the adapter exists before onResume fills it.
 */
package com.vallevan.mdq.ui.view.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.vallevan.mdq.R
import com.vallevan.mdq.data.FileItem
import com.vallevan.mdq.databinding.FragmentSaveVideoListParkingEventBinding
import com.vallevan.mdq.manager.ClonFileManager
import com.vallevan.mdq.ui.view.activity.BlackBoxVideoPlayActivity
import com.vallevan.mdq.ui.view.adapter.SaveVideoListDrivingAdapter
import com.vallevan.mdq.ui.view.dialog.ExportOrDeleteDialog
import com.vallevan.mdq.ui.view.listener.PlayCallbackInterface
import com.vallevan.mdq.util.LinearLayoutManagerWrapper
import com.vallevan.mdq.util.exportDCIM
import com.vallevan.mdq.utils.PLAY_MODE
import com.vallevan.mdq.utils.VALUE_LOCAL_FILE
import com.vallevan.mdq.utils.showOneButtonDialog
import com.vallevan.mdq.utils.showTwoButtonDialog
import timber.log.Timber

class SaveVideoListParkingEventFragment : Fragment(), PlayCallbackInterface {

    /**
     * Assigned in initAdapter; touching it before onCreateView has run throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var saveVideoListDrivingAdapter: SaveVideoListDrivingAdapter
    /**
     * Index of the last opened video, written only by openSaveVideo and sent to the player as
     * "file_index".
     */
    private var clickedPosition = 0
    private lateinit var binding: FragmentSaveVideoListParkingEventBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_save_video_list_parking_event, container, false)
        initAdapter()
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Fetched again on each resume, so files added or deleted while another screen was on top
        // show up on return.
        val fileLists = ClonFileManager.getLocalFileItem("S")
        if (fileLists.isEmpty()) {
            binding.noVideoLl.visibility = View.VISIBLE
        } else {
            binding.noVideoLl.visibility = View.GONE
        }
        saveVideoListDrivingAdapter.setFileLists(fileLists)
        // The whole list was replaced, so every row is redrawn rather than only changed ones.
        saveVideoListDrivingAdapter.notifyDataSetChanged()
    }

    override fun openSaveVideo(ch: String, type: String, name: String, dateTime: String, fileIndex: Int, totalSize: Int, fileLists: java.util.ArrayList<FileItem>) {
        clickedPosition = fileIndex
        val localIntent = Intent(requireActivity(), BlackBoxVideoPlayActivity::class.java)
        // The name is appended directly to the base path with no separator added, so any separator
        // must come from one of the two strings.
        val localPath = ClonFileManager.getBasePath() + name
        Timber.d("localPath >>> $localPath")
        localIntent.apply {
            putExtra(PLAY_MODE, VALUE_LOCAL_FILE)
            putExtra("ch", ch)
            putExtra("type", type)
            putExtra("name", name)
            putExtra("date_time", dateTime)
            putExtra("local_url", localPath) // Video Source
            putExtra("file_index", clickedPosition)
            putExtra("total_size", totalSize)
            putParcelableArrayListExtra("file_list", fileLists)
            putExtra("total_size", totalSize)
            putParcelableArrayListExtra("file_list", fileLists)
        }
        requireActivity().startActivity(localIntent)
    }

    override fun openStreamingDialog(ch: String, type: String, name: String, dateTime: String, fileIndex: Int, totalSize: Int, fileLists: java.util.ArrayList<FileItem>) {

    }

    private fun initAdapter() {
        val recyclerView = binding.blackboxVideoRv
        recyclerView.layoutManager = LinearLayoutManagerWrapper(recyclerView.context, RecyclerView.VERTICAL, false)
        saveVideoListDrivingAdapter = SaveVideoListDrivingAdapter(this)
        // With no item animator, rows removed by delete or replaced on resume change without
        // animation.
        recyclerView.itemAnimator = null
        saveVideoListDrivingAdapter.setItemClick(object : SaveVideoListDrivingAdapter.ItemClick {
            override fun onLongClick(item: FileItem?, position: Int) {
                itemLongClick(recyclerView.context, item, position)
            }

            override fun onClick(view: View, position: Int, isDownloaded: Boolean, videoOffsetSize: String) {
                Timber.d(" setItemClick position >>>>>")
            }

        })

        recyclerView.adapter = saveVideoListDrivingAdapter
    }

    /**
     * The position is captured at long-press time and later used to remove the row after a
     * successful delete.
     */
    private fun itemLongClick(context: Context, fileItem: FileItem?, position: Int) {
        val exportOrDeleteDialog = ExportOrDeleteDialog(context, object : ExportOrDeleteDialog.IClickListener {
            override fun onExport() {
                val message = getString(R.string.export_video_file)
                // Export asks for confirmation here, while delete gets its confirmation inside
                // onDelete.
                context.showTwoButtonDialog(
                        message,
                {
                    this@SaveVideoListParkingEventFragment.onExport(context, fileItem)
                }, {})
            }

            override fun onDelete() = this@SaveVideoListParkingEventFragment.onDelete(context, fileItem, position)
        })
        exportOrDeleteDialog.show()

    }

    private fun onExport(context: Context, fileItem: FileItem?) {
        var message: String
        // exportDCIM returns a nullable result through the safe calls, and comparing with true
        // makes a null fileItem or origin fall through to the failure message.
        if (fileItem?.origin?.exportDCIM(context, "/m7") == true) {
            message = context.getString(R.string.export_video_file_success)
            context.showOneButtonDialog(message)
        } else {
            message = context.getString(R.string.export_video_file_failed)
            context.showOneButtonDialog(message)
        }
    }

    private fun onDelete(context: Context, fileItem: FileItem?, position: Int) {
        val message = context.getString(R.string.video_delete_check)
        // The file is deleted only after the user confirms, and the second lambda is left at its
        // default.
        context.showTwoButtonDialog(message, {
            // With a null fileItem or origin, confirming does nothing and shows no message.
            fileItem?.origin?.let { origin ->
                if (origin.delete()) {
                    saveVideoListDrivingAdapter.delete(position)
                } else {
                    val noDeleteMessage = context.getString(R.string.video_delete_no_permission)
                    context.showOneButtonDialog(noDeleteMessage)
                }
            }
        })
    }


}
