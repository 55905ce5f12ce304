/*
 * Shows a paged list of MANUAL_TYPE files fetched 50 at a time through ClonAPIManager.getFileList,
 * and lets the user download, stream, play, export or delete entries. getFileList loads the first
 * page and a scroll listener calls moreItem for later ones; both keep only response keys that
 * contain "filename" and advance the shared startCount offset. Tapping a row that is not
 * downloaded runs executeDownload, whose status stream sets the host BlackboxVideoListActivity's
 * isDownloading flag and pushes percentages into the adapter through ProgressCallback and
 * DownloadComplete. While that flag is set, new downloads and playback are refused. The adapter
 * calls back into openStreamingDialog or openSaveVideo to start BlackBoxVideoPlayActivity, and
 * long-clicks lead to export or delete of the local file.
 */
package com.vallevan.mdq.ui.view.fragment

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
import com.vallevan.mdq.data.FileItem
import com.vallevan.mdq.databinding.FragmentBlackboxVideoListManualBinding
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
import com.vallevan.mdq.utils.MANUAL_TYPE
import com.vallevan.mdq.utils.PLAY_MODE
import com.vallevan.mdq.utils.PREF_KEY_STREAMING_SHOW_WARNING_POPUP
import com.vallevan.mdq.utils.VALUE_LOCAL_FILE
import com.vallevan.mdq.utils.VALUE_VOD
import com.vallevan.mdq.utils.popUpRatio
import com.vallevan.mdq.utils.showOneButtonDialog
import com.vallevan.mdq.utils.showTwoButtonDialog
import com.tallaren.bbxlib.manager.BBXFileManager
import com.tallaren.bbxlib.model.DownloadItem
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
 * The host activity is cast to BlackboxVideoListActivity in many places, so this fragment only
 * works inside that activity; a different host fails with a ClassCastException.
 */
class BlackboxVideoListManualFragment : Fragment(), PlayCallbackInterface {

    /**
     * Tag for the android.util.Log error line in the download error handler; Timber calls use
     * their own tagging.
     */
    private val TAG = "BlackboxVideoListManual"
    private lateinit var binding: FragmentBlackboxVideoListManualBinding

    /**
     * Set by the scroll listener before moreItem runs and cleared in both of moreItem's callbacks,
     * so only one page request is in flight at a time.
     */
    var isLoading = false
    /**
     * Checked by the scroll listener to stop paging; no code here sets it to true.
     */
    var isDone = false
    /**
     * Offset of the next page: reset to 0 by getFileList and raised by the number of filename
     * entries each page adds, e.g. 50 after a full first page, so moreItem asks for items from 50
     * on.
     */
    private var startCount = 0
    /**
     * Replaced with a new composite on each download; onDestroy disposes only the one held at that
     * time.
     */
    var compositeDisposable: CompositeDisposable? = null
    internal lateinit var blackboxVideoDrivingEventAdapter: BlackboxVideoDrivingEventAdapter

    private lateinit var recyclerView: RecyclerView
    /**
     * Index of the last played entry, passed to the player as "file_index".
     */
    private var clickedPosition: Int = 0

    var mOneButtonDialog: CustomOneButtonDialog? = null
    var mCustomDialog: CustomTwoButtonContentDialog? = null
    var downFailDialog: CustomOneButtonDialog? = null
    var alreadyDownloading: CustomOneButtonDialog? = null
    /**
     * Stops alreadyDownloadingDialog from stacking copies; cleared by that dialog's OK button and
     * by a finished download.
     */
    var alreadyDownloadingOn = false
    private var itemDownloadComplete: DownloadComplete? = null
    private var progressCallback: ProgressCallback? = null
    private var progressDialog: ProgressBarDialog? = null


