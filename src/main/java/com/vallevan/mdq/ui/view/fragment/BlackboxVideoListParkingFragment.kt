/*
 * Shows a paged list of parking-mode recordings fetched from the device API and lets the user
 * download, stream, play back, export or delete them. onCreateView builds the adapter and
 * RecyclerView, requests the first page of up to 50 entries through getFileList, installs a scroll
 * listener that asks moreItem for further pages, and registers two callbacks that pass download
 * progress and completion into the adapter. startCount holds the offset for the next page, while
 * isLoading and isDone gate the paging. A row click starts executeDownload unless the host
 * activity's isDownloading flag is set, and streaming or local playback launch
 * BlackBoxVideoPlayActivity with the same set of intent extras. Dialogs are kept in fields so that
 * onStop and onDestroy can close them.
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
import com.vallevan.mdq.databinding.FragmentBlackboxVideoListParkingBinding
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
import com.vallevan.mdq.util.exportDCIM
import com.vallevan.mdq.util.LinearLayoutManagerWrapper
import com.vallevan.mdq.util.dialog.ProgressBarDialog
import com.vallevan.mdq.utils.FILE_TOTAL_BYTE
import com.vallevan.mdq.utils.PARKING_TYPE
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
 * openStreamingDialog and openSaveVideo implement PlayCallbackInterface, and initAdapter passes
 * this fragment into the adapter's constructor.
 */
class BlackboxVideoListParkingFragment : Fragment(), PlayCallbackInterface {
    private val TAG = "BlackboxVideoListParkin"

    lateinit var blackboxVideoDrivingEventAdapter: BlackboxVideoDrivingEventAdapter
    /**
     * Set in onCreateView. executeDownload resets the adapter through it on SUCCEED, and forwards
     * DOWNLOADING progress only while it is non-null.
     */
    private var itemDownloadComplete: DownloadComplete? = null
    private var progressCallback: ProgressCallback? = null
    /**
     * Keeps a second "already downloading" dialog from stacking on the first. It is set when that
     * dialog opens and cleared by its OK button, or on SUCCEED when a completion callback is
     * present.
     */
    var alreadyDownloadingOn: Boolean = false
    private lateinit var binding: FragmentBlackboxVideoListParkingBinding
    var mCustomDialog: CustomTwoButtonContentDialog? = null
    var mOneButtonDialog: CustomOneButtonDialog? = null
    var downFailDialog: CustomOneButtonDialog? = null
    private var progressDialog: ProgressBarDialog? = null
    var alreadyDownloading : CustomOneButtonDialog? = null
    /**
     * Set to fileIndex before either playback intent is built, and sent as the "file_index" extra.
     */
    private var clickedPosition: Int = 0
    var sinkClosed: Boolean = false
    private lateinit var recyclerView: RecyclerView
    /**
     * Only addData appends here, followed by a full adapter refresh. The paging code writes rows
     * to the adapter through submitMapToList instead.
     */
    private var mItems: ArrayList<FileInfo> = ArrayList()
    /**
     * Offset sent with every page request. It grows by the number of filename entries actually
     * received, not by the requested page size of 50.
     */
    private var startCount = 0
    /**
     * Set by the scroll listener before moreItem runs and cleared on every outcome of that
     * request, so at most one extra page is in flight at a time.
     */
    var isLoading = false
    /**
     * While it is true, the scroll listener requests no further pages.
     */
    var isDone = false
    /**
     * Replaced on each executeDownload call, so onDestroy disposes only the subscription of the
     * latest download.
     */
    var compositeDisposable: CompositeDisposable? = null

