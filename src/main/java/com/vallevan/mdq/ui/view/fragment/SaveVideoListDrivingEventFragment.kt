/*
 * Lists the locally saved files that ClonFileManager returns for the key "E", opens a chosen file
 * in BlackBoxVideoPlayActivity, and offers export or delete on a long press. onCreateView builds
 * the binding and the adapter, and onResume refills that adapter each time the fragment resumes.
 * The adapter gets this fragment as its PlayCallbackInterface, and openSaveVideo is the path by
 * which it starts playback. Export and delete each ask for confirmation before they touch the file
 * held in FileItem.origin.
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
import com.vallevan.mdq.databinding.FragmentSaveVideoListDrivingEventBinding
import com.vallevan.mdq.manager.ClonFileManager
import com.vallevan.mdq.ui.view.activity.BlackBoxVideoPlayActivity
import com.vallevan.mdq.ui.view.adapter.SaveVideoListDrivingAdapter
import com.vallevan.mdq.ui.view.dialog.ExportOrDeleteDialog
import com.vallevan.mdq.ui.view.listener.PlayCallbackInterface
import com.vallevan.mdq.util.exportDCIM
import com.vallevan.mdq.util.LinearLayoutManagerWrapper
import com.vallevan.mdq.utils.PLAY_MODE
import com.vallevan.mdq.utils.VALUE_LOCAL_FILE
import com.vallevan.mdq.utils.showOneButtonDialog
import com.vallevan.mdq.utils.showTwoButtonDialog

import java.util.ArrayList

import timber.log.Timber

class SaveVideoListDrivingEventFragment : Fragment(), PlayCallbackInterface {
    private lateinit var binding: FragmentSaveVideoListDrivingEventBinding
    /**
     * Holds the index of the last file opened for playback. It is set in openSaveVideo and only
     * used there, as the file_index extra.
     */
    private var clickedPosition = 0
    /**
     * Assigned only in initAdapter. Any use before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var saveVideoListDrivingAdapter: SaveVideoListDrivingAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_save_video_list_driving_event,
            container,
            false
        )

        // Must run before onResume reads saveVideoListDrivingAdapter. The fragment lifecycle calls
        // onCreateView first, so this order holds.
        initAdapter()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The list is re-read on every resume, not cached, so it matches the files on storage each
        // time the screen returns.
        val localFileList = ClonFileManager.getLocalFileItem("E")
        // The noVideoLl placeholder shows only when the list is empty; a single file is enough to
        // hide it.
        if (localFileList.isEmpty()) {
            binding.noVideoLl.visibility = View.VISIBLE
        } else {
            binding.noVideoLl.visibility = View.GONE
        }
        saveVideoListDrivingAdapter.setFileLists(localFileList)
        // The whole list is replaced, so every row is rebound rather than signalling item-level
        // changes.
        saveVideoListDrivingAdapter.notifyDataSetChanged()
    }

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
        val intent = Intent(requireActivity(), BlackBoxVideoPlayActivity::class.java)
        // The base path and name are joined with no separator added; for example, a base of "/x/"
        // and a name of "a.mp4" give "/x/a.mp4".
        val localPath = ClonFileManager.getBasePath() + name
        Timber.d("localPath >>> $localPath")
        // The extras carry the clicked file's fields together with the whole list, its size and
        // the clicked index.
        intent.putExtra(PLAY_MODE, VALUE_LOCAL_FILE)
        intent.putExtra("ch", ch)
        intent.putExtra("type", type)
        intent.putExtra("name", name)
        intent.putExtra("date_time", dateTime)
        intent.putExtra("local_url", localPath)
        intent.putExtra("file_index", clickedPosition)
        intent.putExtra("total_size", totalSize)
        intent.putParcelableArrayListExtra("file_list", fileLists)
        intent.putExtra("total_size", totalSize)
        intent.putParcelableArrayListExtra("file_list", fileLists)
        requireActivity().startActivity(intent)
    }

    private fun initAdapter() {
        val videoRv = binding.blackboxVideoRv
        videoRv.layoutManager = LinearLayoutManagerWrapper(
            binding.blackboxVideoRv.context, RecyclerView.VERTICAL, false
        )
        // The adapter receives this fragment as its PlayCallbackInterface, which is how
        // openSaveVideo and openStreamingDialog get called.
        val adapter = SaveVideoListDrivingAdapter(this)
        // With no item animator, removals from delete() and the full refresh in onResume redraw
        // without animation.
        videoRv.itemAnimator = null

        // Only long presses do work here; plain clicks are just logged.
        adapter.setItemClick(object : SaveVideoListDrivingAdapter.ItemClick {
            override fun onLongClick(fileItem: FileItem?, position: Int) {
                itemLongClick(videoRv.context, fileItem, position)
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

        // The adapter is kept in the field so that onResume and onDelete act on the same adapter
        // the RecyclerView shows.
        saveVideoListDrivingAdapter = adapter
        videoRv.adapter = adapter
    }

    /**
     * fileItem may be null. position is the adapter index that onDelete later passes to delete().
     */
    private fun itemLongClick(context: Context, fileItem: FileItem?, position: Int) {
        val exportOrDeleteDialog: ExportOrDeleteDialog = ExportOrDeleteDialog(
            context,
            object : ExportOrDeleteDialog.IClickListener {
                override fun onExport() {
                    // Export needs a second confirmation, and the cancel action does nothing.
                    context.showTwoButtonDialog(
                        getString(R.string.export_video_file),
                        {
                            // The call is qualified with the fragment label because the listener
                            // object defines its own onExport and onDelete.
                            this@SaveVideoListDrivingEventFragment.onExport(context, fileItem)
                        },
                        {

                        }
                    )
                }

                override fun onDelete() {
                    this@SaveVideoListDrivingEventFragment.onDelete(context, fileItem, position)
                }
            }
        )

        exportOrDeleteDialog.show()
    }

    /**
     * Shows the failed message when the item or its origin is null and when exportDCIM returns
     * false; the success message appears only when exportDCIM returns true.
     */
    internal fun onExport(context: Context, fileItem: FileItem?) {
        if (fileItem?.origin != null) {
            val result = fileItem.origin.exportDCIM(context, "/m7")
            if (result) {
                context.showOneButtonDialog(context.getString(R.string.export_video_file_success))
            } else {
                context.showOneButtonDialog(context.getString(R.string.export_video_file_failed))
            }
        } else {
            context.showOneButtonDialog(context.getString(R.string.export_video_file_failed))
        }
    }

    /**
     * When fileItem or its origin is null, confirming does nothing and shows no message.
     */
    internal fun onDelete(context: Context, fileItem: FileItem?, position: Int) {
        context.showTwoButtonDialog(
            context.getString(R.string.video_delete_check),
            {
                fileItem?.origin?.let {
                    val result = it.delete()
                    // The row is removed only after the file is deleted, so a row is not dropped
                    // while its file remains. A failed delete keeps the row and shows the
                    // no-permission message.
                    if (result) {
                        saveVideoListDrivingAdapter.delete(position)
                    } else {
                        context.showOneButtonDialog(context.getString(R.string.video_delete_no_permission))
                    }
                }
            }
        )
    }

    /**
     * This is required by PlayCallbackInterface, and this screen leaves it empty.
     */
    override fun openStreamingDialog(
        ch: String,
        type: String,
        name: String,
        dateTime: String,
        fileIndex: Int,
        totalSize: Int,
        fileLists: ArrayList<FileItem>
    ) {
        // doNothing
    }
}
