/*
 * Shows the locally saved driving videos that ClonFileManager.getLocalFileItem("N") returns in a
 * vertical list, and reloads that list on every onResume so it reflects files added or removed
 * elsewhere. Tapping a row reaches openSaveVideo through PlayCallbackInterface, which opens
 * BlackBoxVideoPlayActivity in local-file mode. A long press opens an export-or-delete dialog, and
 * each choice asks for confirmation before it copies or removes the underlying file. The binding
 * and adapter are created in onCreateView, so onResume and the dialog callbacks depend on that
 * having run first.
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
import com.vallevan.mdq.databinding.FragmentSaveVideoListDrivingBinding
import com.vallevan.mdq.manager.ClonFileManager
import com.vallevan.mdq.ui.view.activity.BlackBoxVideoPlayActivity
import com.vallevan.mdq.ui.view.activity.SaveVideoListActivity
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

class SaveVideoListDrivingFragment : Fragment(),
    PlayCallbackInterface {

    /**
     * Created in initAdapter during onCreateView; touching it before then throws because it is
     * lateinit.
     */
    lateinit var saveVideoListDrivingAdapter: SaveVideoListDrivingAdapter
    private lateinit var binding: FragmentSaveVideoListDrivingBinding

    /**
     * Holds the index of the last played file, which is forwarded to the player as "file_index".
     */
    private var clickedPosition = 0


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_save_video_list_driving, container, false)

        // Must run before onResume, which reads saveVideoListDrivingAdapter.
        initAdapter()
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Re-querying here on each resume picks up files deleted or exported while another screen
        // was in front.
        val fileLists = ClonFileManager.getLocalFileItem("N")


        // The empty-state layout is shown only when the query returns no files; otherwise it is
        // hidden so the list is visible.
        if(fileLists.isEmpty() == true){
            binding.noVideoLl.visibility = View.VISIBLE
        }else{
            binding.noVideoLl.visibility = View.GONE
        }

        saveVideoListDrivingAdapter.setFileLists(fileLists)
        // The full list is replaced, so all rows are rebound rather than animated individually.
        saveVideoListDrivingAdapter.notifyDataSetChanged()
    }

    /**
     * Called by the adapter with the row's data; for example, fileIndex 3 with totalSize 10 sends
     * file_index 3 and total_size 10, so the player can step through the whole fileLists.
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

        // Handle local file play
        val intent = Intent(requireActivity(), BlackBoxVideoPlayActivity::class.java).apply {
            // No separator is inserted between the base path and the name, so the resulting path
            // is correct only if getBasePath() ends with one.
            val localPath = ClonFileManager.getBasePath() + name // 동영상 파일 경로
            Timber.d("localPath >>> $localPath")
            putExtra(PLAY_MODE, VALUE_LOCAL_FILE)
            putExtra("ch", ch)
            putExtra("type", type)
            putExtra("name", name)
            putExtra("date_time", dateTime)
            putExtra("local_url", localPath)
            putExtra("file_index", clickedPosition)
            putExtra("total_size", totalSize)
            putParcelableArrayListExtra("file_list", fileLists)

            putExtra("total_size", totalSize)
            putParcelableArrayListExtra("file_list", fileLists)
        }

        // Use startVideoPlayActivity to handle the playback
        val currentActivity = requireActivity()
        // SaveVideoListActivity gets to start the player itself; any other host activity falls
        // back to startActivity.
        if (currentActivity is SaveVideoListActivity) {
            currentActivity.startVideoPlayActivity(intent)
        } else {
            // Fallback to regular intent if not from SaveVideoListActivity
            currentActivity.startActivity(intent)
        }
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

    private fun initAdapter() {

        val recyclerView = binding.blackboxVideoRv
        // The wrapper class is used in place of a plain LinearLayoutManager, with the same
        // vertical, non-reversed settings.
        recyclerView.layoutManager = LinearLayoutManagerWrapper(recyclerView.context, RecyclerView.VERTICAL, false)


        saveVideoListDrivingAdapter = SaveVideoListDrivingAdapter(this)

        // Disabling the animator means the row removals made by delete happen without animation.
        recyclerView.itemAnimator = null
        saveVideoListDrivingAdapter.setItemClick(object : SaveVideoListDrivingAdapter.ItemClick {
            // A plain tap only logs here; playback is started through the PlayCallbackInterface
            // passed to the adapter.
            override fun onClick(view: View, position: Int, isDownloaded: Boolean, videoOffsetSize : String) {
                Timber.d(" setItemClick position >>>>>")
            }

            override fun onLongClick(fileItem: FileItem?, position: Int) {
                itemLongClick(recyclerView.context, fileItem, position)
            }
        })

        recyclerView.adapter = saveVideoListDrivingAdapter
    }

    private fun itemLongClick(context: Context, fileItem: FileItem?, position: Int) {

        val mDeleteOrExportDialog = ExportOrDeleteDialog(context, object : ExportOrDeleteDialog.IClickListener {
            // 파일 내보내기
            override fun onExport() {

                val message = getString(R.string.export_video_file)
                // Export runs only after the user confirms; cancelling does nothing.
                context.showTwoButtonDialog(message, ok = {
                    onExport(context, fileItem)
                }, {})
            }

            // 로컬 파일 삭제
            override fun onDelete() {
                onDelete(context, fileItem, position)
            }
        })

        mDeleteOrExportDialog.show()

    }

    /** 비디오 영상 복사하기 */
    fun onExport(context: Context, fileItem : FileItem?) {

        // Success is reported only when origin exists and exportDCIM returns true; a null origin,
        // a null result or false all show the failure message.
        if (fileItem?.origin != null && fileItem.origin?.exportDCIM(context, "/m7") == true) {
            val message = context.getString(R.string.export_video_file_success)
            context.showOneButtonDialog(message)
        } else {
            val message = context.getString(R.string.export_video_file_failed)
            context.showOneButtonDialog(message)
        }
    }

    fun onDelete(context: Context, fileItem : FileItem?, position: Int) {

        val message = context.getString(R.string.video_delete_check)
        // Nothing is removed until the user confirms, and a null origin makes confirming do
        // nothing.
        context.showTwoButtonDialog(message, ok = {
            val origin = fileItem?.origin
            if (origin != null) {
                // The adapter row at the long-pressed position is removed only after delete()
                // reports success; otherwise the list stays as it is and a no-permission message
                // is shown.
                if (origin.delete()) {
                    saveVideoListDrivingAdapter.delete(position)
                } else {
                    val message = context.getString(R.string.video_delete_no_permission)
                    context.showOneButtonDialog(message)
                }
            }
        })

    }
}
