/*
 * Shows the parking event videos stored on a connected blackbox as a paged list, downloads a
 * chosen video with progress shown on its row, and opens videos for streaming or local playback.
 * onCreateView builds the adapter, requests the first page of 50 entries and then attaches a
 * scroll listener that requests further pages. startCount carries the offset from one request to
 * the next, and isLoading keeps a single page request in flight. Downloads run through an Rx
 * subscription held in compositeDisposable, and the host BlackboxVideoListActivity's isDownloading
 * flag is set from download events and read before any playback or new download starts.
 * Long-pressing a row whose file exists locally offers export to the gallery or deletion.
 */
package com.vallevan.mdq.ui.view.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.format.Formatter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallevan.mdq.R
import com.vallevan.mdq.common.AppPreference
import com.vallevan.mdq.data.BlackBoxVideo
import com.vallevan.mdq.data.FileItem
import com.vallevan.mdq.databinding.FragmentBlackboxVideoListParkingEventBinding
import com.vallevan.mdq.manager.ClonAPIManager
import com.vallevan.mdq.manager.ClonFileManager
import com.vallevan.mdq.ui.view.activity.BlackBoxVideoPlayActivity
import com.vallevan.mdq.ui.view.activity.BlackboxVideoListActivity
import com.vallevan.mdq.ui.view.adapter.BlackboxVideoDrivingEventAdapter
import com.vallevan.mdq.ui.view.dialog.CustomDialogInterface
import com.vallevan.mdq.ui.view.dialog.CustomOneButtonDialog
import com.vallevan.mdq.ui.view.dialog.CustomTwoButtonContentDialog
import com.vallevan.mdq.ui.view.dialog.ExportOrDeleteDialog
import com.vallevan.mdq.ui.view.listener.PlayCallbackInterface
import com.vallevan.mdq.util.LinearLayoutManagerWrapper
import com.vallevan.mdq.util.dialog.ProgressBarDialog
import com.vallevan.mdq.util.exportDCIM
import com.vallevan.mdq.utils.FILE_TOTAL_BYTE
import com.vallevan.mdq.utils.PARKING_EVENT_TYPE
import com.vallevan.mdq.utils.PLAY_MODE
import com.vallevan.mdq.utils.PREF_KEY_STREAMING_SHOW_WARNING_POPUP
import com.vallevan.mdq.utils.VALUE_LOCAL_FILE
import com.vallevan.mdq.utils.VALUE_VOD
import com.vallevan.mdq.utils.popUpRatio
import com.vallevan.mdq.utils.showOneButtonDialog
import com.vallevan.mdq.utils.showTwoButtonDialog
import com.tallaren.bbxlib.manager.BBXFileManager
import com.tallaren.bbxlib.model.FileInfo
import hu.akarnokd.rxjava2.consumers.ObservableConsumers
import hu.akarnokd.rxjava2.consumers.SingleConsumers
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

/**
 * Also serves as the PlayCallbackInterface handed to the adapter, so the adapter's play requests
 * arrive at openStreamingDialog and openSaveVideo. Must be hosted by BlackboxVideoListActivity,
 * since several methods cast requireActivity() to that type and any other host throws
 * ClassCastException.
 */
class BlackboxVideoListParkingEventFragment : Fragment(), PlayCallbackInterface {
    /**
     * Replaced with a new instance on each executeDownload; onDestroy disposes only the instance
     * current at that time.
     */
    var compositeDisposable: CompositeDisposable? = null
    var mCustomDialog: CustomTwoButtonContentDialog? = null
    /**
     * Offset sent as the start of the next page request; getFileList resets it to 0 and each page
     * adds the number of filename entries it returned.
     */
    private var startCount: Int = 0
    var mOneButtonDialog: CustomOneButtonDialog? = null
    private lateinit var blackboxVideoDrivingEventAdapter: BlackboxVideoDrivingEventAdapter
    /**
     * Filled only by addData and emptied by clearItems; it is private, so the adapter draws its
     * rows from its own fileLists, not from this list.
     */
    private var mItems: ArrayList<FileInfo?> = ArrayList()
    private val blackboxVideoList: ArrayList<BlackBoxVideo> = ArrayList()
    private lateinit var recyclerView: RecyclerView
    private lateinit var binding: FragmentBlackboxVideoListParkingEventBinding
    private val TAG = "BlackboxVideoListParkingEventFragment"
    var downFailDialog: CustomOneButtonDialog? = null
    var alreadyDownloading: CustomOneButtonDialog? = null
    /**
     * True while the already-downloading dialog is on screen, so repeated taps do not stack
     * several copies; cleared by that dialog's OK button and by a successful download.
     */
    var alreadyDownloadingOn = false
    /**
     * Set from the fileIndex of the last play request and passed to the player as file_index.
     */
    private var clickedPosition = 0