    /**
     * Order matters: initAdapter must run first because getFileList and initScrollListener use the
     * adapter and recyclerView it sets up, and both callbacks below reach the adapter too.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_blackbox_video_list_manual, container, false)
        Timber.d("onCreateView >>>> ")
        initAdapter()
        getFileList()
        initScrollListener()
        setItemDownloadComplete(object : DownloadComplete {
            override fun onDownloadComplete() {
                // A finished download resets the row's progress to zero and redraws every row.
                blackboxVideoDrivingEventAdapter.setProgress(0.0)
                blackboxVideoDrivingEventAdapter.notifyDataSetChanged()
            }
        })
        setProgressCallback(object : ProgressCallback {
            override fun updateProgress(percent: Double) {
                blackboxVideoDrivingEventAdapter.setProgress(percent)
            }
        })
        return binding.root
    }

    /**
     * Shows a non-cancelable loading dialog, marks the tapped row, then subscribes to the
     * download; videoOffsetSize is a byte count as text, or empty to start from zero.
     */
    fun executeDownload(context: Context, fileItem: FileItem, videoOffsetSize: String = "", position: Int) {
        initLoading()
        blackboxVideoDrivingEventAdapter.setClickedAdapterPosition(position)

        // A fresh composite per call; the subscription is auto-disposed when the stream ends or
        // when onDestroy disposes this composite.
        compositeDisposable = CompositeDisposable()
        ObservableConsumers.subscribeAutoDispose(
            ClonFileManager.clonDownloadFile(requireContext(), fileItem, false, videoOffsetSize),
            compositeDisposable!!,
            { status: DownloadItem ->
                when (status.state) {
                    BBXFileManager.Status.SUCCEED -> {
                        // requireActivity throws once the fragment is detached, so every branch
                        // checks isAdded before touching the activity.
                        if (!isAdded) return@subscribeAutoDispose
                        (requireActivity() as BlackboxVideoListActivity).setIsDownloading(false)
                        itemDownloadComplete?.let {
                            it.onDownloadComplete()
                            // Only reset when a completion callback is set, which onCreateView
                            // always does.
                            alreadyDownloadingOn = false
                        }
                        Timber.d(requireActivity().getString(R.string.download_complete) + " " + requireActivity().getString(R.string.file_size) + ": " + Formatter.formatFileSize(context, status.downloadSize))
                        Timber.d("status.downloadSize 직접계산 >>>>>> ${status.downloadSize  / 1024 / 1024}")
                    }
                    BBXFileManager.Status.FAILED -> {
                        // The loading dialog is dismissed before the isAdded check, so it closes
                        // even when the fragment is already detached.
                        hideLoading()
                        if (!isAdded) return@subscribeAutoDispose
                        (requireActivity() as BlackboxVideoListActivity).setIsDownloading(false)
                        Timber.d("FAILED >>>>>>>>>>>>>")
                        if (isAdded) {
                            // The dialog's OK button finishes the whole activity.
                            setErrorDownloadDialog(requireActivity().getString(R.string.download_fail))
                        }
                    }
                    BBXFileManager.Status.DOWNLOADING -> {
                        // The first progress event closes the loading dialog; after that the row's
                        // own progress display takes over.
                        hideLoading()
                        if (isAdded) {
                            (requireActivity() as BlackboxVideoListActivity).setIsDownloading(true)
                            val offset = if (videoOffsetSize.isNotEmpty()) {
                                // Throws NumberFormatException if the offset text is not an
                                // integer.
                                videoOffsetSize.toInt()
                            } else {
                                0
                            }
                            // Progress counts bytes already on disk plus bytes received, against
                            // FILE_TOTAL_BYTE; e.g. an offset equal to half of FILE_TOTAL_BYTE
                            // with nothing received yet gives 50.0.
                            val percent = (offset.toDouble() + (status.downloadSize).toDouble()) / (FILE_TOTAL_BYTE.toDouble()) * 100

                            // The percentage reaches the adapter only while a completion callback
                            // is set.
                            itemDownloadComplete?.let { progressCallback?.updateProgress(percent) }
                        }
                    }
                    else -> {

                    }
                }
            },
            { error ->
                Log.e(TAG, "8 error", error)
                // A stream error is treated as a lost connection and ends in the same finish-on-OK
                // dialog as a failed download.
                Timber.d("error.toString() >>> ${error?.message}")
                hideLoading()
                if (isAdded) {
                    (requireActivity() as BlackboxVideoListActivity).setIsDownloading(false)
                    setErrorDownloadDialog(requireActivity().getString(R.string.dialog_connection_title))
                }
            })
    }