    /**
     * binding must be inflated before initAdapter, which looks up the RecyclerView in
     * binding.root. initAdapter must also run before initScrollListener, because it assigns the
     * lateinit recyclerView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_blackbox_video_list_parking, container, false)
        Timber.d("onCreateView >>>> ")
        initAdapter()
        getFileList()
        initScrollListener()
        // On completion, the adapter's progress is reset to 0.0 and every row is redrawn.
        setItemDownloadComplete(object : DownloadComplete {
            override fun onDownloadComplete() {
                blackboxVideoDrivingEventAdapter.setProgress(0.0)
                blackboxVideoDrivingEventAdapter.notifyDataSetChanged()
            }
        })

        // Progress only reaches the adapter through setProgress, and no notify call is made here.
        setProgressCallback(object : ProgressCallback {
            override fun updateProgress(percent: Double) {
                blackboxVideoDrivingEventAdapter.setProgress(percent)
            }

        })


        return binding.root
    }


    /**
     * Downloads one file and reports progress to the adapter row at position. videoOffsetSize is
     * passed to clonDownloadFile and added to downloadSize for the percentage. The spinner from
     * initLoading is hidden on the first DOWNLOADING or FAILED status or on an error.
     */
    fun executeDownload(context: Context, fileItem: FileItem, videoOffsetSize: String = "", position:Int) {
        // The spinner cannot be cancelled by the user. It stays up until the first DOWNLOADING or
        // FAILED status, or an error, calls hideLoading.
        initLoading()


        // The adapter records the tapped row position before any status arrives.
        blackboxVideoDrivingEventAdapter.setClickedAdapterPosition(position)


        // Each call gets its own CompositeDisposable, kept so that onDestroy can dispose it.
        compositeDisposable = CompositeDisposable()
        // The subscription is registered in compositeDisposable, so disposing that container in
        // onDestroy stops further status delivery.
        ObservableConsumers.subscribeAutoDispose(
            ClonFileManager.clonDownloadFile(
                requireContext(),
                fileItem,
                false,
                videoOffsetSize),
            compositeDisposable!!,
            { status ->
                Timber.d("download :: $status")
                when (status.state) {
                    BBXFileManager.Status.SUCCEED -> {
                        // requireActivity throws when the fragment is detached, so every branch
                        // checks isAdded before touching the activity.
                        if (!isAdded) return@subscribeAutoDispose
                        (requireActivity() as BlackboxVideoListActivity).setIsDownloading(false)
                        // The activity's isDownloading flag is cleared first, so new downloads and
                        // playback are allowed again right after success.
                        itemDownloadComplete?.let {
                            it.onDownloadComplete()
                            alreadyDownloadingOn = false
                        }
                        Timber.d(
                            requireActivity().getString(R.string.download_complete) + " " +
                                    requireActivity().getString(R.string.file_size) + ": " + Formatter.formatFileSize(
                                context,
                                status.downloadSize
                            )
                        )
                        Timber.d("status.downloadSize 직접계산 >>>>>> ${status.downloadSize / 1024 / 1024}")
                    }

                    BBXFileManager.Status.FAILED -> {
                        // hideLoading runs before the isAdded check, so the spinner is dismissed
                        // even when the fragment has already been detached.
                        hideLoading()
                        if (!isAdded) return@subscribeAutoDispose
                        (requireActivity() as BlackboxVideoListActivity).setIsDownloading(false)
                        Timber.d("FAILED >>>>>>>>>>>>>")
                        // The failure dialog's OK button finishes the host activity.
                        if (isAdded) setErrorDownloadDialog(requireActivity().getString(R.string.download_fail))
                    }

                    BBXFileManager.Status.DOWNLOADING -> {
                        hideLoading()
                        if (!isAdded) return@subscribeAutoDispose
                        (requireActivity() as BlackboxVideoListActivity).setIsDownloading(true)
                        // An empty offset string counts as 0. Otherwise the string is parsed as a
                        // byte count that is added to downloadSize.
                        val offset = if (videoOffsetSize.isEmpty()) 0 else videoOffsetSize.toInt()
                        // For example, downloadSize 300 plus an offset of 200 against a total of
                        // 1000 gives (500 / 1000) × 100 = 50.0.
                        val percent = ((status.downloadSize + offset).toDouble()/ FILE_TOTAL_BYTE.toDouble() * 100)
                        // Progress is forwarded only when the completion callback is set as well.
                        // onCreateView registers both of them.
                        itemDownloadComplete?.let { progressCallback?.updateProgress(percent) }
                    }
                    else -> {

                    }
                }
            },
            { error ->
                Log.e(TAG, "8 error", error)
                Timber.d("error.toString() >>> ${error.message}")
                // Stream errors clear the spinner and the activity's downloading flag, then show
                // the connection title in a dialog whose OK button finishes the activity.
                hideLoading()
                if (isAdded) {
                    (requireActivity() as BlackboxVideoListActivity).setIsDownloading(false)
                    setErrorDownloadDialog(requireActivity().getString(R.string.dialog_connection_title))
                }
            }
        )
    }
    override fun openStreamingDialog(ch: String, type: String, name: String, dateTime: String, fileIndex: Int, totalSize: Int, fileLists: ArrayList<FileItem>) {
        // Streaming is refused while the activity reports a download in progress.
        if ((requireActivity() as BlackboxVideoListActivity).isDownloading) {
            alreadyDownloadingDialog(getString(R.string.download_already_play))
            return
        }

        // The warning appears until the user confirms it once. OK stores false, so later calls go
        // straight to openVOD, while Cancel leaves the preference at true.
        if(AppPreference.get(PREF_KEY_STREAMING_SHOW_WARNING_POPUP, true)){
            mCustomDialog = CustomTwoButtonContentDialog(requireContext(),object : CustomDialogInterface{
                override fun onClickOkBtn() {
                    mCustomDialog?.dismiss()
                    AppPreference.set(PREF_KEY_STREAMING_SHOW_WARNING_POPUP, false)
                    openVOD(ch, type, name, dateTime, fileIndex, totalSize, fileLists)
                }

                override fun onClickCancelBtn() {
                    mCustomDialog?.dismiss()

                }

            })
            mCustomDialog?.create()
            mCustomDialog?.setTitle(getString(R.string.streaming_warning_popup))
            mCustomDialog?.setContent((getString(R.string.connection_warning_popup)))
            mCustomDialog?.setCancelBtn(getString(R.string.cancel))
            mCustomDialog?.setOkBtn(getString(R.string.ok_text))
            mCustomDialog?.setCancelable(false)
            // showDialog sizes mCustomDialog to popUpRatio times the screen width.
            showDialog(popUpRatio)
        } else{
            openVOD(ch, type, name, dateTime, fileIndex, totalSize, fileLists)
        }


    }