    /**
     * 다운로드 완료
     */
    interface DownloadComplete {
        fun onDownloadComplete()
    }

    /**
     * Receives download progress as a percentage, computed in executeDownload as (reported bytes
     * plus resume offset) / FILE_TOTAL_BYTE * 100.
     */
    interface ProgressCallback {
        fun updateProgress(percent: Double)
    }

    private var progressDialog: ProgressBarDialog? = null
    /**
     * executeDownload forwards progress only while this is non-null, so clearing it through
     * setItemDownloadComplete(null) also stops progress updates.
     */
    private var itemDownloadComplete: DownloadComplete? = null
    private var progressCallback: ProgressCallback? = null
    /**
     * isLoading is set by the scroll listener before a page request and cleared by every outcome
     * of moreItem. isDone blocks further page requests once true; it is public and is not set
     * within this class.
     */
    var isLoading = false
    var isDone = false

    override
    fun onCreateView(
        inflater: LayoutInflater
        , container: ViewGroup?
        , savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // itself.
        binding = DataBindingUtil.inflate(
            inflater
            , R.layout.fragment_blackbox_video_list_parking_event
            , container
            , false
        )

        Timber.d("onCreateView >>>> ")

        // Must run first: getFileList and initScrollListener use the adapter and recyclerView
        // lateinit properties assigned here, and touching them earlier throws
        // UninitializedPropertyAccessException.
        initAdapter()

        getFileList()

        initScrollListener()

        // Default completion handler: resets the adapter's progress to 0 and redraws every row.
        itemDownloadComplete = object : DownloadComplete {
            override fun onDownloadComplete() {
                blackboxVideoDrivingEventAdapter.setProgress(0.0)
                blackboxVideoDrivingEventAdapter.notifyDataSetChanged()
            }
        }

        // Default progress handler pushes each percentage straight into the adapter;
        // setProgressCallback can replace it.
        progressCallback = object : ProgressCallback {
            override fun updateProgress(percent: Double) {
                blackboxVideoDrivingEventAdapter.setProgress(percent)
            }
        }

        return binding.root
    }


