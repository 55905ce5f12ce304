/*
 * Shows the locally saved videos of category "M" in a vertical list and reloads them from
 * ClonFileManager on every resume. The adapter gets this fragment as its PlayCallbackInterface, so
 * a tap on a row comes back through openSaveVideo, which starts BlackBoxVideoPlayActivity in
 * local-file mode. A long press opens an export-or-delete dialog. Export copies the file into the
 * "/m7" DCIM folder. Delete removes the file after a confirmation and then drops its row from the
 * adapter.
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
import com.vallevan.mdq.databinding.FragmentSaveVideoListManualBinding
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

class SaveVideoListManualFragment : Fragment(), PlayCallbackInterface {

    /**
     * Set in onCreateView, so onResume and the click handlers can only use it after the view has
     * been created.
     */
    private lateinit var binding: FragmentSaveVideoListManualBinding
    /**
     * Index of the last opened item, sent to the player as file_index.
     */
    private var clickedPosition: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_save_video_list_manual,
                container,
                false
            )
        // Must run here, before onResume, because onResume calls into saveVideoListDrivingAdapter
        // and would throw while that lateinit field is unset.
        initAdapter()
        return binding.root
    }

    lateinit var saveVideoListDrivingAdapter: SaveVideoListDrivingAdapter

    override fun onResume() {
        super.onResume()

        // Reads the list again on each resume, so files added or deleted while the fragment was
        // hidden show up.
        val videos = ClonFileManager.getLocalFileItem("M")

        // An empty list shows the noVideoLl placeholder, but the empty list is still handed to the
        // adapter so old rows disappear.
        if (videos.isEmpty()) {
            binding.noVideoLl.visibility = View.VISIBLE
        } else {
            binding.noVideoLl.visibility = View.GONE
        }

        saveVideoListDrivingAdapter.setFileLists(videos)
        // A full notify is used because the whole list is replaced, not changed item by item.
        saveVideoListDrivingAdapter.notifyDataSetChanged()
    }

    override fun openStreamingDialog(
        ch: String,
        type: String,
        name: String,
        dateTime: String,
        fileIndex: Int,
        totalSize: Int,
        fileLists: ArrayList<FileItem>
    ) {

    }

    /**
     * The adapter calls this when a row is opened. The fragment passes the row's metadata and the
     * whole list on to the player so the player can move between files.
     */
    override fun openSaveVideo(
        ch: String,
        type: String,
        name: String,
        dateTime: String,
        fileIndex: Int,
        totalSize: Int,
        fileLists: ArrayList<FileItem>
    ) {
        clickedPosition = fileIndex
        Intent(requireActivity(), BlackBoxVideoPlayActivity::class.java).apply {
            // The path is a plain string concatenation of the base path and the file name, with
            // nothing added between them.
            val localPath = ClonFileManager.getBasePath() + name
            Timber.d("localPath >>> $localPath")
            putExtra(PLAY_MODE, VALUE_LOCAL_FILE)
            putExtra("ch", ch)
            putExtra("type", type)
            putExtra("name", name)
            putExtra("date_time", dateTime)
            putExtra("local_url", localPath)
            putExtra("file_index", clickedPosition)
            putExtra("total_size", totalSize)
            // putParcelableArrayListExtra only accepts Parcelable items, so FileItem must be
            // Parcelable for this call to compile.
            putParcelableArrayListExtra("file_list", fileLists)
            putExtra("total_size", totalSize)
            putParcelableArrayListExtra("file_list", fileLists)
        }.also {
            requireActivity().startActivity(it)
        }
    }

    private fun initAdapter() {
        binding.blackboxVideoRv.apply {
            layoutManager = LinearLayoutManagerWrapper(context, RecyclerView.VERTICAL, false)
            saveVideoListDrivingAdapter =
                SaveVideoListDrivingAdapter(this@SaveVideoListManualFragment)
            // A null itemAnimator turns off the row animations when the list is replaced or a row
            // is deleted.
            itemAnimator = null
            saveVideoListDrivingAdapter.setItemClick(object :
                SaveVideoListDrivingAdapter.ItemClick {
                override fun onLongClick(fileItem: FileItem?, position: Int) {
                    // Inside apply, context here is the RecyclerView's context.
                    itemLongClick(context, fileItem, position)
                }

                override fun onClick(
                    view: View,
                    position: Int,
                    isDownloaded: Boolean,
                    videoOffsetSize: String
                ) {
                    Timber.d(" setItemClick position >>>>>")
                }
            })
            adapter = saveVideoListDrivingAdapter
        }
    }

    private fun itemLongClick(context: Context, fileItem: FileItem?, position: Int) {
        val dialog = ExportOrDeleteDialog(context, object : ExportOrDeleteDialog.IClickListener {
            override fun onExport() {
                // Export asks for confirmation here, while delete asks for it inside onDelete.
                context.showTwoButtonDialog(
                    getString(R.string.export_video_file),
                    ok = {
                        onExport(context, fileItem)
                    },
                    cancel = {})
            }

            override fun onDelete() {
                onDelete(context, fileItem, position)
            }
        })
        dialog.show()
    }

    internal fun onExport(context: Context, fileItem: FileItem?) {
        val msg =
            if (fileItem?.origin?.exportDCIM(context, "/m7") == true) {
                context.getString(R.string.export_video_file_success)
            } else {
                context.getString(R.string.export_video_file_failed)
            }
        context.showOneButtonDialog(msg)
    }

    /**
     * position is the adapter index taken at the long press. The row at that index is removed only
     * after the user confirms and the file is actually deleted.
     */
    internal fun onDelete(context: Context, fileItem: FileItem?, position: Int) {
        context.showTwoButtonDialog(
            context.getString(R.string.video_delete_check),
            ok = {
                fileItem?.origin?.also {
                    // A result of false leaves the row in place and shows the no-permission
                    // message instead.
                    if (it.delete() == true) {
                        //File delete complete
                        saveVideoListDrivingAdapter.delete(position)
                    } else {
                        //File have read-only, or no have permission
                        context.showOneButtonDialog(
                            context.getString(R.string.video_delete_no_permission)
                        )
                    }
                }
            })
    }
}
