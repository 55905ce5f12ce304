/*
 * Shows a paged list of driving-type blackbox recordings fetched through ClonAPIManager, and lets
 * the user download, stream, play locally, export or delete them. onCreateView builds the adapter,
 * requests the first page of 50 entries and attaches a scroll listener that pulls further pages
 * through moreItem. It then installs the progress and completion callbacks that the download path
 * calls into. Download status from ClonFileManager flows into the adapter through those callbacks,
 * while the host BlackboxVideoListActivity's isDownloading flag gates new downloads, streaming and
 * local playback. startCount and isLoading are shared by the first fetch and paging, and dialogs
 * are kept in fields so onStop and onDestroy can cancel them.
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
import com.vallevan.mdq.databinding.FragmentBlackboxListDrivingBinding
import com.vallevan.mdq.manager.ClonAPIManager
import com.vallevan.mdq.manager.ClonFileManager
import com.vallevan.mdq.ui.view.activity.BlackBoxVideoPlayActivity
import com.vallevan.mdq.ui.view.activity.BlackboxVideoListActivity
import com.vallevan.mdq.ui.view.adapter.BlackboxVideoListViewAdapter
import com.vallevan.mdq.ui.view.dialog.CustomDialogInterface
import com.vallevan.mdq.ui.view.dialog.CustomOneButtonDialog
import com.vallevan.mdq.ui.view.dialog.CustomTwoButtonContentDialog
import com.vallevan.mdq.ui.view.dialog.ExportOrDeleteDialog
import com.vallevan.mdq.ui.view.listener.PlayCallbackInterface
import com.vallevan.mdq.util.LinearLayoutManagerWrapper
import com.vallevan.mdq.util.dialog.ProgressBarDialog
import com.vallevan.mdq.util.exportDCIM
import com.vallevan.mdq.utils.DRIVE_FILE_TOTAL_BYTE
import com.vallevan.mdq.utils.DRIVING_TYPE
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
 * Implements PlayCallbackInterface so the adapter, which is constructed with this fragment, can
 * reach openStreamingDialog and openSaveVideo.
 */
class BlackboxVideoListDrivingFragment : Fragment(), PlayCallbackInterface {
    private val TAG = "BlackboxVideoListDriving"
    private lateinit var binding: FragmentBlackboxListDrivingBinding
    private lateinit var recyclerView: RecyclerView

    /**
     * Reassigned to a new instance on every executeDownload; onDestroy disposes whichever instance
     * the field holds at that moment.
     */
    private var compositeDisposable = CompositeDisposable()
    /**
     * The download status handler checks this for null before forwarding progress, so progress
     * reaches the adapter only once onCreateView has set it.
     */
    private var itemDownloadComplete: DownloadComplete? = null

    lateinit var blackboxVideoListViewAdapter: BlackboxVideoListViewAdapter
    private var mCustomDialog: CustomTwoButtonContentDialog? = null
    private var mOneButtonDialog: CustomOneButtonDialog? = null
    private var sinkClosed = false
    private var progressDialog: ProgressBarDialog? = null
    private var progressCallback: ProgressCallback? = null
    /**
     * Holds the fileIndex of the last player launch and is sent as the "file_index" extra.
     */
    private var clickedPosition = 0
    private var downFailDialog: CustomOneButtonDialog? = null
    private var alreadyDownloading: CustomOneButtonDialog? = null
    /**
     * Stops the "already downloading" dialog from stacking. It is set when that dialog is shown
     * and cleared by the dialog's OK button, or on SUCCEED while a completion callback is set.
     */
    private var alreadyDownloadingOn = false
    /**
     * Offset for the next page request. getFileList resets it to 0, and each page adds the number
     * of filename entries it returned, so after a page of 50 the next request starts at 50.
     */
    private var startCount = 0