    /**
     * Downloads fileItem from the device, resuming at videoOffsetSize when it is non-empty, and
     * reports progress on the row at position. A blocking spinner is shown until the first
     * DOWNLOADING event or a failure. FAILED events and stream errors both end in a dialog whose
     * OK button finishes the activity. The activity's isDownloading flag is set true on progress
     * and false on success, failure and error.
     */
    @SuppressLint("CheckResult")
    fun executeDownload(context: Context, fileItem: FileItem, videoOffsetSize: String = "", position : Int) {
        initLoading()

        // Tells the adapter which row the coming progress values belong to.
        blackboxVideoDrivingEventAdapter.apply {
            setClickedAdapterPosition(position)
        }

        // subscribeAutoDispose adds the subscription to this container and removes it when the
        // stream ends; onDestroy disposes the container to stop a running download.
        compositeDisposable = CompositeDisposable()
        ObservableConsumers.subscribeAutoDispose(
            ClonFileManager.clonDownloadFile(requireContext(), fileItem, false, videoOffsetSize),
            compositeDisposable!!,
            {
                when (it.state) {
                    BBXFileManager.Status.DOWNLOADING -> {
                        hideLoading()

                        // Events can arrive after the fragment is detached; requireActivity()
                        // would then throw, so the event is dropped.
                        if (!isAdded) {
                            return@subscribeAutoDispose
                        }

                        (requireActivity() as BlackboxVideoListActivity).setIsDownloading(true)

                        // videoOffsetSize must be empty or a decimal integer string, or toInt()
                        // throws. It is added to the reported downloadSize, so a resumed download
                        // counts bytes already held.
                        val offset = if(videoOffsetSize.isEmpty()){ 0 }else{ videoOffsetSize.toInt() }
                        // Example: with reported bytes of a quarter of FILE_TOTAL_BYTE and an
                        // offset of another quarter, currentSize / totalSize is 0.5 and progress
                        // is 50.
                        val totalSize = FILE_TOTAL_BYTE.toDouble()
                        val currentSize = it.downloadSize.plus(offset).toDouble()
                        val progress = (currentSize / totalSize) * 100f
                        if (itemDownloadComplete == null) {
                        } else {
                            progressCallback?.updateProgress(progress)
                        }
                    }
                    BBXFileManager.Status.SUCCEED -> {
                        if (!isAdded) {
                            return@subscribeAutoDispose
                        }
                        (requireActivity() as BlackboxVideoListActivity).setIsDownloading(false)
                        // The completion handler resets the adapter's progress, and
                        // alreadyDownloadingOn is cleared so a later tap can show the busy dialog
                        // again.
                        if (itemDownloadComplete != null) {
                            itemDownloadComplete?.onDownloadComplete()
                            alreadyDownloadingOn = false
                        }
                        // SUCCEED does not call hideLoading; the spinner was already dismissed by
                        // the first DOWNLOADING event, if one arrived.
                        Timber.d(requireActivity().getString(R.string.download_complete) + " " + requireActivity().getString(R.string.file_size) + ": " + Formatter.formatFileSize(context, it.downloadSize))
                        Timber.d("status.downloadSize 직접계산 >>>>>> "+it.downloadSize/1024/1024)
                    }
                    // hideLoading runs before the isAdded check, so the blocking spinner is
                    // removed even when the fragment has detached.
                    BBXFileManager.Status.FAILED -> {
                        hideLoading()
                        if (!isAdded) {
                            return@subscribeAutoDispose
                        }
                        (requireActivity() as BlackboxVideoListActivity).setIsDownloading(false)
                        Timber.d("FAILED >>>>>>>>>>>>>")
                        if (isAdded) {
                            setErrorDownloadDialog(requireActivity().getString(R.string.download_fail))
                        }
                    }
                    else -> {

                    }
                }
            },
            { e ->
                Log.e(TAG, "8 error", e)
                // Stream errors show the connection title string instead of the download-failure
                // string, and they also clear isDownloading when the fragment is still attached.
                Timber.d("error.toString() >>> " + e?.message)
                hideLoading()
                if (isAdded) {
                    (requireActivity() as BlackboxVideoListActivity).setIsDownloading(false)
                    setErrorDownloadDialog(requireActivity().getString(R.string.dialog_connection_title))
                }
            }
        )
    }

