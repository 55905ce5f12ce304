/*
 * Shows the driving-event blackbox videos as a paged list, fetched 50 at a time, and lets the user
 * download, stream, play, export or delete them. getFileList loads the first page. Each response
 * is a JSON object, and its keys that contain "filename" are passed to the adapter. A scroll
 * listener calls moreItem for later pages, with startCount as the running offset and isLoading as
 * a one-request-at-a-time guard. Download progress reaches the adapter through the
 * ProgressCallback and DownloadComplete pair. The host BlackboxVideoListActivity's isDownloading
 * flag is shared state that blocks a second download and any playback while bytes arrive.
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
import android.view.Window
import android.view.WindowManager

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vallevan.mdq.R
import com.vallevan.mdq.common.AppPreference
import com.vallevan.mdq.data.FileItem
import com.vallevan.mdq.databinding.FragmentBlackboxVideoListDrivingEventBinding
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
import com.vallevan.mdq.utils.DRIVING_EVENT_TYPE
import com.vallevan.mdq.utils.FILE_TOTAL_BYTE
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

class BlackboxVideoListDrivingEventFragment : Fragment(), PlayCallbackInterface {
    private val TAG = "BlackboxVideoListDrivingEventFragment"

    private lateinit var recyclerView: RecyclerView
    lateinit var blackboxVideoDrivingEventAdapter: BlackboxVideoDrivingEventAdapter
    /**
     * Index of the row last opened for playback, sent to the player as "file_index".
     */
    private var clickedPosition: Int = 0
    /**
     * Offset sent with the next page request. It starts at 0 and grows by the number of filename
     * keys in each OK response, so after one full page of 50 the next request asks from 50.
     */
    private var startCount = 0
    private lateinit var binding: FragmentBlackboxVideoListDrivingEventBinding
    private var progressDialog : ProgressBarDialog? = null
    /**
     * Set in onCreateView. executeDownload only forwards progress or completion while this is
     * non-null.
     */
    private var itemDownloadComplete : DownloadComplete? = null
    private var progressCallback : ProgressCallback? = null
    /**
     * While false, scrolling near the end of the list asks for another page.
     */
    public var isDone = false
    /**
     * Set true just before moreItem is called and reset in every branch of its response, so only
     * one page request is in flight at a time.
     */
    public var isLoading = false
    /**
     * Set only when a later page comes back empty and the adapter holds no files.
     */
    public var isEmpty = false
    private val mItems = ArrayList<FileInfo?>()
    var mCustomDialog: CustomTwoButtonContentDialog? = null
    var mOneButtonDialog: CustomOneButtonDialog? = null
    var downFailDialog: CustomOneButtonDialog? = null
    var compositeDisposable: CompositeDisposable? = null
    var alreadyDownloading: CustomOneButtonDialog? = null
    /**
     * Keeps alreadyDownloadingDialog from stacking copies. It is cleared by that dialog's OK
     * button or by a successful download.
     */
    var alreadyDownloadingOn: Boolean = false



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_blackbox_video_list_driving_event, container, false
        )
        Timber.d("onCreateView >>>> ")

        // The adapter and recyclerView are lateinit and set here, so this must run before
        // getFileList and initScrollListener, which both use them.
        initAdapter()
        getFileList()
        initScrollListener()

        // Registered before any row can be tapped, so the first download already has its
        // completion and progress receivers.
        setItemDownloadComplete(object: DownloadComplete{
            override fun onDownloadComplete() {
                // Resetting the progress to 0 and redrawing every row clears the progress shown on
                // the finished row.
                blackboxVideoDrivingEventAdapter.setProgress(0.0)
                blackboxVideoDrivingEventAdapter.notifyDataSetChanged()
            }
        })

        setProgressCallback(object: ProgressCallback{
            override fun updateProgress(percent: Double) {
                blackboxVideoDrivingEventAdapter.setProgress(percent)
            }
        })

        return binding.root
    }

    public interface ProgressCallback {
        fun updateProgress(percent: Double)
    }

    fun setProgressCallback(progressCallback: ProgressCallback) {
        this.progressCallback = progressCallback
    }

    public interface DownloadComplete {
        fun onDownloadComplete()
    }

    fun setItemDownloadComplete(itemDownloadComplete: DownloadComplete?) {
        this.itemDownloadComplete = itemDownloadComplete
    }

    /**
     * Starts a download of fileItem from videoOffsetSize bytes onward, where an empty string means
     * from the start. position marks the row that shows progress. While bytes arrive, the
     * activity's downloading flag blocks playback and further downloads.
     */
    fun executeDownload(context: Context, fileItem: FileItem, videoOffsetSize: String = "",position: Int) {
        // Shows a progress dialog that can't be cancelled. It stays up until the first DOWNLOADING
        // status, a FAILED status or an error arrives.
        initLoading()
        blackboxVideoDrivingEventAdapter.setClickedAdapterPosition(position)
        // Each call replaces this field, and onDestroy disposes whichever subscription the field
        // holds at that time.
        compositeDisposable = CompositeDisposable()
        ObservableConsumers.subscribeAutoDispose(
            ClonFileManager.clonDownloadFile(requireContext(), fileItem, false, videoOffsetSize),
            compositeDisposable!!,
            {status ->
                when(status.state){
                    BBXFileManager.Status.SUCCEED -> {
                        // requireActivity throws IllegalStateException once the fragment is
                        // detached, so each branch checks isAdded before touching the activity.
                        if(!isAdded) return@subscribeAutoDispose
                        (requireActivity() as  BlackboxVideoListActivity).setIsDownloading(false)
                        // Clearing alreadyDownloadingOn here lets the "already downloading" dialog
                        // appear again for a later download.
                        if (itemDownloadComplete != null) {
                            itemDownloadComplete?.onDownloadComplete()
                            alreadyDownloadingOn = false
                        }
                        Timber.d(requireActivity().getString(R.string.download_complete) + " " + requireActivity().getString(R.string.file_size) + ": " +
                                Formatter.formatFileSize(context, status.downloadSize))

                        // Integer division by 1024 twice truncates to whole MiB. For example,
                        // 23592960 bytes logs 22, not 22.5.
                        Timber.d("status.downloadSize 직접계산 >>>>>> "+ (status.downloadSize / 1024 / 1024) )

                    }
                    BBXFileManager.Status.FAILED ->{
                        // The loading dialog is hidden before the isAdded check, so it goes away
                        // even when the fragment is no longer attached.
                        hideLoading()
                        if(!isAdded) return@subscribeAutoDispose
                        (requireActivity() as  BlackboxVideoListActivity).setIsDownloading(false)

                        Timber.d("FAILED >>>>>>>>>>>>>")
                        if(isAdded) {
                            var message = requireActivity().getString(R.string.download_fail)
                            // The error dialog's OK button finishes the host activity, so a failed
                            // download leaves the list screen.
                            setErrorDownloadDialog(message)
                        }
                    }
                    BBXFileManager.Status.DOWNLOADING ->{
                        // The first progress event dismisses the loading dialog. After that,
                        // progress shows only through the adapter.
                        hideLoading()
                        if(!isAdded) return@subscribeAutoDispose
                        (requireActivity() as  BlackboxVideoListActivity).setIsDownloading(true)
                        // Progress is the resume offset plus the bytes received so far, as a
                        // percentage of the fixed FILE_TOTAL_BYTE. For example, offset "47185920"
                        // with 23592960 bytes received gives 70778880 / 94371840 * 100 = 75.0. An
                        // empty offset counts as 0, and a non-numeric offset makes toInt() throw
                        // NumberFormatException. Nothing caps the result at 100.
                        val percent =((if (videoOffsetSize.isEmpty()) 0 else videoOffsetSize.toInt()) + status.downloadSize) / FILE_TOTAL_BYTE.toDouble()*100
                        // This is gated on itemDownloadComplete rather than on progressCallback.
                        // Both are set together in onCreateView.
                        if (itemDownloadComplete != null) {
                            progressCallback?.let { it.updateProgress(percent) }
                        }
                    }
                    else -> {
                    }
                }
            },
            {error->
                Log.e(TAG, "error error", error)
                Timber.d("error.toString() >>> " + error?.message)
                hideLoading()
                if(isAdded) {
                    (requireActivity() as  BlackboxVideoListActivity).setIsDownloading(false)
                    var message = requireActivity().getString(R.string.dialog_connection_title)
                    setErrorDownloadDialog(message)
                }
            }
        )
    }

    /**
     * Streaming is refused while a download runs. Otherwise a warning is shown first, until the
     * user accepts it once.
     */
    override fun openStreamingDialog(
        ch: String,
        type: String,
        name: String,
        dateTime: String,
        fileIndex: Int,
        totalSize: Int,
        fileLists: java.util.ArrayList<FileItem>
    ) {
        val isDownloading = (requireActivity() as  BlackboxVideoListActivity).isDownloading
        if(isDownloading) {
            var message = getString(R.string.download_already_play)
            alreadyDownloadingDialog(message)
            return
        }
        if (AppPreference.get(PREF_KEY_STREAMING_SHOW_WARNING_POPUP,true)){
            mCustomDialog = CustomTwoButtonContentDialog(requireContext(),
                object: CustomDialogInterface {
                    override fun onClickOkBtn() {
                        mCustomDialog?.dismiss()
                        // Storing false means the warning is skipped on every later stream. Cancel
                        // leaves the preference true, so the warning shows again next time.
                        AppPreference.set(PREF_KEY_STREAMING_SHOW_WARNING_POPUP, false)
                        openVOD(ch, type, name, dateTime, fileIndex, totalSize, fileLists)
                    }
                    override fun onClickCancelBtn() {
                        mCustomDialog?.dismiss()
                        mCustomDialog?.cancel()
                    }

                }).apply {
                    create()
                    setTitle(getString(R.string.streaming_warning_popup))
                    setContent(getString(R.string.connection_warning_popup))
                    setCancelBtn(getString(R.string.cancel))
                    setOkBtn(getString(R.string.ok_text))
                    setCancelable(false)
                }
            // The dialog is shown and then resized to a share of the screen width.
            showDialog(popUpRatio)
        }else{
            openVOD(ch, type, name, dateTime, fileIndex, totalSize, fileLists)
        }
    }

    /**
     * Starts the player in VOD mode. "local_url" stays empty because nothing is read from local
     * storage. The full file list and the index go with the request.
     */
    private fun openVOD(ch: String, type: String, name: String, dateTime: String, fileIndex: Int, totalSize: Int, fileLists: java.util.ArrayList<FileItem>) {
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

    override fun openSaveVideo(
        ch: String,
        type: String,
        name: String,
        dateTime: String,
        fileIndex: Int,
        totalSize: Int,
        fileLists: java.util.ArrayList<FileItem>
    ) {
        // This follows the same downloading check as openStreamingDialog, so local playback is
        // also blocked during a download.
        var isDownloading = (requireActivity() as  BlackboxVideoListActivity).isDownloading
        if (isDownloading) {
            var message = getString(R.string.download_already_play);
            alreadyDownloadingDialog(message);
            return
        }
        clickedPosition = fileIndex
        val intent = Intent(
            requireActivity(),
            BlackBoxVideoPlayActivity::class.java
        )
        // The base path and name are joined by string concatenation, not by File, so no separator
        // is added between them.
        val localPath = ClonFileManager.getBasePath()+name
        Timber.d("localPath >>> " + localPath)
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

    /**
     * Returns early if the activity is finishing or the fragment is detached. The dialog width
     * becomes screen width times widthRatio; for example, 1080 px with a ratio of 0.9 gives 972
     * px.
     */
    public fun showDialog(widthRatio: Double) {
        if(requireActivity().isFinishing)
            return

        if(!isAdded)
            return

        mCustomDialog?.show()

        val windowManager = requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)

        val window: Window? = mCustomDialog?.getWindow()
        val layoutParams = window?.getAttributes();
        layoutParams?.width = (size.x * widthRatio).toInt()
        window?.setAttributes(layoutParams);

    }

    /**
     * Appends to mItems and redraws the whole list.
     */
    public fun addData(it: FileInfo?) {
        mItems.add(it)
        blackboxVideoDrivingEventAdapter.notifyDataSetChanged()

    }

    /**
     * Used when the file list can't be loaded. The dialog can't be dismissed by back or outside
     * touch, and OK finishes the host activity.
     */
    private fun setErrorOneButtonDialog(
        errorMessage:String
    ){
        if(requireActivity().isFinishing) return
        mOneButtonDialog = CustomOneButtonDialog(requireActivity(),
            object: CustomDialogInterface {
                override fun onClickOkBtn() {
                    requireActivity().finish()
                }
                override fun onClickCancelBtn() {
                }
            }).apply {
            create()
            setTitle(errorMessage)
            setOkBtn(getString(R.string.ok_text))
            setCancelable(false)
        }
        showOneButtonDialog(mOneButtonDialog!!,popUpRatio)
    }

    private fun setErrorDownloadDialog(
        errorMessage:String
    ){
        // Checks isDestroyed rather than isFinishing, so a finishing but not yet destroyed
        // activity still gets the dialog.
        if (requireActivity().isDestroyed) return

        downFailDialog = CustomOneButtonDialog(requireActivity(),
            object: CustomDialogInterface {
                override fun onClickOkBtn() {
                    downFailDialog?.dismiss()
                    requireActivity().finish()
                }
                override fun onClickCancelBtn() {
                }
            }).apply {
            create()
            setTitle(errorMessage)
            setOkBtn(getString(R.string.ok_text))
            setCancelable(false)
        }
        showOneButtonDialog(downFailDialog!!, popUpRatio)
    }
    private fun alreadyDownloadingDialog(
        errorMessage:String
    ){
        if (requireActivity().isDestroyed) return

        // While one "already downloading" dialog is open, further calls do nothing.
        if(!alreadyDownloadingOn) {
            alreadyDownloadingOn = true
            alreadyDownloading = CustomOneButtonDialog(requireActivity(),
                object : CustomDialogInterface {
                    override fun onClickOkBtn() {
                        alreadyDownloadingOn = false
                        alreadyDownloading?.dismiss()
                    }

                    override fun onClickCancelBtn() {
                    }
                }).apply {
                create()
                setTitle(errorMessage)
                setOkBtn(getString(R.string.ok_text))
                setCancelable(false)
            }
            showOneButtonDialog(alreadyDownloading!!, popUpRatio)
        }
    }

    /**
     * Calls that pass a dialog and a ratio resolve to this member. The one-argument Context calls
     * further down use the imported showOneButtonDialog extension instead.
     */
    private fun showOneButtonDialog(dialog:CustomOneButtonDialog ,widthRatio: Double) {
        if(requireActivity().isFinishing)
            return

        dialog.show()

        val windowManager = requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)

        // The width is applied after show(), to the dialog's own window attributes.
        val window: Window? = dialog.getWindow()
        val layoutParams = window?.getAttributes();
        layoutParams?.width = (size.x * widthRatio).toInt()
        window?.setAttributes(layoutParams);
    }

    /**
     * Builds the adapter, attaches the vertical layout manager and wires the row clicks.
     */
    private fun initAdapter(){
        blackboxVideoDrivingEventAdapter = BlackboxVideoDrivingEventAdapter(this)
        recyclerView = binding.root.findViewById(R.id.blackbox_video_rv)
        recyclerView.layoutManager = LinearLayoutManagerWrapper(requireContext(), //context
            RecyclerView.VERTICAL, //orientation
            false)

        blackboxVideoDrivingEventAdapter.setItemClick(object: BlackboxVideoDrivingEventAdapter.ItemClick{
            // Rows already downloaded ignore a tap here. For the rest, videoOffsetSize is passed
            // through so the download can resume from that byte offset.
            override fun onClick(view: View, position: Int,isDownloaded:Boolean, videoOffsetSize: String) {
                Timber.d(" setItemClick position >>>>>")
               if (!isDownloaded) {
                   var isDownloading = (requireActivity() as  BlackboxVideoListActivity).isDownloading
                   if (isDownloading) {
                       var message = getString(R.string.download_already);
                       alreadyDownloadingDialog(message);
                   }else {
                       // The !! throws NullPointerException if the adapter holds null at this
                       // position.
                       executeDownload(requireActivity(),blackboxVideoDrivingEventAdapter.fileLists[position]!!,videoOffsetSize,position)
                   }
               }
            }

            // A long press hands the row's item to itemLongClick, which only acts when the file
            // exists on disk.
            override fun onLongClick(fileItem: FileItem?, position: Int) {
                itemLongClick(recyclerView.context, fileItem, position)
            }
        })
        recyclerView.adapter = blackboxVideoDrivingEventAdapter

    }

    private fun initScrollListener() {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy);
                // 마지막에서 2번째 항목 근처까지 내려오면 다음 목록을 추가로 불러온다
                if (recyclerView.canScrollVertically(1) || dy > 0) {
                    val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                    var pastVisibleItems = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    val totalItemCount = linearLayoutManager.itemCount
                    if (!isDone) {
                        // For example, with 50 rows and row 48 the last fully visible one, 50 <=
                        // 50 holds and the next page is requested.
                        if ((totalItemCount <= (pastVisibleItems+2)) && !isLoading ) {

                            isLoading = true
                            moreItem()
                        }
                    }

                }
            }
        })

    }

     /**
      * Requests the first page (offset startCount, 50 items). The subscription goes into a new
      * CompositeDisposable that isn't stored.
      */
     private fun getFileList(){
        SingleConsumers.subscribeAutoDispose(
            ClonAPIManager.getFileList(DRIVING_EVENT_TYPE,  startCount, 50),
            CompositeDisposable(),
            { res ->
                Timber.d("res >>>>>>>>>> " + res)
                val jsonObject = JSONObject(res)
                // getString throws JSONException if "result" or "msg" is missing.
                val result = jsonObject.getString("result")
                val msg = jsonObject.getString("msg")
                Timber.d("first get >>>>")
                Timber.d("result >> " + result)
                Timber.d("msg >> " + msg)

                // Every top-level key is copied with its value as a string. LinkedHashMap keeps
                // the order in which keys() returned them.
                val options=LinkedHashMap<String,String>()
                if(result.equals("OK",true)) {
                    val iterator = jsonObject.keys()
                    while (iterator.hasNext()) {
                        val key = iterator.next()
                        var value = jsonObject.get(key)
                        if (value is JSONArray) { // If value is an array
                            for (i in 0 until value.length()) {
                            }
                        }
                        options.put(key, value.toString())
                    }

                    // Only entries whose key contains "filename" become rows. Other keys, such as
                    // "result" and "msg", are dropped here.
                    val filteredMap = options.filter { (key, _) -> key.contains("filename") }

                    // This check runs before the new entries are added to the adapter.
                    if(blackboxVideoDrivingEventAdapter.fileLists.isNotEmpty())
                        binding.noVideoLl.visibility = View.GONE

                    if (!filteredMap.isEmpty()) {
                        Timber.d("filteredMap >>>>>>>> " + filteredMap)
                        blackboxVideoDrivingEventAdapter.submitMapToList(filteredMap)
                        blackboxVideoDrivingEventAdapter.notifyDataSetChanged()
                        startCount += filteredMap.size
                    }else{
                        // The "no video" view appears only when this response has no filename keys
                        // and the adapter holds nothing.
                        if(blackboxVideoDrivingEventAdapter.fileLists.isEmpty())
                            binding.noVideoLl.visibility = View.VISIBLE
                    }
                }else{
                    // A non-OK result is treated like a connection failure. The dialog's OK button
                    // closes the activity.
                    if(isAdded) {
                        var message = getString(R.string.dialog_connection_title)
                        setErrorOneButtonDialog(message)
                    }
                }
            },
            {error->
                error.printStackTrace()
                if(isAdded) {
                    var message = getString(R.string.dialog_connection_title)
                    setErrorOneButtonDialog(message)
                }
            }
        )
    }

    /**
     * Requests the page at startCount on the main dispatcher. The two-second delay runs after the
     * request is subscribed and does not hold back the response handlers.
     */
    private fun moreItem() {
        CoroutineScope(Dispatchers.Main).launch {
            // Request the next page of the file list
            SingleConsumers.subscribeAutoDispose(
                ClonAPIManager.getFileList(DRIVING_EVENT_TYPE,  startCount, 50),
                CompositeDisposable(),
                { res ->
                    Timber.d("res >>>>>>>>>> " + res)
                    val jsonObject = JSONObject(res)
                    val result = jsonObject.getString("result")
                    val msg = jsonObject.getString("msg")

                    Timber.d(">>>>>>>>>>>>>>>>>>>>>>")

                    Timber.d("result >> " + result)
                    Timber.d("msg >> " + msg)

                    val options=LinkedHashMap<String,String>()
                    // The parsing here matches getFileList, but later pages are announced as
                    // inserted rows instead of redrawing the whole list.
                    if(result.equals("OK",true)) {

                        val iterator = jsonObject.keys()
                        while (iterator.hasNext()) {
                            val key = iterator.next()
                            var value = jsonObject.get(key)
                            if (value is JSONArray) { // If value is an array
                                for (i in 0 until value.length()) {
                                }
                            }
                            options.put(key, value.toString())
                        }

                        val filteredMap = options.filter { (key, _) -> key.contains("filename") }

                        if(blackboxVideoDrivingEventAdapter.fileLists.isNotEmpty())
                            binding.noVideoLl.visibility = View.GONE

                        if (!filteredMap.isEmpty()) {
                            Timber.d("filteredMap >>> " + filteredMap)

                            // For example, with 50 items before and 50 new keys, rows 50 to 99 are
                            // announced as inserted.
                            val oldSize = blackboxVideoDrivingEventAdapter.itemCount
                            Timber.d("oldSize >>> " + oldSize)
                            Timber.d("startCount >>> " + startCount)
                            blackboxVideoDrivingEventAdapter.submitMapToList(filteredMap)

                            blackboxVideoDrivingEventAdapter.notifyItemRangeInserted(
                                oldSize,
                                filteredMap.size
                            )

                            startCount += filteredMap.size
                            isLoading = false
                        }else{
                            if(blackboxVideoDrivingEventAdapter.fileLists.isEmpty()) {
                                binding.noVideoLl.visibility = View.VISIBLE
                                // isEmpty is set only when this page is empty and the adapter has
                                // no files at all.
                                isEmpty = true
                            }
                            isLoading = false
                        }
                    }else{
                        // Unlike the first page, a non-OK result here shows no dialog. It only
                        // releases the loading guard so scrolling can try again.
                        isLoading = false
                    }
                },
                {error->
                    error.printStackTrace()
                    // A failed request also releases the guard, so the next qualifying scroll
                    // retries from the same startCount.
                    isLoading = false
                }
            )
            delay(2000 )
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * The error dialog and the streaming warning are cancelled whenever the fragment stops.
     */
    override fun onStop() {
        super.onStop()
        if (mOneButtonDialog != null){
            mOneButtonDialog!!.cancel()
        }

        if (mCustomDialog != null){
            mCustomDialog!!.cancel()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the download subscription stops further status callbacks after the view is
        // gone.
        if(compositeDisposable != null) compositeDisposable!!.dispose()

        if (mOneButtonDialog != null){
            mOneButtonDialog!!.cancel()
        }

        if (mCustomDialog != null){
            mCustomDialog!!.cancel()
        }

        if (downFailDialog != null){
            downFailDialog!!.cancel()
        }

        // Cancels the loading dialog and the "already downloading" dialog as well, if they were
        // ever created.
        if(progressDialog != null) progressDialog!!.cancel()

        if(alreadyDownloading != null) alreadyDownloading!!.cancel()
    }

    /**
     * The background is made transparent, and neither back nor an outside touch closes the dialog.
     * Only hideLoading does.
     */
    private fun initLoading(){
        progressDialog = ProgressBarDialog(requireActivity())
        progressDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        progressDialog?.setCancelable(false)
        progressDialog?.setCanceledOnTouchOutside(false)
        progressDialog?.show()
    }

    private fun initCancelableLoading(){
        progressDialog = ProgressBarDialog(requireActivity())
        progressDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        progressDialog?.setCancelable(true)
        progressDialog?.setCanceledOnTouchOutside(true)
        progressDialog?.show()
    }
    private fun hideLoading(){
        // Does nothing when no progress dialog has been created.
        progressDialog?.dismiss()
    }

    /**
     * The file is fileItem.origin when set, otherwise fileName under the base path. Missing or
     * null items get no dialog.
     */
    private fun itemLongClick(context: Context, fileItem: FileItem?, position: Int) {
        if (fileItem == null) return

        val userFile = fileItem.origin ?: File(ClonFileManager.getBasePath(), fileItem.fileName)

        if (!userFile.exists()) return

        ExportOrDeleteDialog(context, object : ExportOrDeleteDialog.IClickListener {
            override fun onExport() {
                val description = getString(R.string.export_video_file)
                // Export asks for confirmation before copying. Delete asks in onDelete.
                context.showTwoButtonDialog(description,
                    ok = { onExport(context, fileItem) },
                    cancel = {},
                )
            }

            override fun onDelete() {
                onDelete(context, fileItem, position)
            }
        }).show()
    }

    /**
     * The path is resolved again here, so the file is checked once more at export time. The result
     * of exportDCIM picks the success or failure message.
     */
    fun onExport(context: Context, fileItem: FileItem?) {
        if (fileItem == null) {
            context.showOneButtonDialog(context.getString(R.string.export_video_file_failed))
            return
        }

        val userFile = fileItem.origin ?: File(ClonFileManager.getBasePath(), fileItem.fileName)
        if (!userFile.exists())  {
            context.showOneButtonDialog(context.getString(R.string.export_video_file_failed))
            return
        }

        val success = userFile.exportDCIM(context, "/m7")
        if (success) {
            context.showOneButtonDialog(context.getString(R.string.export_video_file_success))
        } else {
            context.showOneButtonDialog(context.getString(R.string.export_video_file_failed))
        }
    }

    /**
     * Asks before deleting. If the item is null or its file is already gone, the confirm action
     * quietly does nothing.
     */
    fun onDelete(context: Context, fileItem: FileItem?, position: Int) {
        context.showTwoButtonDialog(context.getString(R.string.video_delete_check),
            ok = {
                if (fileItem == null) return@showTwoButtonDialog

                val userFile = fileItem.origin ?: File(ClonFileManager.getBasePath(), fileItem.fileName)
                if (!userFile.exists()) return@showTwoButtonDialog
                val delete = userFile.delete()
                if (delete) {
                    // On success only this row is redrawn. The item itself stays in the adapter.
                    blackboxVideoDrivingEventAdapter.notifyItemChanged(position)
                } else {
                    // File.delete returns false on failure without saying why, and any such
                    // failure is shown as a permission problem.
                    context.showOneButtonDialog(context.getString(R.string.video_delete_no_permission))
                }
            },
        )
    }

}