    /**
     * Only clearItems and addData touch this list; the adapter's rows come from its own fileLists.
     */
    private val mItems = ArrayList<FileInfo>()
    private var isFirstInit = true
    /**
     * Blocks the scroll listener from starting a second page fetch. moreItem's callbacks clear it
     * on the success, empty, non-OK and error paths.
     */
    private var isLoading = false
    private var isDone = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The binding must exist before initAdapter, which finds the RecyclerView under
        // binding.root; getFileList and initScrollListener both depend on that adapter and view.
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_blackbox_list_driving, container, false)

        Timber.d("onCreateView >>>> ")
        initAdapter()
        getFileList()
        initScrollListener()

        // Registered after getFileList starts, because the callbacks are only used once a download
        // runs. On completion the adapter's progress is reset to 0.0 and every row is redrawn.
        setItemDownloadComplete(object : DownloadComplete {
            override fun onDownloadComplete() {

                blackboxVideoListViewAdapter.setProgress(0.0)
                blackboxVideoListViewAdapter.notifyDataSetChanged()
            }
        })

        setProgressCallback(object : ProgressCallback {
            // Receives the percentage computed in executeDownload and passes it to the adapter
            // unchanged.
            override fun updateProgress(percent: Double) {
                blackboxVideoListViewAdapter.setProgress(percent)
            }
        })

        return binding.root
    }

    /**
     * 동영상 다운로드
     */
    fun executeDownload(
        context: Context, fileItem: FileItem,
        videoOffsetSize: String = "",
        position: Int
    ) {

        // Shows a non-cancelable progress dialog and marks the tapped row before subscribing. The
        // dialog is hidden on the first DOWNLOADING status, on FAILED, or on a stream error.
        initLoading()
        blackboxVideoListViewAdapter.setClickedAdapterPosition(position)
        if(!isAdded){ return}

        // subscribeAutoDispose ties the subscription to this new container, so disposing it in
        // onDestroy ends the stream.
        compositeDisposable = CompositeDisposable()
        ObservableConsumers.subscribeAutoDispose(
            ClonFileManager.clonDownloadFile(requireContext(), fileItem, false, videoOffsetSize),
            compositeDisposable,
            { status ->
                when (status.state) {
                    BBXFileManager.Status.DOWNLOADING -> {


                        // The loading dialog gives way to per-row progress as soon as bytes start
                        // arriving.
                        hideLoading()

                        if(!isAdded){return@subscribeAutoDispose}
                        (requireActivity() as BlackboxVideoListActivity).setIsDownloading(true)
                        // The offset string comes from the row click; empty means 0, and a
                        // non-numeric string makes toInt throw.
                        val offsetSize =     if (videoOffsetSize.isNotEmpty()) {
                            videoOffsetSize.toInt()
                        } else 0
                        // The percentage is offset plus bytes received, over
                        // DRIVE_FILE_TOTAL_BYTE, times 100. With an illustrative total of 8000,
                        // offset "1000" and 3000 bytes received give 50.0. The value is not
                        // clamped to 100.
                        val percent =
                            (offsetSize + status.downloadSize).toDouble() / DRIVE_FILE_TOTAL_BYTE.toDouble() * 100
                        // The guard tests the completion callback, not progressCallback;
                        // progressCallback is itself null-safe.
                        if (itemDownloadComplete != null) {
                            progressCallback?.updateProgress(percent)
                        }
                    }

                    BBXFileManager.Status.SUCCEED -> {
                        if(!isAdded){return@subscribeAutoDispose}
                        (requireActivity() as BlackboxVideoListActivity).setIsDownloading(false)
                        // Completion resets row progress and re-enables the "already downloading"
                        // dialog for later taps.
                        if (itemDownloadComplete != null) {
                            itemDownloadComplete?.onDownloadComplete()
                            alreadyDownloadingOn = false
                        }
                        Timber.d(
                            "${requireActivity().getString(R.string.download_complete)}" +
                                    " ${requireActivity().getString(R.string.file_size)}: ${
                                        Formatter.formatFileSize(
                                            context, status.downloadSize
                                        )
                                    }"
                        )
                        // Integer division truncates to whole mebibytes, so 5,000,000 bytes logs
                        // as 4.
                        Timber.d("status.downloadSize 직접계산 >>>>>> ${status.downloadSize.div(1024).div(1024)}")
                    }
                    // A FAILED status shows a one-button dialog whose OK finishes the host
                    // activity.
                    BBXFileManager.Status.FAILED -> {

                        hideLoading()
                        if(!isAdded){return@subscribeAutoDispose}

                        (requireActivity() as BlackboxVideoListActivity).setIsDownloading(false)

                        Timber.d("FAILED >>>>>>>>>>>>>")
                        if(isAdded){
                            val errorMessage = requireActivity().getString(R.string.download_fail)
                            setErrorDownloadDialog(errorMessage)
                        }
                    }
                    else -> {}
                }
            }, { error ->
                Log.e(TAG, "8 error", error)
                Timber.d("error.toString() >>> ${error?.message}")
                hideLoading()

                if(isAdded) {

                    (requireActivity() as BlackboxVideoListActivity).setIsDownloading(false)

                    val errorMessage =
                        requireActivity().getString(R.string.dialog_connection_title)
                    setErrorDownloadDialog(errorMessage)
                }
            })
    }


    /**
     * 스트리밍 다이얼로그
     */
    override fun openStreamingDialog(
        ch: String, type: String, name: String,
        dateTime: String, fileIndex: Int, totalSize: Int, fileLists: ArrayList<FileItem>
    ) {

        // Streaming is refused while a download is active; the user gets the "already downloading"
        // dialog instead.
        if ((requireActivity() as BlackboxVideoListActivity).isDownloading) {
            val errorMessage = getString(R.string.download_already_play)
            alreadyDownloadingDialog(errorMessage)
            return
        }

        if(!isAdded){return}

        // The preference defaults to true, so the warning appears until the user confirms once.
        // Confirming stores false and opens the stream, and from then on every call goes straight
        // to openVOD. Cancelling leaves the preference unchanged, so the warning returns next
        // time.
        if (AppPreference[PREF_KEY_STREAMING_SHOW_WARNING_POPUP, true]) {
            val cdi = object : CustomDialogInterface {
                override fun onClickOkBtn() {

                    mCustomDialog?.dismiss()
                    AppPreference[PREF_KEY_STREAMING_SHOW_WARNING_POPUP] = false
                    openVOD(
                        ch, type, name, dateTime, fileIndex, totalSize, fileLists
                    )
                }

                override fun onClickCancelBtn() {
                    mCustomDialog?.dismiss()
                    mCustomDialog?.cancel()
                }
            }
            // The dialog must be created and configured before showDialog, which shows
            // mCustomDialog and then resizes its window.
            mCustomDialog = CustomTwoButtonContentDialog(requireContext(), cdi)
            mCustomDialog!!.create()
            mCustomDialog?.setTitle(getString(R.string.streaming_warning_popup))
            mCustomDialog?.setContent(getString(R.string.connection_warning_popup))
            mCustomDialog?.setCancelBtn(getString(R.string.cancel))
            mCustomDialog?.setOkBtn(getString(R.string.ok_text))
            mCustomDialog?.setCancelable(false)
            showDialog(popUpRatio)
        } else {

            openVOD(
                ch, type, name, dateTime, fileIndex, totalSize, fileLists
            )
        }
    }

    private fun openVOD(
        ch: String, type: String, name: String,
        dateTime: String, fileIndex: Int, totalSize: Int, fileLists: ArrayList<FileItem>
    ) {

        // Launches the player in VOD mode with an empty local_url. The full file list and the
        // tapped index go along as extras.
        clickedPosition = fileIndex
        val i = Intent(requireActivity(), BlackBoxVideoPlayActivity::class.java)
        i.putExtra("ch", ch)
        i.putExtra("type", type)
        i.putExtra("name", name)
        i.putExtra("date_time", dateTime)
        i.putExtra("local_url", "")
        i.putExtra("file_index", clickedPosition)
        i.putExtra("total_size", totalSize)
        i.putParcelableArrayListExtra("file_list", fileLists)
        i.putExtra(PLAY_MODE, VALUE_VOD)
        requireActivity().startActivity(i)
    }

    /**
     * 로컬 동영상 열기
     */
    override fun openSaveVideo(
        ch: String, type: String, name: String,
        dateTime: String, fileIndex: Int, totalSize: Int, fileLists: ArrayList<FileItem>
    ) {

        // Uses the same downloading guard as streaming, so local playback is also blocked during a
        // download.
        if ((requireActivity() as BlackboxVideoListActivity).isDownloading) {
            val errorMessage = getString(R.string.download_already_play)
            alreadyDownloadingDialog(errorMessage)
            return
        }
        clickedPosition = fileIndex
        val i = Intent(requireActivity(), BlackBoxVideoPlayActivity::class.java)
        // The name is concatenated directly onto the base path with no separator inserted. Export
        // and delete instead build File(basePath, fileName), which does insert one.
        val path = "${ClonFileManager.getBasePath()}${name}"
        Timber.d("localPath >>> $path")

        // PLAY_MODE VALUE_LOCAL_FILE tells the player to use local_url instead of streaming; the
        // other extras match openVOD.
        i.putExtra(PLAY_MODE, VALUE_LOCAL_FILE)
        i.putExtra("ch", ch)
        i.putExtra("type", type)
        i.putExtra("name", name)
        i.putExtra("date_time", dateTime)
        i.putExtra("local_url", path)
        i.putExtra("file_index", clickedPosition)
        i.putExtra("total_size", totalSize)
        i.putParcelableArrayListExtra("file_list", fileLists)
        requireActivity().startActivity(i)
    }

    fun setItemDownloadComplete(itemDownloadComplete: DownloadComplete?) {
        this.itemDownloadComplete = itemDownloadComplete
    }

    /**
     * The window width is set after show() as a fraction of the display width. On a
     * 1080-pixel-wide display, a ratio of 0.8 gives 864. Reassigning attributes is what applies
     * the change.
     */
    fun showDialog(widthRatio: Double) {

        if(requireActivity().isFinishing) return

        if(!isAdded){return}
        mCustomDialog?.show()
        val display =
            (requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val size = Point()
        display.getSize(size)
        val lpWindow = mCustomDialog?.window?.attributes
        lpWindow?.width = (size.x * widthRatio).toInt()
        mCustomDialog?.window?.attributes = lpWindow
    }

    fun clearItems() {
        this.mItems.clear()
    }

    /**
     * Notifies the adapter of a full change after appending to mItems.
     */
    fun addData(data: FileInfo) {
        this.mItems.add(data)
        blackboxVideoListViewAdapter.notifyDataSetChanged()
    }


    //인터넷 x 한개짜리 다이얼로그
    private fun setErrorOneButtonDialog(errorMessage: String) {
        // No dialog is built once the activity is finishing. The dialog is non-cancelable and its
        // only button finishes the activity.
        if(requireActivity().isFinishing) return
        val cdi = object : CustomDialogInterface {
            override fun onClickOkBtn() {

                requireActivity().finish()
            }

            override fun onClickCancelBtn() {
            }
        }
        mOneButtonDialog = CustomOneButtonDialog(requireActivity(), cdi)
        mOneButtonDialog!!.create()
        mOneButtonDialog!!.setTitle(errorMessage)
        mOneButtonDialog!!.setOkBtn(getString(R.string.ok_text))
        mOneButtonDialog!!.setCancelable(false)
        showOneButtonDialog(mOneButtonDialog!!, popUpRatio)
    }

    private fun setErrorDownloadDialog(errorMessage: String) {
        // Skipped when the activity is already destroyed. OK dismisses the dialog and then
        // finishes the host activity, leaving the list screen.
        if(requireActivity().isDestroyed){return}
        val cdi = object : CustomDialogInterface {
            override fun onClickOkBtn() {
                downFailDialog.run { downFailDialog?.dismiss() }
                requireActivity().finish()
            }

            override fun onClickCancelBtn() {
            }
        }
        downFailDialog = CustomOneButtonDialog(requireActivity(), cdi)
        downFailDialog!!.create()
        downFailDialog!!.setTitle(errorMessage)
        downFailDialog!!.setOkBtn(getString(R.string.ok_text))
        downFailDialog!!.setCancelable(false)
        showOneButtonDialog(downFailDialog!!, popUpRatio)
    }

    private fun alreadyDownloadingDialog(errorMessage: String) {
        if(requireActivity().isDestroyed){return}
        // While one instance is showing, further calls do nothing; only its OK button resets the
        // flag.
        if (!alreadyDownloadingOn) {
            alreadyDownloadingOn = true
            val cdi = object : CustomDialogInterface {
                override fun onClickOkBtn() {

                    alreadyDownloadingOn = false
                    alreadyDownloading.run {
                        alreadyDownloading?.dismiss()
                    }
                }

                override fun onClickCancelBtn() {
                }
            }
            alreadyDownloading = CustomOneButtonDialog(requireActivity(), cdi)
            alreadyDownloading!!.create()
            alreadyDownloading!!.setTitle(errorMessage)
            alreadyDownloading!!.setOkBtn(getString(R.string.ok_text))
            alreadyDownloading!!.setCancelable(false)
            showOneButtonDialog(alreadyDownloading!!, popUpRatio)
        }
    }


    /**
     * This private overload takes a dialog and a ratio, so calls with those arguments resolve here
     * rather than to the imported Context.showOneButtonDialog(String). The sizing matches
     * showDialog.
     */
    private fun showOneButtonDialog(mDialog: CustomOneButtonDialog, widthRatio: Double) {
        if(requireActivity().isFinishing) return
        Timber.d(" dialog.show  1111>>")
        mDialog.show()
        Timber.d(" dialog.show  2222>>")
        val display =
            (requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val size = Point()
        display.getSize(size)
        val lpWindow = mDialog.window?.attributes
        lpWindow?.width = (size.x * widthRatio).toInt()
        mDialog.window?.attributes = lpWindow
        Timber.d(" dialog.show  3333>>")
    }

    private fun initAdapter() {

        // The adapter receives this fragment as its PlayCallbackInterface. initScrollListener
        // later casts the layout manager set here to LinearLayoutManager.
        blackboxVideoListViewAdapter = BlackboxVideoListViewAdapter(this)
        recyclerView =
            binding.root.findViewById(R.id.blackbox_video_rv)
        recyclerView.layoutManager =
            LinearLayoutManagerWrapper(requireContext(), RecyclerView.VERTICAL, false)
        blackboxVideoListViewAdapter.setItemClick(object : BlackboxVideoListViewAdapter.ItemClick {
            override fun onClick(view: View, position: Int, isOriginFile: Boolean, fileOffset: String) {
                Timber.d(" setItemClick position >>>>>")

                // Taps on rows whose isOriginFile is true are ignored here. Any other tap starts a
                // download from the row's fileOffset unless one is already running.
                // fileLists[position] must be non-null, or the !! throws.
                if (!isOriginFile) {

                    if ((requireActivity() as BlackboxVideoListActivity).isDownloading) {

                        val errorMessage = getString(R.string.download_already)
                        alreadyDownloadingDialog(errorMessage)
                    } else {

                        executeDownload(
                            requireActivity(),
                            blackboxVideoListViewAdapter.fileLists[position]!!,
                            fileOffset,
                            position
                        )

                    }
                }
            }
            // Long press opens export/delete only for files that exist locally; see itemLongClick.
            override fun onLongClick(fileItem: FileItem?, position: Int) {
                itemLongClick(recyclerView.context, fileItem, position)
            }
        })
        recyclerView.adapter = blackboxVideoListViewAdapter
    }

    private fun initScrollListener() {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Paging is checked while the list can still scroll downward, or on a scroll down
                // that reached the bottom.
                if (recyclerView.canScrollVertically(1) || dy > 0) {

                    val layoutManager: LinearLayoutManager =
                        recyclerView.layoutManager as LinearLayoutManager
                    // Returns -1 when no item is fully visible, so the threshold test then becomes
                    // numItems <= 1.
                    val pos = layoutManager.findLastCompletelyVisibleItemPosition()
                    val numItems = layoutManager.itemCount

                    if (!isDone) {
                        // With 50 items, a last fully visible index of 48 triggers a load because
                        // 50 <= 50. Index 47 does not, because 50 <= 49 is false.
                        if (numItems <= pos + 2) { // 2 is a threshold
                            if (!isLoading) {
                                // Set before moreItem so that repeated scroll events during the
                                // request do not start another fetch.
                                isLoading = true
                                moreItem()
                            }
                        }
                    }
                }
            }
        })
    }

    private fun getFileList() {

        // Each first load restarts paging from offset 0.
        startCount = 0
        Timber.d("startCount >>> $startCount")
        // Requests 50 entries from startCount. The CompositeDisposable is created inline and not
        // kept, so onDestroy does not dispose this request.
        SingleConsumers.subscribeAutoDispose(
            ClonAPIManager.getFileList(DRIVING_TYPE, startCount, 50),
            CompositeDisposable(),
            { res ->
                Timber.d("res >>>>>>>>>> $res")
                // 응답 처리
                val jsonResponse = JSONObject(res)
                // getString throws if "result" or "msg" is missing, which ends up in the error
                // handler below.
                val result = jsonResponse.getString("result")
                val msg = jsonResponse.getString("msg")
                Timber.d("first get >>>>")
                Timber.d("result >> $result")
                Timber.d("msg >> $msg")

                val dataMap = mutableMapOf<String, String>()
                if (result.equals("OK", ignoreCase = true)) {
                    // Every top-level key is copied into dataMap as its string form, including
                    // arrays.
                    jsonResponse.keys().forEach { key ->

                        val value = jsonResponse.get(key)
                        when (value) {
                            is JSONArray -> {
                                for (i in 0 until value.length()) {
                                }
                            }

                            else -> {}
                        }
                        dataMap.put(key, value.toString())
                    }

                    // Only keys containing "filename" are kept. The result and msg entries are
                    // dropped, and each kept key is counted as one entry.
                    val filteredMap = dataMap.filterKeys { it.contains("filename") }

                    // This check runs before submitMapToList, so it reflects rows already held by
                    // the adapter.
                    if (blackboxVideoListViewAdapter.fileLists.isNotEmpty()) {
                        binding.noVideoLl.visibility = View.GONE
                    }

                    // 필터링된 데이터를 처리
                    if (filteredMap.isNotEmpty()) {
                        // filteredMap을 적절한 형태로 변환하여 어댑터에 submit
                        blackboxVideoListViewAdapter.submitMapToList(filteredMap)
                        blackboxVideoListViewAdapter.notifyDataSetChanged()
                        // startCount advances by the number of filename keys; a page with keys
                        // filename1 through filename50 adds 50.
                        startCount += filteredMap.count()
                    } else {
                        // The empty-list view is shown only when the page has no filenames and the
                        // adapter has no rows.
                        if (blackboxVideoListViewAdapter.fileLists.isEmpty()) {
                            binding.noVideoLl.visibility = View.VISIBLE
                        }
                    }
                } else {
                    // A non-OK result shows the connection error dialog, whose OK finishes the
                    // activity.
                    if(isAdded) {

                        val errorMessage =
                            getString(R.string.dialog_connection_title)
                        setErrorOneButtonDialog(errorMessage)
                    }
                }
            }, { error ->
                // 오류 처리
                error.printStackTrace()
                // Network or parse errors lead to the same finishing dialog as a non-OK result.
                if(isAdded) {
                    val errorMessage =
                        getString(R.string.dialog_connection_title)
                    setErrorOneButtonDialog(errorMessage)
                }
            })
    }

    private fun moreItem(){
        // subscribeAutoDispose returns at once. The delay that follows only keeps the coroutine
        // alive, and isLoading is cleared by the callbacks, not by the delay.
        CoroutineScope(Dispatchers.Main).launch {
            SingleConsumers.subscribeAutoDispose(
                ClonAPIManager.getFileList(DRIVING_TYPE, startCount, 50),
                CompositeDisposable(),
                { res ->
                    Timber.d("res >>>>>>>>>> $res")
                    // 응답 처리
                    val jsonResponse = JSONObject(res)
                    val result = jsonResponse.getString("result")
                    val msg = jsonResponse.getString("msg")
                    Timber.d(">>>>>>>>>>>>>>>>>>>>>>")
                    Timber.d("result >> $result")
                    Timber.d("msg >> $msg")

                    val dataMap = mutableMapOf<String, String>()
                    if (result.equals("OK", ignoreCase = true)) {
                        jsonResponse.keys().forEach { key ->

                            val value = jsonResponse.get(key)
                            when (value) {
                                is JSONArray -> {
                                    for (i in 0 until value.length()) {
                                    }
                                }

                                else -> {}
                            }
                            dataMap.put(key, value.toString())
                        }

                        val filteredMap = dataMap.filterKeys { it.contains("filename") }

                        if (blackboxVideoListViewAdapter.fileLists.isNotEmpty()) {
                            binding.noVideoLl.visibility = View.GONE
                        }
                        // 필터링된 데이터를 처리
                        if (filteredMap.isNotEmpty()) {

                            Timber.d("filteredMap >>> $filteredMap")
                            // The row count is taken before submitting, so the insert range starts
                            // at the old end.
                            val oldSize = blackboxVideoListViewAdapter.itemCount
                            Timber.d("oldSize >>> $oldSize")
                            Timber.d("startCount >>> $startCount")
                            // filteredMap을 적절한 형태로 변환하여 어댑터에 submit
                            blackboxVideoListViewAdapter.submitMapToList(filteredMap)
                            // Assumes one new row per filename key: with 50 rows and 20 new keys,
                            // rows 50 through 69 are announced.
                            blackboxVideoListViewAdapter.notifyItemRangeInserted(
                                oldSize,
                                filteredMap.size
                            )

                            startCount += filteredMap.count()
                            isLoading = false
                        } else {
                            if (blackboxVideoListViewAdapter.fileLists.isEmpty()) {
                                binding.noVideoLl.visibility = View.VISIBLE
                            }
                            isLoading = false
                        }
                    } else {
                        // Unlike getFileList, a non-OK page here shows no dialog and only
                        // re-enables paging.
                        isLoading = false
                    }
                }, { error ->
                    // 오류 처리
                    error.printStackTrace()
                    isLoading = false
                })
            delay(2000)
        }

    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Cancels the two general dialogs when the fragment stops; the download, progress and busy
     * dialogs are left to onDestroy.
     */
    override fun onStop() {
        super.onStop()
        Timber.d("onstop >>>>")
        sinkClosed = true
        mOneButtonDialog?.cancel()
        mCustomDialog?.cancel()
    }

    /**
     * Disposes the current download subscription and cancels every dialog held in a field.
     */
    override fun onDestroy() {
        super.onDestroy()
        Timber.d("destroy >>>>")
        compositeDisposable.dispose()
        mOneButtonDialog?.cancel()
        mCustomDialog?.cancel()
        downFailDialog?.cancel()
        progressDialog?.cancel()
        alreadyDownloading?.cancel()
    }

    interface DownloadComplete {
        fun onDownloadComplete()
    }

    interface ProgressCallback {
        fun updateProgress(progress: Double)
    }

    fun setProgressCallback(progressCallback: ProgressCallback) {
        this.progressCallback = progressCallback
    }

    /**
     * Each call makes a new dialog and replaces the field, so hideLoading dismisses only the
     * latest one.
     */
    private fun initLoading() {
        progressDialog = ProgressBarDialog(requireContext())
        progressDialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        progressDialog!!.setCancelable(false)
        progressDialog!!.setCanceledOnTouchOutside(false)
        progressDialog!!.show()
    }

    /**
     * Same as initLoading, except the back button or an outside touch can dismiss this dialog.
     */
    private fun initCancelableLoading() {
        progressDialog = ProgressBarDialog(requireContext())
        progressDialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        progressDialog!!.setCancelable(true)
        progressDialog!!.setCanceledOnTouchOutside(true)
        progressDialog!!.show()
    }

    private fun hideLoading() {
        progressDialog?.dismiss()
    }

    private fun itemLongClick(context: Context, fileItem: FileItem?, position: Int) {

        // Long press acts only on a non-null item whose file exists: its origin if set, otherwise
        // the file name under the base path.
        if (fileItem == null ) {
            return
        }

        if (!(fileItem.origin ?: File(ClonFileManager.getBasePath(), fileItem.fileName)).exists()) {
            return
        }

        val dialog = ExportOrDeleteDialog(context, object : ExportOrDeleteDialog.IClickListener {
            override fun onExport() {
                // Export asks for confirmation first; delete confirms inside onDelete itself.
                context.showTwoButtonDialog(
                    getString(R.string.export_video_file),
                    {
                        onExport(context, fileItem)
                    }, {}
                )
            }

            override fun onDelete() {
                onDelete(context, fileItem, position)
            }
        })
        dialog.show()
    }

    fun onExport(context: Context, fileItem: FileItem?) {
        if (fileItem == null) {
            context.showOneButtonDialog(context.getString(R.string.export_video_file_failed))
            return
        }

        // The file is resolved the same way as in itemLongClick: origin first, then base path plus
        // fileName.
        val file = fileItem.origin
            ?: File(ClonFileManager.getBasePath(), fileItem.fileName)

        if (!file.exists()) {
            context.showOneButtonDialog(context.getString(R.string.export_video_file_failed))
            return
        }
        // exportDCIM's boolean result chooses between the success and failure messages.
        if (file.exportDCIM(context, "/m7")) {
            context.showOneButtonDialog(context.getString(R.string.export_video_file_success))
        } else {
            context.showOneButtonDialog(context.getString(R.string.export_video_file_failed))
        }
    }

    fun onDelete(context: Context, fileItem: FileItem?, position: Int) {
        // All work happens after the user confirms. A null item or a missing file then exits
        // silently.
        context.showTwoButtonDialog(context.getString(R.string.video_delete_check), {
            if (fileItem == null) {
                return@showTwoButtonDialog
            }

            val delFile = fileItem.origin
                ?: File(ClonFileManager.getBasePath(), fileItem.fileName)
            if (!delFile.exists()) {
                return@showTwoButtonDialog
            }
            val delResult = delFile.delete()

            // On success the row is only redrawn, not removed. A failed delete is reported with
            // the no-permission message.
            if(delResult) {
                blackboxVideoListViewAdapter.notifyItemChanged(position)
            }else{
                context.showOneButtonDialog(context.getString(R.string.video_delete_no_permission))
            }
        })
    }
}