    /**
     * Refuses playback while a download is running. Otherwise it shows a streaming warning until
     * the user first confirms it. OK stores false under PREF_KEY_STREAMING_SHOW_WARNING_POPUP, so
     * later calls go straight to openVOD. Cancel leaves the preference true and opens nothing.
     */
    override fun openStreamingDialog(
        ch: String, type: String, name: String,dateTime : String, fileIndex: Int,totalSize: Int,fileLists: ArrayList<FileItem>
    ) {
        if ((requireActivity() as BlackboxVideoListActivity).isDownloading) {
            alreadyDownloadingDialog(getString(R.string.download_already_play))
            return
        }
        if (AppPreference.get(PREF_KEY_STREAMING_SHOW_WARNING_POPUP, true)) {
            val cdi = object : CustomDialogInterface {
                override fun onClickOkBtn() {
                    mCustomDialog?.dismiss()
                    AppPreference.set(PREF_KEY_STREAMING_SHOW_WARNING_POPUP, false)
                    openVOD(ch, type, name, dateTime, fileIndex, totalSize, fileLists)
                }

                override fun onClickCancelBtn() {
                    mCustomDialog?.dismiss()
                    mCustomDialog?.cancel()
                }
            }
            // Kept in mCustomDialog because showDialog sizes that field and onStop and onDestroy
            // cancel it.
            mCustomDialog = CustomTwoButtonContentDialog(requireContext(), cdi)
            mCustomDialog?.apply {
                create()
                setTitle(getString(R.string.streaming_warning_popup))
                setContent(getString(R.string.connection_warning_popup))
                setCancelBtn(getString(R.string.cancel))
                setOkBtn(getString(R.string.ok_text))
                setCancelable(false)
            }
            showDialog(popUpRatio)
        } else {
            openVOD(ch, type, name, dateTime, fileIndex, totalSize, fileLists)
        }
    }

    /**
     * Starts the player in VOD mode with an empty local_url, in contrast to openSaveVideo, which
     * passes the downloaded file path. The whole fileLists goes along with the selected index so
     * the player receives every entry.
     */
    private fun openVOD(
        ch: String, type: String, name: String,dateTime: String, fileIndex: Int, totalSize: Int,fileLists: ArrayList<FileItem>
    ) {
        clickedPosition = fileIndex
        val intent = Intent(requireActivity(), BlackBoxVideoPlayActivity::class.java)
        intent.apply {
            putExtra("ch", ch)
            putExtra("type", type)
            putExtra("name", name)
            putExtra("date_time", dateTime)
            putExtra("local_url", "")
            putExtra("file_index", clickedPosition)
            putExtra("total_size", totalSize)
            putParcelableArrayListExtra("file_list",fileLists)
            putExtra(PLAY_MODE, VALUE_VOD)
        }
        requireActivity().startActivity(intent)
    }

    /**
     * Plays an already downloaded file. The path is built by joining getBasePath() and name as
     * strings with no separator added, unlike the File(parent, child) form used for export and
     * delete, so both refer to the same file only when getBasePath() ends with a separator.
     */
    override fun openSaveVideo(ch: String, type: String, name: String,dateTime: String, fileIndex: Int,totalSize: Int,fileLists: ArrayList<FileItem>) {
        if ((requireActivity() as BlackboxVideoListActivity).isDownloading) {
            alreadyDownloadingDialog(getString(R.string.download_already_play))
            return
        }

        clickedPosition = fileIndex
        val intent = Intent(requireActivity(), BlackBoxVideoPlayActivity::class.java)
        val localPath = ClonFileManager.getBasePath() + name
        Timber.d("localPath >>> $localPath")

        intent.apply {
            putExtra(PLAY_MODE, VALUE_LOCAL_FILE)
            putExtra("ch", ch)
            putExtra("type", type)
            putExtra("name", name)
            putExtra("date_time", dateTime)
            putExtra("local_url", localPath)
            putExtra("file_index", clickedPosition)
            putExtra("total_size", totalSize)
            putParcelableArrayListExtra("file_list",fileLists)
        }
        requireActivity().startActivity(intent)
    }

    /**
     * Replacing or clearing this handler also decides whether executeDownload forwards progress at
     * all.
     */
    fun setItemDownloadComplete(complete: DownloadComplete?) {
        itemDownloadComplete = complete
    }

    /**
     * Shows mCustomDialog and sets its window width to ratio times the display width; for example,
     * a display 1080 px wide with a ratio of 0.8 gives a width of 864 px. It returns early when
     * the activity is finishing or the fragment is detached.
     */
    fun showDialog(ratio: Double) {
        if (requireActivity().isFinishing) {
            return
        }
        if (!isAdded) return
        mCustomDialog?.show()
        val windowManager = requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val deviceWidth = size.x
        val params = mCustomDialog?.window?.attributes
        params?.width = (deviceWidth * ratio).toInt()
        mCustomDialog?.window?.attributes = params
    }