    /**
     * Playback is refused while a download runs. Otherwise the streaming warning appears until the
     * user accepts it once; after that the preference is false and calls go straight to openVOD.
     */
    override fun openStreamingDialog(ch: String, type: String, name: String, dateTime: String, fileIndex: Int, totalSize: Int, fileLists: ArrayList<FileItem>) {
        if ((requireActivity() as BlackboxVideoListActivity).isDownloading) {
            alreadyDownloadingDialog(getString(R.string.download_already_play))
            return
        }
        if (AppPreference.get(PREF_KEY_STREAMING_SHOW_WARNING_POPUP, true)) {
            mCustomDialog = CustomTwoButtonContentDialog(requireContext(),
                object : CustomDialogInterface {
                    override fun onClickOkBtn() {
                        mCustomDialog?.dismiss()
                        // Accepting stores false, so later calls skip the warning; cancelling
                        // leaves the preference unchanged, so the warning comes back next time.
                        AppPreference.set(PREF_KEY_STREAMING_SHOW_WARNING_POPUP, false)
                        openVOD(ch, type, name, dateTime, fileIndex, totalSize, fileLists)
                    }

                    override fun onClickCancelBtn() {

                        mCustomDialog?.dismiss()
                        mCustomDialog?.cancel()
                    }
                }).also { it.create() }
            mCustomDialog?.setTitle(getString(R.string.streaming_warning_popup))
            mCustomDialog?.setContent(getString(R.string.connection_warning_popup))
            mCustomDialog?.setCancelBtn(getString(R.string.cancel))
            mCustomDialog?.setOkBtn(getString(R.string.ok_text))
            mCustomDialog?.setCancelable(false)
            // Shows the warning and sets its width from popUpRatio.
            showDialog(popUpRatio)
        } else {
            openVOD(ch, type, name, dateTime, fileIndex, totalSize, fileLists)
        }
    }

    /**
     * Starts the player in VALUE_VOD mode with an empty "local_url", handing over the whole list
     * and the index so the player can move between entries.
     */
    private fun openVOD(ch: String, type: String, name: String, dateTime: String, fileIndex: Int, totalSize: Int, fileLists: ArrayList<FileItem>) {
        clickedPosition = fileIndex
        val intent = Intent(requireActivity(), BlackBoxVideoPlayActivity::class.java)
        intent.putExtra("ch", ch)
        intent.putExtra("type", type)
        intent.putExtra("name", name)
        intent.putExtra("date_time", dateTime)
        intent.putExtra("local_url", "")
        intent.putExtra("file_index", clickedPosition)
        intent.putExtra("total_size", totalSize)
        intent.putParcelableArrayListExtra("file_list", fileLists)
        intent.putExtra(PLAY_MODE, VALUE_VOD)
        requireActivity().startActivity(intent)
    }

    /**
     * Plays an already downloaded copy in VALUE_LOCAL_FILE mode; like streaming, it is refused
     * while a download runs.
     */
    override fun openSaveVideo(ch: String, type: String, name: String, dateTime: String, fileIndex: Int, totalSize: Int, fileLists: ArrayList<FileItem>) {
        if ((requireActivity() as BlackboxVideoListActivity).isDownloading) {
            alreadyDownloadingDialog(getString(R.string.download_already_play))
            return
        }
        clickedPosition = fileIndex
        val intent = Intent(requireActivity(), BlackBoxVideoPlayActivity::class.java)
        // The name is appended to the base path by plain string concatenation, with no separator
        // added here.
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
        requireActivity().startActivity(intent)
    }

    fun setItemDownloadComplete(complete: DownloadComplete?) {
        this.itemDownloadComplete = complete
    }

    /**
     * Sizes the streaming warning after show(), when its window attributes can be changed; e.g. on
     * a 1080 px wide display with a ratio of 0.8 the width becomes 864 px.
     */
    fun showDialog(ratio: Double) {
        // Showing a dialog on a finishing activity or from a detached fragment would fail, so both
        // cases return early.
        if (requireActivity().isFinishing) return
        if (!isAdded) return
        mCustomDialog?.show()

        val windowManager = requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)

        val params = mCustomDialog?.window?.attributes
        val deviceWidth = size.x

        params?.width = (deviceWidth * ratio).toInt()

