/*
 * Shows the locally saved videos that ClonFileManager returns for "R" as a vertical list,
 * reloading them on every resume and switching an empty-state view on or off. The adapter gets
 * this fragment as its PlayCallbackInterface, and openSaveVideo starts BlackBoxVideoPlayActivity
 * in local-file mode with the chosen file's details, its path and the whole list. A long press
 * opens an export-or-delete dialog. Export copies the item's origin file through exportDCIM into
 * "/m7" after a confirmation. Delete removes the file and then its adapter row. binding and the
 * adapter are created in onCreateView, so onResume and the dialog handlers depend on it having run
 * first.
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
import androidx.recyclerview.widget.LinearLayoutManager
import com.vallevan.mdq.R
import com.vallevan.mdq.data.FileItem
import com.vallevan.mdq.databinding.FragmentSaveVideoListParkingBinding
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

class SaveVideoListParkingFragment : Fragment(), PlayCallbackInterface {

    private lateinit var binding: FragmentSaveVideoListParkingBinding
    /**
     * Holds the fileIndex of the last opened item, which is sent to the player as "file_index".
     */
    private var clickedPosition: Int = 0
    /**
     * Assigned in initAdapter; onResume and onDelete use it, so it must not be touched before
     * onCreateView.
     */
    lateinit var saveVideoListDrivingAdapter: SaveVideoListDrivingAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_save_video_list_parking, container, false)
        initAdapter()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on each resume so the list also shows files that changed while the fragment was
        // hidden, for example after coming back from playback.
        val fileLists = ClonFileManager.getLocalFileItem("R")

        if(fileLists.isEmpty()){
            binding.noVideoLl.visibility = View.VISIBLE
        }else{
            binding.noVideoLl.visibility = View.GONE
        }

        saveVideoListDrivingAdapter.setFileLists(fileLists)
        // A full refresh is used because setFileLists replaces the whole data set.
        saveVideoListDrivingAdapter.notifyDataSetChanged()
    }

    /**
     * Left empty, so streaming requests from the adapter do nothing on this local-file screen.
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

        // The name is appended to the base path with no separator added, so a base of "/x/" and a
        // name of "a.mp4" give "/x/a.mp4".
        val localPath = ClonFileManager.getBasePath() + name

        Timber.d("localPath >>> $localPath")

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
        binding.blackboxVideoRv.apply {
            layoutManager = LinearLayoutManagerWrapper(this.context, LinearLayoutManager.VERTICAL, false)
            saveVideoListDrivingAdapter = SaveVideoListDrivingAdapter(this@SaveVideoListParkingFragment)
            // With no item animator, refreshes and deletions redraw rows without animation.
            itemAnimator = null
            saveVideoListDrivingAdapter.setItemClick(object : SaveVideoListDrivingAdapter.ItemClick {
                // A plain tap is only logged here.
                override fun onClick(view: View, position: Int, isDownloaded: Boolean, videoOffsetSize: String){
                    Timber.d(" setItemClick position >>>>>")
                }

                override fun onLongClick(fileItem: FileItem?, position: Int) {
                    itemLongClick(context, fileItem, position)
                }
            })
            adapter = saveVideoListDrivingAdapter
        }
    }

    /**
     * The position captured here is the one later removed from the adapter if the delete succeeds.
     */
    private fun itemLongClick(context: Context, fileItem: FileItem?, position: Int){
        ExportOrDeleteDialog(context, object : ExportOrDeleteDialog.IClickListener{
            override fun onExport() {
                val message  = getString(R.string.export_video_file)
                context.apply {
                    // The export only runs when the user confirms, and cancelling does nothing.
                    showTwoButtonDialog(
                        title = message,
                        ok = { onExport(this, fileItem) },
                        cancel = {}
                    )
                }
            }

            override fun onDelete() {
                onDelete(context, fileItem, position)
            }

        }).show()
    }

    /**
     * A null fileItem or a null origin goes to the run branch and shows the same failure message
     * as a failed exportDCIM.
     */
    fun onExport(context: Context, fileItem: FileItem?) {
        fileItem?.origin?.let {
            val isSuccessExport = it.exportDCIM(context, "/m7")
            if (isSuccessExport) {
                val message = context.getString(R.string.export_video_file_success)
                context.apply {
                    showOneButtonDialog(message)
                }
            } else {
                val message = context.getString(R.string.export_video_file_failed)
                context.showOneButtonDialog(message)
            }
        } ?: run {
            val message = context.getString(R.string.export_video_file_failed)
            context.showOneButtonDialog(message)
        }
    }

    fun onDelete(context: Context, fileItem: FileItem?, position: Int) {
        val message = context.getString(R.string.video_delete_check)
        context.apply {
            // After confirmation, the adapter row is removed only when File.delete returns true. A
            // false result shows a permission message, and a null origin does nothing at all.
            showTwoButtonDialog(
                title = message,
                ok = {
                    fileItem?.origin?.let{
                        val isSuccessDelete =  it.delete()
                        if(isSuccessDelete){
                            saveVideoListDrivingAdapter.delete(position)
                        }else{
                            val message1 = getString(R.string.video_delete_no_permission)
                            showOneButtonDialog(message1)
                        }
                    }
                }
            )
        }
    }
}