    /**
     * Only mItems is cleared; the adapter's rows are untouched and no redraw is requested.
     */
    fun clearItems() {
        mItems.clear()
    }

    /**
     * Appends to mItems and then redraws the whole list from the adapter's own data.
     */
    fun addData(item: FileInfo?) {
        mItems.add(item)
        blackboxVideoDrivingEventAdapter.notifyDataSetChanged()
    }

    /**
     * Used for list-loading errors. Its OK button finishes the whole activity, so the user leaves
     * the list instead of retrying.
     */
    private fun setErrorOneButtonDialog(errorMessage: String) {
        if (requireActivity().isFinishing) {
            return
        }
        val cdi = object : CustomDialogInterface {
            override fun onClickOkBtn() {
                requireActivity().finish()
            }

            override fun onClickCancelBtn() {
            }
        }
        mOneButtonDialog = CustomOneButtonDialog(requireActivity(), cdi)
        mOneButtonDialog?.apply {
            create()
            setTitle(errorMessage)
            setOkBtn(getString(R.string.ok_text))
            setCancelable(false)
        }
        showOneButtonDialog(mOneButtonDialog!!, popUpRatio)
    }

    /**
     * Download-failure dialog: OK dismisses it and finishes the activity. The guard checks
     * isDestroyed, not isFinishing, so the dialog can still be built while the activity is
     * finishing.
     */
    private fun setErrorDownloadDialog(errorMessage: String) {
        if(requireActivity().isDestroyed){
            return
        }

        val cdi = object : CustomDialogInterface {
            override fun onClickOkBtn() {
                downFailDialog?.dismiss()
                requireActivity().finish()
            }

            override fun onClickCancelBtn() {

            }
        }
        downFailDialog = CustomOneButtonDialog(requireActivity(), cdi)
        downFailDialog?.apply {
            create()
            setTitle(errorMessage)
            setOkBtn(getString(R.string.ok_text))
            setCancelable(false)
        }
        showOneButtonDialog(downFailDialog!!, popUpRatio)
    }

    /**
     * Shows one busy dialog with the given message at a time. The flag that blocks repeats is
     * reset only by its OK button or by a successful download.
     */
    private fun alreadyDownloadingDialog(errorMessage: String) {
        if(requireActivity().isDestroyed){
            return
        }

        if (!alreadyDownloadingOn) {
            alreadyDownloadingOn = true

            val cdi = object : CustomDialogInterface {
                override fun onClickOkBtn() {
                    alreadyDownloadingOn = false
                    alreadyDownloading?.dismiss()
                }

                override fun onClickCancelBtn() {

                }
            }
            alreadyDownloading = CustomOneButtonDialog(requireActivity(), cdi)
            alreadyDownloading?.apply {
                create()
                setTitle(errorMessage)
                setOkBtn(getString(R.string.ok_text))
                setCancelable(false)
            }
            showOneButtonDialog(alreadyDownloading!!, popUpRatio)
        }

    }

    /**
     * Member version that takes a ready dialog and a width ratio. Calls written as
     * context.showOneButtonDialog(title = ...) have an explicit Context receiver and so resolve to
     * the imported extension instead.
     */
    private fun showOneButtonDialog(confirmDialog: CustomOneButtonDialog, ratio: Double) {
        if (requireActivity().isFinishing) {
            return
        }
        confirmDialog.show()
        val windowManager = requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val deviceWidth = size.x
        val params = confirmDialog.window?.attributes
        params?.width = (deviceWidth * ratio).toInt()
        confirmDialog.window?.attributes = params
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Only these two dialogs are cancelled when the fragment stops; the download and the other
     * dialogs carry on until onDestroy.
     */
    override fun onStop() {
        super.onStop()
        mOneButtonDialog?.cancel()
        mCustomDialog?.cancel()
    }

    /**
     * Disposing the container ends the current download subscription; then every dialog this
     * fragment may have opened is cancelled.
     */
    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable?.dispose()
        mOneButtonDialog?.cancel()
        mCustomDialog?.cancel()
        downFailDialog?.cancel()
        progressDialog?.cancel()
        alreadyDownloading?.cancel()
    }