        mCustomDialog?.window?.attributes = params
    }

    /**
     * Kept in this fragment and filled by addData; the adapter's own fileLists is what the screen
     * lists.
     */
    private val mItems = ArrayList<FileInfo?>()

    fun clearItems() {
        mItems.clear()
    }

    /**
     * Accepts null entries and redraws every row after each add.
     */
    fun addData(item: FileInfo?) {
        mItems.add(item)
        blackboxVideoDrivingEventAdapter.notifyDataSetChanged()
    }

    /**
     * Used when the file list cannot be loaded. The dialog cannot be dismissed with back, so its
     * OK button, which finishes the activity, is the only way out.
     */
    private fun setErrorOneButtonDialog(errorMessage: String) {
        if (requireActivity().isFinishing) return
        mOneButtonDialog = CustomOneButtonDialog(requireActivity(),
            object : CustomDialogInterface {
                override fun onClickOkBtn() {
                    requireActivity().finish()
                }

                override fun onClickCancelBtn() {

                }
            }).also { it.create() }
        mOneButtonDialog?.setTitle(errorMessage)
        mOneButtonDialog?.setOkBtn(getString(R.string.ok_text))
        mOneButtonDialog?.setCancelable(false)
        // Calls with a dialog and a ratio resolve to the private member below; calls on a Context
        // with only a message use the imported extension.
        showOneButtonDialog(mOneButtonDialog!!, popUpRatio)
    }

    /**
     * Checks isDestroyed rather than isFinishing, so it can still show while the activity is
     * finishing.
     */
    private fun setErrorDownloadDialog(errorMessage: String) {
        if (requireActivity().isDestroyed) return
        downFailDialog = CustomOneButtonDialog(requireActivity(),
            object : CustomDialogInterface {
                override fun onClickOkBtn() {
                    downFailDialog?.dismiss()
                    requireActivity().finish()
                }

                override fun onClickCancelBtn() {

                }
            }).also { it.create() }
        downFailDialog?.setTitle(errorMessage)
        downFailDialog?.setOkBtn(getString(R.string.ok_text))
        downFailDialog?.setCancelable(false)
        showOneButtonDialog(downFailDialog!!, popUpRatio)
    }

    /**
     * Shows at most one copy of the busy notice at a time; a request while one is open is ignored.
     */
    private fun alreadyDownloadingDialog(errorMessage: String) {
        if (requireActivity().isDestroyed) return
        if (!alreadyDownloadingOn) {
            alreadyDownloadingOn = true
            alreadyDownloading = CustomOneButtonDialog(requireActivity(),
                object : CustomDialogInterface {
                    override fun onClickOkBtn() {
                        alreadyDownloadingOn = false
                        alreadyDownloading?.dismiss()
                    }

                    override fun onClickCancelBtn() {

                    }
                }).also { it.create() }
            alreadyDownloading?.setTitle(errorMessage)
            alreadyDownloading?.setOkBtn(getString(R.string.ok_text))
            alreadyDownloading?.setCancelable(false)
            showOneButtonDialog(alreadyDownloading!!, popUpRatio)
        }
    }

    /**
     * Same sizing as showDialog, but for any one-button dialog passed in.
     */
    private fun showOneButtonDialog(mDialog: CustomOneButtonDialog, ratio: Double) {
        if (requireActivity().isFinishing) return
        mDialog.show()

        val windowManager = requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)

        val params = mDialog.window?.attributes
        val deviceWidth = size.x

        params?.width = (deviceWidth * ratio).toInt()

        mDialog.window?.attributes = params
    }

    private fun initAdapter() {
        // The adapter is given this fragment, which implements PlayCallbackInterface; stable ids
        // let RecyclerView match rows across full redraws.
        blackboxVideoDrivingEventAdapter = BlackboxVideoDrivingEventAdapter(this)
        blackboxVideoDrivingEventAdapter.setHasStableIds(true)
        recyclerView = binding.root.findViewById<RecyclerView>(R.id.blackbox_video_rv)
        // The scroll listener later casts this manager to LinearLayoutManager, so the wrapper must
        // stay a subclass of it.
        recyclerView.layoutManager = LinearLayoutManagerWrapper(requireContext(), RecyclerView.VERTICAL, false)
        blackboxVideoDrivingEventAdapter.setItemClick(object : BlackboxVideoDrivingEventAdapter.ItemClick {
            override fun onClick(view: View, position: Int, isDownloaded: Boolean, videoOffsetSize: String) { // 아이템 클릭 이벤트 처리하기
                Timber.d(" setItemClick position >>>>>")
                // Taps on downloaded rows do nothing here.
                if (isDownloaded) {

                } else {
                    if ((requireActivity() as BlackboxVideoListActivity).isDownloading) {
                        alreadyDownloadingDialog(getString(R.string.download_already))
                    } else {
                        val context: Context = requireActivity()
                        // The non-null assertion throws if the adapter holds null at that
                        // position.
                        val fileItem: FileItem = blackboxVideoDrivingEventAdapter.fileLists[position]!!
                        executeDownload(context, fileItem, videoOffsetSize, position)
                    }
                }
            }

            override fun onLongClick(fileItem: FileItem?, position: Int) {
                // Uses the RecyclerView's context, which both the export and the delete dialogs
                // need.
                itemLongClick(recyclerView.context, fileItem, position)
            }
        })
        recyclerView.adapter = blackboxVideoDrivingEventAdapter
    }

    private fun initScrollListener() {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The check runs while the list can still scroll down, or on a scroll down that
                // reached the bottom.
                if (recyclerView.canScrollVertically(1) || dy > 0) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    // Loads the next page when the last fully visible row is within two of the
                    // end; e.g. with 50 rows, index 48 gives 50 >= 50 and loads, while index 47
                    // gives 49 and waits.
                    val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
                    val totalItemCount = layoutManager.itemCount
                    if (!isDone && !isLoading && lastVisibleItem + 2 >= totalItemCount) {
                        // Set before the request so further scroll events do not start a duplicate
                        // page load.
                        isLoading = true
                        moreItem()
                    }
                }
            }
        })
    }

    /**
     * Loads the first page from offset 0; a response whose result is not "OK", or a stream error,
     * ends in the finish-on-OK error dialog.
     */
    private fun getFileList() {
        startCount = 0

        SingleConsumers.subscribeAutoDispose(
            ClonAPIManager.getFileList(MANUAL_TYPE, startCount, 50),
            CompositeDisposable(),
            { cmdRespond ->
                Timber.d("res >>>>>>>>>> $cmdRespond")
                val jsonObject = JSONObject(cmdRespond)

                // getString throws JSONException if "result" or "msg" is missing from the
                // response.
                val result = jsonObject.getString("result")
                val msg = jsonObject.getString("msg")

                Timber.d("first get >>>>")
                Timber.d("result >> $result")
                Timber.d("msg >> $msg")

                // Turns each top-level key into a string pair in the JSONObject's key iteration
                // order; nested arrays and objects end up as their JSON text.
                fun convertJsonToLinkedHashMap(jsonObject: JSONObject): Map<String, String> {
                    // JSON 파일에서 값을 삽입할 LinkedHashMap 생성
                    val linkedHashMap = LinkedHashMap<String, String>()

                    val keys = jsonObject.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val value = jsonObject.get(key)

                        if (value is JSONArray) {
                            for (i in 0 until value.length()) {
                            }
                        }
                        linkedHashMap[key] = value.toString()
                    }

                    return linkedHashMap
                }

                if (result.equals("OK", true)) {

                    val jsonLinkedHashMap = convertJsonToLinkedHashMap(jsonObject)

                    val filteredMap = LinkedHashMap<String, String>()

                    for ((key, value) in jsonLinkedHashMap) {
                        // Keeps keys that contain "filename" anywhere (case-sensitive), e.g.
                        // "filename1" stays and "msg" is dropped.
                        if (key.contains("filename")) {
                            filteredMap[key] = value
                        }
                    }

                    // The empty-list notice is hidden only when the adapter already held rows
                    // before this page.
                    if (blackboxVideoDrivingEventAdapter.fileLists.isNotEmpty()) {
                        binding.noVideoLl.visibility = View.GONE
                    }

                    // The notice is shown only when this page has no filenames and the adapter is
                    // still empty.
                    if (filteredMap.isEmpty()) {
                        if (blackboxVideoDrivingEventAdapter.fileLists.isEmpty()) {
                            binding.noVideoLl.visibility = View.VISIBLE
                        }
                    } else {
                        blackboxVideoDrivingEventAdapter.submitMapToList(filteredMap)
                        blackboxVideoDrivingEventAdapter.notifyDataSetChanged()
                        // The offset moves forward by the entries actually received, so a short
                        // page leaves the next request starting right after it.
                        startCount += filteredMap.size
                    }

                } else {
                    if (isAdded) setErrorOneButtonDialog(getString(R.string.dialog_connection_title))
                }
            }
        ) { error ->
            error.printStackTrace()
            if (isAdded) setErrorOneButtonDialog(getString(R.string.dialog_connection_title))
        }
    }

    /**
     * Fetches the next page from startCount on the main dispatcher; unlike getFileList, a bad
     * result or an error shows no dialog and only clears isLoading.
     */
    private fun moreItem() {

        CoroutineScope(Dispatchers.Main).launch {

            SingleConsumers.subscribeAutoDispose(
                ClonAPIManager.getFileList(MANUAL_TYPE, startCount, 50),
                CompositeDisposable(),
                { cmdRespond ->
                    Timber.d("res >>>>>>>>>> $cmdRespond")
                    val jsonObject = JSONObject(cmdRespond)

                    val result = jsonObject.getString("result")
                    val msg = jsonObject.getString("msg")
                    Timber.d(">>>>>>>>>>>>>>>>>>>>>>")
                    Timber.d("result >> $result")
                    Timber.d("msg >> $msg")

                    fun convertJsonToLinkedHashMap(jsonObject: JSONObject): Map<String, String> {
                        // JSON 파일에서 값을 삽입할 LinkedHashMap 생성
                        val linkedHashMap = LinkedHashMap<String, String>()

                        val keys = jsonObject.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            val value = jsonObject.get(key)

                            if (value is JSONArray) {
                                for (i in 0 until value.length()) {
                                }
                            }
                            linkedHashMap[key] = value.toString()
                        }

                        return linkedHashMap
                    }

                    if (result.equals("OK", true)) {

                        val jsonLinkedHashMap = convertJsonToLinkedHashMap(jsonObject)

                        val filteredMap = LinkedHashMap<String, String>()

                        for ((key, value) in jsonLinkedHashMap) {
                            if (key.contains("filename")) {
                                filteredMap[key] = value
                            }
                        }

                        if (blackboxVideoDrivingEventAdapter.fileLists.isNotEmpty()) {
                            binding.noVideoLl.visibility = View.GONE
                        }

                        if (filteredMap.isEmpty()) {
                            if (blackboxVideoDrivingEventAdapter.fileLists.isEmpty()) {
                                binding.noVideoLl.visibility = View.VISIBLE
                            }
                        } else {
                            Timber.d("filteredMap >>> $filteredMap")
                            // Row count taken before submitting, so the insert range starts where
                            // the new rows are appended.
                            val oldSize = blackboxVideoDrivingEventAdapter.itemCount

                            Timber.d("oldSize >>> $oldSize")
                            Timber.d("startCount >>> $startCount")
                            blackboxVideoDrivingEventAdapter.submitMapToList(filteredMap)
                            // Assumes submitMapToList appends exactly filteredMap.size rows at the
                            // end; e.g. 50 old rows plus 20 new gives an insert at 50 with count
                            // 20.
                            blackboxVideoDrivingEventAdapter.notifyItemRangeInserted(oldSize, filteredMap.size)
                            startCount += filteredMap.size
                        }
                    }
                    // Cleared for every response, including non-"OK" ones, so scrolling can retry.
                    isLoading = false
                }
            ) { error ->
                error.printStackTrace()
                isLoading = false
            }

            // Runs after the subscription is set up, so it does not postpone the request or the
            // isLoading reset.
            delay(2000)
        }
    }


    override fun onStart() {
        super.onStart()
    }

    /**
     * Only the one-button error dialog and the streaming warning are cancelled here; the other
     * dialogs stay until onDestroy.
     */
    override fun onStop() {
        super.onStop()
        mOneButtonDialog?.cancel()
        mCustomDialog?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the most recent download subscription so its callbacks stop after the fragment
        // is gone.
        compositeDisposable?.dispose()
        mOneButtonDialog?.cancel()
        mCustomDialog?.cancel()
        downFailDialog?.cancel()
        progressDialog?.cancel()
        alreadyDownloading?.cancel()
    }

    /**
     * Called when a download succeeds; set in onCreateView to reset the row's progress.
     */
    interface DownloadComplete {
        fun onDownloadComplete()
    }

    /**
     * Receives the download percentage, which can be above 100 if offset plus downloaded bytes
     * exceed FILE_TOTAL_BYTE.
     */
    interface ProgressCallback {
        fun updateProgress(percent: Double)
    }

    /** Callback setting  */
    fun setProgressCallback(progressCallback: ProgressCallback) {
        this.progressCallback = progressCallback
    }

    /**
     * Blocking loading dialog with a transparent background; neither back nor outside touches
     * close it, so hideLoading must be called.
     */
    private fun initLoading() {
        progressDialog = ProgressBarDialog(requireActivity())
        progressDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        progressDialog?.setCancelable(false)
        progressDialog?.setCanceledOnTouchOutside(false)
        progressDialog?.show()
    }

    /**
     * Same dialog as initLoading, but back presses and outside touches dismiss it.
     */
    private fun initCancelableLoading() {
        progressDialog = ProgressBarDialog(requireActivity())
        progressDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        progressDialog?.setCancelable(true)
        progressDialog?.setCanceledOnTouchOutside(true)
        progressDialog?.show()
    }

    private fun hideLoading() {
        progressDialog?.dismiss()
    }

    /**
     * Offers export or delete only for files that exist, preferring fileItem.origin and falling
     * back to the base path joined with the file name.
     */
    private fun itemLongClick(context: Context, fileItem: FileItem?, position: Int) {
        fileItem ?: return
        val file = fileItem.origin ?: File(ClonFileManager.getBasePath(), fileItem.fileName)
        if (!file.exists()) return
        ExportOrDeleteDialog(context, object : ExportOrDeleteDialog.IClickListener {
            override fun onExport() {
                // Export asks for confirmation first; the cancel action is empty.
                context.showTwoButtonDialog(getString(R.string.export_video_file), {
                    this@BlackboxVideoListManualFragment.onExport(context, fileItem)
                }) { }
            }

            override fun onDelete() {
                this@BlackboxVideoListManualFragment.onDelete(context, fileItem, position)
            }
        }).show()
    }

    /**
     * Checks null and existence again because the file can change between the long-click and the
     * confirmation; each outcome is reported in a one-button dialog.
     */
    private fun onExport(context: Context, fileItem: FileItem?) {
        fileItem ?: run {
            context.showOneButtonDialog(context.getString(R.string.export_video_file_failed))
            return
        }
        val file = fileItem.origin ?: File(ClonFileManager.getBasePath(), fileItem.fileName)
        if (!file.exists()) {
            context.showOneButtonDialog(context.getString(R.string.export_video_file_failed))
            return
        }
        // exportDCIM returns whether the copy worked, and that result chooses the message shown.
        if (file.exportDCIM(context, "/m7")) {
            context.showOneButtonDialog(context.getString(R.string.export_video_file_success))
        } else {
            context.showOneButtonDialog(context.getString(R.string.export_video_file_failed))
        }
    }

    /**
     * After confirmation, deletes the file and redraws only that row; a null item or a file that
     * no longer exists ends silently.
     */
    private fun onDelete(context: Context, fileItem: FileItem?, position: Int) {
        context.showTwoButtonDialog(context.getString(R.string.video_delete_check), {
            fileItem ?: return@showTwoButtonDialog
            val file = fileItem.origin ?: File(ClonFileManager.getBasePath(), fileItem.fileName)
            if (!file.exists()) return@showTwoButtonDialog
            val isDeleted = file.delete()
            if (isDeleted) {
                blackboxVideoDrivingEventAdapter.notifyItemChanged(position)
            } else {
                // A failed delete is reported as missing permission.
                context.showOneButtonDialog(
                    context.getString(R.string.video_delete_no_permission)
                )
            }
        })
    }
}