    /**
     * Builds the same extras as openSaveVideo, but with PLAY_MODE set to VALUE_VOD. The full
     * fileLists list travels as a parcelable list alongside file_index.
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

    override fun openSaveVideo(ch: String, type: String, name: String, dateTime: String, fileIndex: Int, totalSize: Int, fileLists: ArrayList<FileItem>) {
        // Local playback is blocked during a download, just like streaming, but no warning popup
        // is shown.
        if ((requireActivity() as BlackboxVideoListActivity).isDownloading) {

            alreadyDownloadingDialog(getString(R.string.download_already_play))
            return
        }

        clickedPosition = fileIndex
        val intent = Intent(requireActivity(), BlackBoxVideoPlayActivity::class.java)
        // The name is appended directly to the base path, so the path is only well formed when
        // getBasePath ends with a separator.
        val localPath = "${ClonFileManager.getBasePath()}${name}"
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

    fun setItemDownloadComplete(itemDownloadComplete: DownloadComplete) {
        this.itemDownloadComplete = itemDownloadComplete
    }

    /**
     * Returns early when the activity is finishing or the fragment is detached. The width is the
     * screen width times rate; for example, 1080 px with a rate of 0.8 gives 864 px. The height
     * keeps its layout value.
     */
    fun showDialog(rate: Double) {
        if (requireActivity().isFinishing) return

        if (!isAdded) return
        // The dialog is shown before its window attributes are changed, and the new width is
        // written back by reassigning attributes.
        mCustomDialog?.show()
        val display = (requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val size = Point()
        display.getSize(size)


        val params = mCustomDialog?.window?.attributes
        params?.width = (size.x * rate).toInt()


        mCustomDialog?.window?.attributes = params
    }

    /**
     * Appends one entry to mItems and redraws every row.
     */
    fun addData(file: FileInfo) {
        mItems.add(file)
        blackboxVideoDrivingEventAdapter.notifyDataSetChanged()
    }


    /**
     * Used when the list cannot be loaded. The dialog is not cancelable, so only OK closes it, and
     * OK finishes the host activity.
     */
    private fun setErrorOneButtonDialog(errorMessage: String) {
        if (requireActivity().isFinishing) return

        mOneButtonDialog = CustomOneButtonDialog(requireActivity(), object : CustomDialogInterface {
            override fun onClickOkBtn() {
                requireActivity().finish()
            }

            override fun onClickCancelBtn() {

            }

        })

        mOneButtonDialog?.create()
        mOneButtonDialog?.setTitle(errorMessage)
        mOneButtonDialog?.setOkBtn(getString(R.string.ok_text))
        mOneButtonDialog?.setCancelable(false)

        showOneButtonDialog(mOneButtonDialog!!, popUpRatio)
    }


    /**
     * Same shape as setErrorOneButtonDialog, but OK dismisses the dialog before finishing the
     * activity, and the guard checks isDestroyed rather than isFinishing.
     */
    private fun setErrorDownloadDialog(errorMessage: String) {
        if (requireActivity().isDestroyed) return

        downFailDialog = CustomOneButtonDialog(requireActivity(), object : CustomDialogInterface {
            override fun onClickOkBtn() {
                downFailDialog?.dismiss()
                requireActivity().finish()
            }

            override fun onClickCancelBtn() {

            }

        })

        downFailDialog?.create()
        downFailDialog?.setTitle(errorMessage)
        downFailDialog?.setOkBtn(getString(R.string.ok_text))
        downFailDialog?.setCancelable(false)

        showOneButtonDialog(downFailDialog!!, popUpRatio)


    }


    private fun alreadyDownloadingDialog(errorMessage: String) {
        if (requireActivity().isDestroyed) return
        // While alreadyDownloadingOn is true, further calls show nothing until OK clears the flag.
        if(!alreadyDownloadingOn){
            alreadyDownloadingOn = true
            alreadyDownloading = CustomOneButtonDialog(requireActivity(), object : CustomDialogInterface {
                override fun onClickOkBtn() {
                    alreadyDownloadingOn = false
                    alreadyDownloading?.dismiss()
                }

                override fun onClickCancelBtn() {

                }

            })
            alreadyDownloading?.create()
            alreadyDownloading?.setTitle(errorMessage)
            alreadyDownloading?.setOkBtn(getString(R.string.ok_text))
            alreadyDownloading?.setCancelable(false)
            showOneButtonDialog(alreadyDownloading!!, popUpRatio)
        }

    }


    /**
     * This member takes a dialog and a ratio. The context.showOneButtonDialog(message) calls in
     * onExport and onDelete resolve to the imported extension instead.
     */
    private fun showOneButtonDialog(dialog: CustomOneButtonDialog, rate: Double) {
        if (requireActivity().isFinishing) return
        dialog.show()
        val display = (requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val size = Point()
        display.getSize(size)


        val params = dialog.window?.attributes
        params?.width = (size.x * rate).toInt()


        dialog.window?.attributes = params
    }


    private fun initAdapter() {
        blackboxVideoDrivingEventAdapter = BlackboxVideoDrivingEventAdapter(this)
        with(blackboxVideoDrivingEventAdapter) {
            // setHasStableIds must be called before the adapter is attached to the RecyclerView,
            // which is why the adapter assignment comes last.
            setHasStableIds(true)
            recyclerView = binding.root.findViewById(R.id.blackbox_video_rv)
            val layoutManager = LinearLayoutManagerWrapper(requireContext(), LinearLayoutManager.VERTICAL, false)

            with(recyclerView) {
                // this@with names the innermost with receiver, the RecyclerView, so this sets the
                // view's layout manager rather than touching the adapter.
                this@with.layoutManager = layoutManager

                // setItemClick belongs to the adapter, the outer with receiver. The long-click
                // handler uses the RecyclerView's context.
                setItemClick(object : BlackboxVideoDrivingEventAdapter.ItemClick {
                    override fun onLongClick(fileItem: FileItem?, position: Int) {
                        itemLongClick(this@with.context, fileItem, position)
                    }

                    override fun onClick(view: View, position: Int, isDownloaded: Boolean, videoOffsetSize: String) {
                        Timber.d(" setItemClick position >>>>>")
                        // Rows already downloaded do nothing on a tap. Long-press is how they are
                        // exported or deleted.
                        if (isDownloaded) {
                            return
                        }

                        // Taps during an active download show the single "already downloading"
                        // dialog instead of starting a second download.
                        if ((requireActivity() as BlackboxVideoListActivity).isDownloading) {
                            alreadyDownloadingDialog(getString(R.string.download_already))
                        } else {
                            // The adapter's entry at this position must be non-null, or the !!
                            // throws.
                            executeDownload(requireActivity(), blackboxVideoDrivingEventAdapter.fileLists[position]!!,
                                videoOffsetSize, position)
                        }


                    }
                })
                adapter = blackboxVideoDrivingEventAdapter
            }
        }
    }

    private fun initScrollListener() {
        with(recyclerView) {
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The check runs while the list can still scroll down, or on a downward
                    // scroll.
                    if(recyclerView.canScrollVertically(1) || dy > 0){
                        val lm = recyclerView.layoutManager as LinearLayoutManager
                        val lastVisibleItemPosition = lm.findLastCompletelyVisibleItemPosition()
                        val itemTotalCount = lm.itemCount
                        if (!isDone) {
                            // The next page is requested when the last fully visible row is within
                            // two of the end. For example, 50 items with last visible index 48
                            // triggers, because 50 <= 50. This check runs while the list can still
                            // scroll down, or on a scroll down that reached the bottom.
                            if (itemTotalCount <= (lastVisibleItemPosition + 2)) {
                                // isLoading is set before moreItem is called, so further scroll
                                // events are ignored until the page request finishes.
                                if (!isLoading) {
                                    isLoading = true
                                    moreItem()
                                }
                            }
                        }
                    }

                }
            })
        }

    }

    /**
     * Loads the first page. Every top-level key of the response is stringified, and only keys
     * containing "filename" are kept. For example, a response with result, msg and two filename
     * keys passes two entries to the adapter and moves startCount from 0 to 2.
     */
    private fun getFileList() {
        SingleConsumers.subscribeAutoDispose(
            ClonAPIManager.getFileList(PARKING_TYPE, startCount, 50),
            CompositeDisposable(),
            { res ->
                    Timber.d("res >>>>>>>>>> $res")
                    val json = JSONObject(res)
                    // getString throws JSONException when "result" or "msg" is missing from the
                    // response.
                    val result = json.getString("result")
                    val msg = json.getString("msg")
                    Timber.d("first get >>>>")
                    Timber.d("result >> $result")
                    Timber.d("msg >> $msg")
                    val resultMap = mutableMapOf<String, String>()
                    // The "OK" comparison ignores case.
                    if(result.equals("OK", true)){
                        json.keys().forEach { item ->
                            val value = json[item]
                            if (value is JSONArray) {
                                for (i in 0 until value.length()) {
                                }
                            }
                            resultMap[item] = value.toString()
                        }

                        val filteredMap = mutableMapOf<String, String>()
                        resultMap.entries.forEach {
                            if(it.key.contains("filename")) filteredMap[it.key] = it.value
                        }
                        // The empty-list view is hidden whenever the adapter already has rows. It
                        // is shown only when this page has no filenames and the adapter is still
                        // empty.
                        if (blackboxVideoDrivingEventAdapter.fileLists.isNotEmpty()) {
                            binding.noVideoLl.visibility = View.GONE
                        }
                        if(filteredMap.isEmpty()){
                            if(blackboxVideoDrivingEventAdapter.fileLists.isEmpty()){
                                binding.noVideoLl.visibility = View.VISIBLE
                            }
                            return@subscribeAutoDispose
                        }
                        blackboxVideoDrivingEventAdapter.submitMapToList(filteredMap)
                        blackboxVideoDrivingEventAdapter.notifyDataSetChanged()
                        // startCount advances only after rows are submitted, so an empty page
                        // leaves the offset where it was.
                        startCount += filteredMap.size
                    } else{
                        // A non-OK result shows the connection error, and that dialog's OK button
                        // finishes the activity.
                        if(isAdded) {
                            val errorMsg: String = getString(R.string.dialog_connection_title)
                            setErrorOneButtonDialog(errorMsg)
                        }
                    }

            },
            { error ->
                error.printStackTrace()
                if(isAdded) {
                    val errorMsg: String = getString(R.string.dialog_connection_title)
                    setErrorOneButtonDialog(errorMsg)
                }
            }
        )
    }
    /**
     * Loads the next page at the current startCount using the same parsing as getFileList, but it
     * inserts a range of rows instead of redrawing all of them, and it never shows an error
     * dialog.
     */
    private fun moreItem() {
        // Runs in a new coroutine on the main dispatcher. Each exit path of the request clears
        // isLoading.
        CoroutineScope(Dispatchers.Main).launch {
            SingleConsumers.subscribeAutoDispose(
                ClonAPIManager.getFileList(PARKING_TYPE, startCount, 50),
                CompositeDisposable(),
                { res ->
                        Timber.d("res >>>>>>>>>> $res")
                        val json = JSONObject(res)
                        val result = json.getString("result")
                        val msg = json.getString("msg")
                        Timber.d(">>>>>>>>>>>>>>>>>>>>>>")
                        Timber.d("result >> $result")
                        Timber.d("msg >> $msg")
                        val resultMap = mutableMapOf<String, String>()
                        if(result.equals("OK", true)){
                            json.keys().forEach { item ->
                                val value = json[item]
                                if (value is JSONArray) {
                                    for (i in 0 until value.length()) {
                                    }
                                }
                                resultMap[item] = value.toString()
                            }

                            val filteredMap = mutableMapOf<String, String>()
                            resultMap.entries.forEach {
                                if(it.key.contains("filename")) filteredMap[it.key] = it.value
                            }
                            if (blackboxVideoDrivingEventAdapter.fileLists.isNotEmpty()) {
                                binding.noVideoLl.visibility = View.GONE
                            }
                            if(filteredMap.isEmpty()){
                                if(blackboxVideoDrivingEventAdapter.fileLists.isEmpty()){
                                    binding.noVideoLl.visibility = View.VISIBLE
                                }
                                // An empty page leaves startCount unchanged, so the next scroll
                                // near the bottom requests the same offset again.
                                isLoading = false
                                return@subscribeAutoDispose
                            } else{
                                Timber.d("filteredMap >>> $filteredMap")
                                // The old count is read before submitMapToList, so the inserted
                                // range starts at the previous end. For example, 50 rows plus 20
                                // new entries notify an insert at 50 with a count of 20.
                                val oldSize = blackboxVideoDrivingEventAdapter.itemCount
                                Timber.d("oldSize >>> $oldSize")
                                Timber.d("startCount >>> $startCount")
                                blackboxVideoDrivingEventAdapter.submitMapToList(filteredMap)
                                blackboxVideoDrivingEventAdapter.notifyItemRangeInserted(oldSize, filteredMap.size)
                                startCount += filteredMap.size
                                isLoading = false
                            }
                        } else{
                            // A non-OK result only clears isLoading, so the user can retry by
                            // scrolling.
                            isLoading = false
                        }
                },
                { error ->
                    error.printStackTrace()
                    // Errors are printed and only clear isLoading, leaving the list as it was.
                    isLoading = false
                })
            delay(2000)
        }
    }


    override fun onStart() {
        super.onStart()
    }

    /**
     * Only the error and streaming-warning dialogs are cancelled here. The other dialogs stay open
     * until onDestroy.
     */
    override fun onStop() {
        super.onStop()

        mOneButtonDialog?.cancel()
        mCustomDialog?.cancel()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the latest download's status stream before the dialogs are closed.
        compositeDisposable?.dispose()
        mOneButtonDialog?.cancel()
        mCustomDialog?.dismiss()
        downFailDialog?.cancel()
        progressDialog?.cancel()
       alreadyDownloading?.cancel()


    }

    /**
     * Implemented in onCreateView to reset the adapter's progress when a download succeeds.
     */
    interface DownloadComplete{
        fun onDownloadComplete()
    }
    /**
     * Receives the percentage computed in executeDownload's DOWNLOADING branch.
     */
    interface ProgressCallback{
        fun updateProgress(percent: Double)
    }

    fun setProgressCallback(progressCallback: ProgressCallback){
        this.progressCallback = progressCallback
    }

    /**
     * Each call replaces progressDialog, so hideLoading and onDestroy can only dismiss the most
     * recent spinner.
     */
    private fun initLoading() {
        progressDialog = ProgressBarDialog(requireActivity())
        progressDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        progressDialog!!.setCancelable(false)
        progressDialog!!.setCanceledOnTouchOutside(false)
        progressDialog!!.show()
    }
    /**
     * Same as initLoading, except that back-press and outside touches can close the spinner.
     */
    private fun initCancelableLoading() {
        progressDialog = ProgressBarDialog(requireActivity())
        progressDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        progressDialog!!.setCancelable(true)
        progressDialog!!.setCanceledOnTouchOutside(true)
        progressDialog!!.show()
    }

    /**
     * Safe to call when no spinner was ever created, because progressDialog is then null.
     */
    private fun hideLoading() {
        progressDialog?.let {
            progressDialog?.dismiss()
        }

    }

    /**
     * Offers export or delete only for files stored on the device. When fileItem.origin is null,
     * the file is looked up by name under the base path, and the method returns silently if it
     * does not exist.
     */
    private fun itemLongClick(context: Context, fileItem: FileItem?, position: Int){
        if (fileItem == null) return
        val origin = fileItem.origin ?: File(ClonFileManager.getBasePath(), fileItem.fileName)
        if (!origin.exists()) return

        val dialog = ExportOrDeleteDialog(context, object:ExportOrDeleteDialog.IClickListener {
            override fun onExport() {
                val msg = getString(R.string.export_video_file)
                // Export runs only after confirmation, and the cancel lambda does nothing.
                context.showTwoButtonDialog(msg, { this@BlackboxVideoListParkingFragment.onExport(context, fileItem) }, {})
            }
            override fun onDelete() {
                this@BlackboxVideoListParkingFragment.onDelete(context, fileItem, position)
            }
        })
        dialog.show()
    }
    /**
     * export file
     */
    private fun onExport(context: Context, fileItem: FileItem?) {
        if (fileItem == null) {
            context.showOneButtonDialog(context.getString(R.string.export_video_file_failed))
            return
        }
        // The file is looked up again here, so a file removed after the long-press reports a
        // failure instead of being exported.
        val origin = fileItem.origin ?: File(ClonFileManager.getBasePath(), fileItem.fileName)
        if (!origin.exists()){
            context.showOneButtonDialog(context.getString(R.string.export_video_file_failed))
            return
        }

        // exportDCIM returns a Boolean that selects the success or failure message.
        val result = origin.exportDCIM(context, "/m7")
        if (result){
            context.showOneButtonDialog(context.getString(R.string.export_video_file_success))
        }else{
            context.showOneButtonDialog(context.getString(R.string.export_video_file_failed))
        }
    }

    /**
     * Delete file and refresh its row in the list
     */
    private fun onDelete(context: Context, fileItem: FileItem?, position: Int) {
        val msg = context.getString(R.string.video_delete_check)
        // The null and existence checks run inside the confirm callback, so they reflect the
        // file's state at the moment the user confirms.
        context.showTwoButtonDialog(msg, {
            if (fileItem == null) return@showTwoButtonDialog
            val origin = fileItem.origin ?: File(ClonFileManager.getBasePath(), fileItem.fileName)
            if (!origin.exists()) return@showTwoButtonDialog

            val result = origin.delete()
            if (result) {
                // Only the row at position is redrawn, because the list entry itself stays in
                // place after the file is deleted.
                blackboxVideoDrivingEventAdapter.notifyItemChanged(position)
            } else {
                // A false result from File.delete is reported with the no-permission message.
                context.showOneButtonDialog(context.getString(R.string.video_delete_no_permission))
            }
        })
    }
}