    fun setProgressCallback(progressCallback: ProgressCallback) {
        this.progressCallback = progressCallback
    }

    /**
     * Blocking spinner with a transparent window background; back press and outside touches cannot
     * dismiss it, so only hideLoading removes it.
     */
    private fun initLoading() {
        progressDialog = ProgressBarDialog(requireActivity()).apply {
            window?.setBackgroundDrawable(
                ColorDrawable(
                    Color.TRANSPARENT
                )
            )
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    /**
     * Same spinner, but back press or an outside touch can dismiss it.
     */
    private fun initCancelableLoading() {
        progressDialog = ProgressBarDialog(requireActivity()).apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            show()
        }
    }

    /**
     * Does nothing when no spinner has been created yet.
     */
    private fun hideLoading() {
        progressDialog?.dismiss()
    }

    /**
     * Offers export or delete only when the file is already on the phone. It uses fileItem.origin
     * when that is set and otherwise the file named fileName under getBasePath(). A null item or a
     * missing file returns silently. Export asks for confirmation here; delete asks inside
     * onDelete.
     */
    private fun itemLongClick(context: Context, fileItem: FileItem?,position : Int) {
        if(fileItem == null){
            return
        }
        val original = fileItem.origin?:File(ClonFileManager.getBasePath(), fileItem.fileName)
        if(!original.exists()){
            return
        }
        ExportOrDeleteDialog(context, object : ExportOrDeleteDialog.IClickListener {
            override fun onExport() {
                context.showTwoButtonDialog(
                    getString(R.string.export_video_file),
                    {
                        onExport(context, fileItem)
                    },
                    {

                    }
                )
            }

            override fun onDelete() {
                onDelete(context, fileItem,position)
            }
        }).show()
    }

    /**
     * Copies the local file through exportDCIM with the subpath "/m7" and reports success or
     * failure in a one-button dialog. A null item or a missing file reports failure without trying
     * the copy.
     */
    fun onExport(context: Context, fileItem : FileItem?) {
        if(fileItem == null){
            context.showOneButtonDialog(
                title = context.getString(R.string.export_video_file_failed)
            )
            return
        }

        val original = fileItem.origin ?: File(ClonFileManager.getBasePath(), fileItem.fileName)
        if (!original.exists()) {
            context.showOneButtonDialog(
                title = context.getString(R.string.export_video_file_failed)
            )
            return
        }
        val success = original.exportDCIM(context, "/m7")
        if (success) {
            context.showOneButtonDialog(
                title = context.getString(R.string.export_video_file_success)
            )
        } else {
            context.showOneButtonDialog(
                title = context.getString(R.string.export_video_file_failed)
            )
        }
    }

    /**
     * Asks for confirmation, then deletes the local file and redraws only the row at position. A
     * null item or a missing file makes the OK action do nothing, and a failed delete shows the
     * no-permission message.
     */
    fun onDelete(context: Context, fileItem : FileItem?,position : Int) {
        context.showTwoButtonDialog(
            title = context.getString(R.string.video_delete_check),
            ok = {
                if(fileItem == null){
                    return@showTwoButtonDialog
                }
                val original = fileItem.origin ?: File(ClonFileManager.getBasePath(), fileItem.fileName)
                if (!original.exists()) {
                    return@showTwoButtonDialog
                }
                if (original.delete()) {
                    blackboxVideoDrivingEventAdapter.notifyItemChanged(position)
                } else {
                    context.showOneButtonDialog(
                        title = context.getString(R.string.video_delete_no_permission)
                    )
                }
            }
        )
    }

    /**
     * The adapter receives this fragment as its PlayCallbackInterface. Stable ids are switched on
     * before the adapter is attached, because RecyclerView throws IllegalStateException if that
     * setting changes while observers are registered.
     */
    private fun initAdapter() {
        blackboxVideoDrivingEventAdapter = BlackboxVideoDrivingEventAdapter(this)
        recyclerView = binding.root.findViewById(R.id.blackbox_video_rv)
        recyclerView.apply {
            blackboxVideoDrivingEventAdapter.setHasStableIds(true)
            layoutManager = LinearLayoutManagerWrapper(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = blackboxVideoDrivingEventAdapter.apply {
                setItemClick(object : BlackboxVideoDrivingEventAdapter.ItemClick {
                    // Only rows that are not yet downloaded react here, starting a download unless
                    // one is already running; taps on downloaded rows do nothing in this handler.
                    override fun onClick(view: View, position: Int, isDownloaded: Boolean, videoOffsetSize: String) {
                        Timber.d(" setItemClick position >>>>>")
                        // 파일, 폴더일시
                        if (!isDownloaded) {
                            if ((requireActivity() as BlackboxVideoListActivity).isDownloading) {
                                alreadyDownloadingDialog(getString(R.string.download_already))
                            } else {
                                // fileLists[position] is asserted non-null, so a null entry at
                                // that position throws NullPointerException.
                                executeDownload(requireActivity(), blackboxVideoDrivingEventAdapter.fileLists[position]!!, videoOffsetSize,position)
                            }
                        }
                    }
                    override fun onLongClick(fileItem: FileItem?, position: Int) {
                        itemLongClick(recyclerView.context, fileItem, position)
                    }
                })
            }
        }

    }

    /**
     * Requests the next page when the last fully visible row is within two of the end. Example:
     * with 50 rows loaded and row 48 fully visible, 50 <= 48 + 2, so moreItem runs, and isLoading
     * then blocks further requests until the response is handled. If no row is fully visible the
     * position is -1, and only a count of 0 or 1 triggers.
     */
    private fun initScrollListener() {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The check runs only while the list can still scroll down or the user is
                // scrolling downward.
                if (recyclerView.canScrollVertically(1) || dy > 0) {
                    val manager = recyclerView.layoutManager as LinearLayoutManager
                    val lastVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition()
                    val itemTotalCount = manager.itemCount

                    if (!isDone) {
                        if (itemTotalCount <= lastVisibleItemPosition + (2) && !isLoading) {
                            isLoading = true
                            moreItem()
                        }
                    }
                }
            }
        })
    }
    /**
     * Loads the first page: startCount is reset to 0 and up to 50 parking event entries are
     * requested. This subscription uses its own new CompositeDisposable, which is not stored, so
     * onDestroy does not dispose it.
     */
    private fun getFileList() {
        startCount = 0
        SingleConsumers.subscribeAutoDispose(
            ClonAPIManager.getFileList(PARKING_EVENT_TYPE, startCount, 50),
            CompositeDisposable(),
            { res ->
                Timber.d("res >>>>>>>>>> $res")
                // The response must be a JSON object with string fields result and msg; getString
                // throws JSONException when either is missing.
                val jsonObject = JSONObject(res)
                val result = jsonObject.getString("result")
                val msg = jsonObject.getString("msg")
                Timber.d("first get >>>>")
                Timber.d("result >> $result")
                Timber.d("msg >> $msg")

                val jsonMap: MutableMap<String, String> = mutableMapOf()
                // Every top-level key is copied with its value turned into a string, arrays
                // included. Only keys containing filename are then kept, so result and msg never
                // reach the adapter.
                if (result.equals("OK", ignoreCase = true)) {
                    val keys = jsonObject.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val value = jsonObject.get(key)
                        if (value is JSONArray) {
                            for (i in 0 until value.length()) {
                            }
                        }
                        jsonMap[key] = value.toString()
                    }
                    val filteredMap = jsonMap.filterKeys { it.contains("filename") }
                    // This check sees the list as it was before this page is added.
                    if (blackboxVideoDrivingEventAdapter.fileLists.isNotEmpty()) {
                        binding.noVideoLl.visibility = View.GONE
                    }
                    // An OK response without filename entries ends here and leaves startCount
                    // unchanged; the empty view is shown only when no rows were loaded before.
                    if (filteredMap.isEmpty()) {
                        // 필터링된 키-값 쌍이 없을 때 처리
                        if (blackboxVideoDrivingEventAdapter.fileLists.isEmpty()) {
                            binding.noVideoLl.visibility = View.VISIBLE
                        }
                        return@subscribeAutoDispose
                    }
                    blackboxVideoDrivingEventAdapter.submitMapToList(filteredMap)
                    blackboxVideoDrivingEventAdapter.notifyDataSetChanged()
                    // Advances by the number of entries received, e.g. from 0 to 50 for a full
                    // first page, so moreItem asks for the next range.
                    startCount += filteredMap.size
                } else {
                    // A non-OK result is treated like a connection error and leads to the dialog
                    // that finishes the activity.
                    if (isAdded) {
                        setErrorOneButtonDialog(getString(R.string.dialog_connection_title))
                    }
                }
            },
            { e ->
                e.printStackTrace()
                if (isAdded) {
                    setErrorOneButtonDialog(getString(R.string.dialog_connection_title))
                }
            }
        )
    }

    /**
     * Fetches the next page from startCount, appends its rows and announces only the inserted
     * range. Every outcome, including a non-OK result, an empty page and a stream error, clears
     * isLoading so scrolling can request again. Unlike getFileList, errors show no dialog.
     */
    private fun moreItem() {
        // The coroutine runs on the main thread. The 2000 ms delay comes after the subscription
        // call and does not gate paging, which isLoading controls.
        CoroutineScope(Dispatchers.Main).launch {
            SingleConsumers.subscribeAutoDispose(
                ClonAPIManager.getFileList(PARKING_EVENT_TYPE, startCount, 50),
                CompositeDisposable(),
                { res ->
                    Timber.d("res >>>>>>>>>> $res")
                    val jsonObject = JSONObject(res)
                    val result = jsonObject.getString("result")
                    val msg = jsonObject.getString("msg")
                    Timber.d(">>>>>>>>>>>>>>>>>>>>>>")
                    Timber.d("result >> $result")
                    Timber.d("msg >> $msg")

                    val jsonMap: MutableMap<String, String> = mutableMapOf()
                    if (result.equals("OK", ignoreCase = true)) {
                        val keys = jsonObject.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            val value = jsonObject.get(key)
                            if (value is JSONArray) {
                                for (i in 0 until value.length()) {
                                }
                            }
                            jsonMap[key] = value.toString()
                        }
                        val filteredMap = jsonMap.filterKeys { it.contains("filename") }

                        if (blackboxVideoDrivingEventAdapter.fileLists.isNotEmpty()) {
                            binding.noVideoLl.visibility = View.GONE
                        }
                        // 필터링된 키-값 쌍이 없을 때 처리
                        if (filteredMap.isEmpty()) {
                            if (blackboxVideoDrivingEventAdapter.fileLists.isEmpty()) {
                                binding.noVideoLl.visibility = View.VISIBLE
                            }
                            isLoading = false
                            return@subscribeAutoDispose
                        }

                        Timber.d("filteredMap >>> $filteredMap")
                        // Read before submitMapToList so it marks where the new rows begin.
                        val oldSize = blackboxVideoDrivingEventAdapter.itemCount
                        Timber.d("oldSize >>> $oldSize")
                        Timber.d("startCount >>> $startCount")

                        blackboxVideoDrivingEventAdapter.submitMapToList(filteredMap)
                        // The new rows start at oldSize. With oldSize 50 and a 50-entry page,
                        // rows 50 to 99 are announced as inserted.
                        blackboxVideoDrivingEventAdapter.notifyItemRangeInserted(oldSize, filteredMap.size)
                        // After a full page appended from startCount 50, the next request starts
                        // at 100.
                        startCount = startCount + filteredMap.size
                        isLoading = false
                    } else {
                        isLoading = false
                    }
                },
                { e ->
                    e.printStackTrace()
                    isLoading = false
                }
            )
            delay(2000L)
        }
    }
}
