/*
 * Plays one recording, either a local file or a server VOD stream, through a single BBXPlayer,
 * with zoom, flip, rotation, full-screen, export, delete, camera and next/previous-file controls.
 * onCreate reads the file and the file list from the Intent. In vod mode it first sends VODStop,
 * and createPlayer then requests the stream and plays an RTSP address derived from the API URL.
 * BBXPlayer reports through the listener methods. onPlay builds the VideoControllerView, which
 * calls back through the MediaPlayerControl methods. Changing file finishes this activity and
 * starts a new one with the next file's extras.
 */
package com.vallevan.mdq.ui.view.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Matrix
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.DisplayMetrics
import android.view.Display
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.afollestad.materialdialogs.utils.MDUtil
import com.vallevan.mdq.R
import com.vallevan.mdq.common.AppPreference
import com.vallevan.mdq.data.FileItem
import com.vallevan.mdq.data.chTypeToParams
import com.vallevan.mdq.databinding.ActivityBlackboxVideoPlayBinding
import com.vallevan.mdq.manager.ClonAPIManager
import com.vallevan.mdq.manager.ClonFileManager
import com.vallevan.mdq.ui.view.VideoControllerView
import com.vallevan.mdq.ui.view.ZoomableTextureView
import com.vallevan.mdq.ui.view.activity.base.BaseActivity
import com.vallevan.mdq.ui.view.dialog.CustomDialogInterface
import com.vallevan.mdq.ui.view.dialog.CustomOneButtonDialog
import com.vallevan.mdq.util.exportDCIM
import com.vallevan.mdq.utils.DropDown
import com.vallevan.mdq.utils.showOneButtonDialog
import com.vallevan.mdq.utils.showTwoButtonDialog
import com.tallaren.bbxlib.BBXlib
import com.tallaren.bbxlib.player.BBXPlayer
import com.tallaren.bbxlib.player.BBXPlayerListener

import hu.akarnokd.rxjava2.consumers.SingleConsumers

import io.reactivex.disposables.CompositeDisposable

import java.io.File
import java.lang.ref.WeakReference

import org.videolan.libvlc.util.VLCVideoLayout

import timber.log.Timber

/**
 * Delay in milliseconds that onResume passes to sendEmptyMessageDelayed, between releasePlayer and
 * the REQ_PLAY message that re-creates the player.
 */
const val SECOND_SAVE_CREATE_PLAYER_DELAY = 200
/**
 * These codes repeat the companion values: 4002 is REQ_VOD_PLAY, 3001 is REQ_PLAY and 4001 is
 * REQ_PREVIEW. Keep both sides in step if either one changes.
 */
const val SECOND_SAVE_HANDLE_MSG_CHANGE_VIEW_MODE = 4002
const val SECOND_SAVE_HANDLE_MSG_CREATE_PLAYER = 3001
const val SECOND_SAVE_HANDLE_MSG_HIDE_LOADING = 5001
const val SECOND_SAVE_HANDLE_MSG_START_CHANGE_PREVIEW = 4001
const val SECOND_SAVE_HIDE_LOADING_DELAY = 5000

/**
 * Implements three interfaces. MediaPlayerControl lets the VideoControllerView built in onPlay
 * query and drive mPlayer. BBXPlayerListener receives playback events. PinchZoomCallback lets
 * pinch gestures keep the zoom buttons in step.
 */
class BlackBoxVideoPlaySecondActivity : BaseActivity(), View.OnClickListener,
    VideoControllerView.MediaPlayerControl, BBXPlayerListener,
    ZoomableTextureView.PinchZoomCallback {

    private lateinit var binding: ActivityBlackboxVideoPlayBinding
    /**
     * PlayerHandler holds this activity only through a WeakReference. Handler() binds to the
     * Looper of the thread that builds the activity, so messages are handled on the main thread.
     */
    private val mHandler = PlayerHandler(this)
    /**
     * One player object serves the whole activity. createPlayer calls init on it again after
     * releasePlayer, and the item-click listener and the VOD callback also call it directly.
     */
    val mPlayer = BBXPlayer()
    /**
     * True until the first onResume. Later resumes use isOnPause to decide whether to rebuild the
     * player.
     */
    private var mFirstPlay = true
    /**
     * Lets setConnectStateUi show its disconnect dialog once per activity, and only in vod mode.
     */
    private var isFirstPopUpOn = true
    /**
     * Looked up inside the player's layout by createPlayer and null before that. Zoom, flip and
     * rotation calls made through ?. do nothing until it is set.
     */
    private var zoomableTextureView: ZoomableTextureView? = null
    lateinit var videoController: VideoControllerView
    var pauseBtn: ImageButton? = null
    /**
     * "vod" streams from the server and "local_file" plays localUrl. Any other value, including
     * the text "null" that onCreate stores when the extra is missing, takes the non-vod branches.
     */
    var mMode = "play_mode"
    private lateinit var ch: String
    lateinit var name: String
    lateinit var type: String
    private lateinit var dateTime: String
    private var liveVideoFl: FrameLayout? = null
    /**
     * Absolute path of the local file. The next/previous buttons set it to "" when they relaunch
     * in vod mode.
     */
    private lateinit var localUrl: String
    /**
     * Saved under ACTIVITY_DIRECTION in onSaveInstanceState.
     */
    var direction = 0
    /**
     * Set by onPause, so the resume that follows only clears it and keeps the paused player
     * instead of rebuilding it.
     */
    private var isOnPause = false
    /**
     * Follows the spinner state set by showLoading.
     */
    var isLoading = false
    /**
     * Set by the item-click listener while a vod camera is being swapped. onStopped then keeps the
     * spinner up instead of showing the controller.
     */
    var isChannelChange = false
    /**
     * Written by enabledControllerButton. In vod mode it starts false and becomes true when
     * onOpened re-enables the controls.
     */
    var isBackPressedEnabled = false
    /**
     * seekVal, durationVal and timeVal store the last values from onSeek and onTimeChange.
     */
    private var seekVal: Float = 0F
    private var durationVal = 0L
    private var timeVal = 0L
    @JvmField
    var isPlaying: Boolean = false
    /**
     * Set in onEndReached and cleared in onPlay. The controller reads it through isOnEndReached.
     */
    private var onEndReached = false
    /**
     * Holds the latest one-button dialog. Each call to setErrorOneButtonDialog or
     * setOneButtonPopUpDialog replaces it, and onDestroy cancels the last one.
     */
    var mOneButtonDialog: CustomOneButtonDialog? = null
    /**
     * The full file list from the Intent. fileIndex points into it, and both are passed on
     * unchanged when a neighbouring file is opened.
     */
    private lateinit var fileLists: ArrayList<FileItem>
    /**
     * Camera index 0 to 2 into R.array.live_cam. It is sent to getVOD and mPlayer.track and saved
     * under CH_DATA.
     */
    var trackId = 0
    /**
     * Count from the Intent, defaulting to 0. leftButton uses it as the upper bound for fileIndex.
     */
    private var totalSize = 0
    private var fileIndex = 0
    var isFullKey: Boolean = false
    /**
     * Set true by changeFullScreen when it switches to landscape, and saved under VIEW_MODE.
     */
    var isFull = false
    /**
     * Number of camera labels offered in vod mode, from 1 to 3.
     */
    var camTotalCount = 1

    /**
     * Bundle keys shared by onSaveInstanceState and onCreate.
     */
    val CH_DATA = "CH_DATA"
    val ACTIVITY_DIRECTION = "ACTIVITY_DIRECTION"
    val VIEW_MODE = "VIEW_MODE"


    private var videoSurfaceFl: FrameLayout? = null
    private lateinit var vlcVideoLayout: VLCVideoLayout


    /**
     * Last rotation written by the rotation button. The observer in onCreate watches it to realign
     * the flip flags.
     */
    private val _rotationDegree = MutableLiveData(0F)
    val rotationDegree: LiveData<Float> get() = _rotationDegree

    /**
     * Camera labels shown in the live_video_ac dropdown. In vod mode onResume builds them from
     * camTotalCount; in local_file mode onESAdded builds them from the player's track list.
     */
    var tracks: MutableList<String> = ArrayList()

    /**
     * The order of steps matters. The saved trackId is restored before createPlayer, so a
     * recreated activity asks getVOD for the same camera. mLoading and mVideoSurfaceFrame must be
     * found before showLoading or createPlayer runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate >>>>")

        binding =
            DataBindingUtil.setContentView(
                this,
                R.layout.activity_blackbox_video_play
            )

        overridePendingTransition(R.anim.none, R.anim.horizon_exit)

        mLoading = findViewById(R.id.loading_blackbox_video)
        pauseBtn = findViewById(R.id.pause)

        liveVideoFl = findViewById(R.id.live_video_fl)

        // savedInstanceState is non-null only when the activity is recreated. It then restores the
        // camera index and the full-screen flag.
        if (savedInstanceState != null) {
            val savedTrackId = savedInstanceState.getInt(CH_DATA)
            Timber.d("trackId >>> $trackId")
            trackId = savedTrackId

            isFullKey = savedInstanceState.getBoolean(VIEW_MODE)
        }

        intent?.let {
            // getStringExtra returns null for a missing key, and toString turns that into the text
            // "null".
            mMode = it.getStringExtra("play_mode").toString()
            // Every other extra read with !! is required and throws if missing. name must also
            // have at least eight '_'-separated parts, or the camera-count split below throws
            // IndexOutOfBoundsException.
            ch = it.getStringExtra("ch")!!
            type = it.getStringExtra("type")!!
            name = it.getStringExtra("name")!!
            dateTime = it.getStringExtra("date_time")!!
            localUrl = it.getStringExtra("local_url")!!
            fileIndex = it.getIntExtra("file_index", 0)
            totalSize = it.getIntExtra("total_size", 0)
            fileLists = it.getParcelableArrayListExtra("file_list")!!

            // In vod mode the window ignores touches and the controls stay disabled until onOpened
            // reports that the stream is open.
            if (mMode == "vod") {
                window.addFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
                enabledControllerButton(false)
            } else {
                // Local playback allows back at once.
                isBackPressedEnabled = true
            }

            // Camera count comes from the layout letter, the 8th '_'-separated part of the file
            // name: "S" counts as 1, "D" as 2, any other as 3. onResume
            // builds the vod track list from this count.
            camTotalCount =
                if (name.split("_")[7] == "S") {
                    1
                } else if (name.split("_")[7] == "D") {
                    2
                } else {
                    3
                }
        }

        // The FLAG_FULLSCREEN window flag and hideSystemUI in onResume together keep the status
        // and navigation bars hidden.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        supportActionBar?.hide()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding.liveVideoAc.setTextColor(getColor(R.color.inputTextColor))

        // Must be assigned before createPlayer, which passes it to mPlayer.init.
        mVideoSurfaceFrame = findViewById(R.id.video_surface_frame)

        //region Logic
        if (mMode == "vod") {
            // Any VOD session on the server is stopped first. createPlayer then runs after an OK
            // answer, a non-OK answer or an error alike, and it returns early if the activity is
            // finishing. The CompositeDisposable is created inline and not kept, so leaving the
            // activity does not cancel the request; the isFinishing checks guard the callbacks
            // instead.
            SingleConsumers.subscribeAutoDispose(
                ClonAPIManager.VODStop(),
                CompositeDisposable(),
                { res ->
                    if (!isFinishing) {
                        if (res?.result.equals("OK", ignoreCase = true)) {
                            val result = res?.result
                            val msg = res?.msg
                            Timber.d("VODStop result >>>> $result")
                            Timber.d("VODStop msg >>>> $msg")
                            createPlayer()
                        } else {
                            createPlayer()
                        }
                    }
                },
                {
                    it.printStackTrace()
                    Timber.d("error >>>>> $it")
                    createPlayer()
                }
            )
        } else {
            // Local files need no server stop and open at once.
            createPlayer()
        }
        //endregion

        binding.liveVideoAc.setText(getString(R.string.front))
        // Zoom-out starts disabled. adjustZoomIn and onChangePinchZoom enable it once the scale
        // rises above the minimum.
        binding.zoomOutIb.isEnabled = false
        binding.arrowBtn.setOnClickListener(this)
        binding.zoomOutIb.setOnClickListener(this)
        binding.zoomInIb.setOnClickListener(this)
        binding.reverseUpDownButton.setOnClickListener(this)
        binding.reverseLeftRightButton.setOnClickListener(this)
        binding.rotationButton.setOnClickListener(this)
        binding.fullScreenButton.setOnClickListener(this)
        // Export and delete are shown only for local playback; in vod mode both are GONE.
        binding.export?.run {
            setOnClickListener(this@BlackBoxVideoPlaySecondActivity)
            visibility = if (mMode == "vod") View.GONE else View.VISIBLE
        }
        binding.delete?.run {
            setOnClickListener(this@BlackBoxVideoPlaySecondActivity)
            visibility = if (mMode == "vod") View.GONE else View.VISIBLE
        }

        // Runs on every rotation change, and once with the initial 0 when the activity starts. It
        // acts only while the up-down flip flag is set. With mirroring also on, -360 clears the
        // up-down flag and keeps mirror on, while 180, 0 or 360 clear both flags. With up-down
        // alone, -180, 0 or -360 clear the up-down flag and turn mirror on. Only the flags and
        // button icons change here; the view's rotationX and rotationY stay as they are.
        _rotationDegree.observe(this) {
            Timber.d("_rotationDegree >>>>>>>> ${rotationDegree.value}")

            if (zoomableTextureView?.getIsReversed() == true) {
                if (zoomableTextureView?.getIsReversedLeft() == true) {
                    if (rotationDegree.value == -360F) {
                        binding.reverseUpDownButton.setImageResource(R.drawable.ico_flip)
                        zoomableTextureView?.setIsReversed(false)
                        binding.reverseLeftRightButton.setImageResource(R.drawable.ico_mirror_on)
                        zoomableTextureView?.setIsReversedLeft(true)
                    }
                    if (rotationDegree.value == 180F) {
                        binding.reverseUpDownButton.setImageResource(R.drawable.ico_flip)
                        zoomableTextureView?.setIsReversed(false)
                        binding.reverseLeftRightButton.setImageResource(R.drawable.ico_mirror)
                        zoomableTextureView?.setIsReversedLeft(false)
                    }
                    if (rotationDegree.value == 0F) {
                        binding.reverseUpDownButton.setImageResource(R.drawable.ico_flip)
                        zoomableTextureView?.setIsReversed(false)
                        binding.reverseLeftRightButton.setImageResource(R.drawable.ico_mirror)
                        zoomableTextureView?.setIsReversedLeft(false)
                    }
                    if (rotationDegree.value == 360F) {
                        binding.reverseUpDownButton.setImageResource(R.drawable.ico_flip)
                        zoomableTextureView?.setIsReversed(false)
                        binding.reverseLeftRightButton.setImageResource(R.drawable.ico_mirror)
                        zoomableTextureView?.setIsReversedLeft(false)
                    }
                } else {
                    if (rotationDegree.value == -180F) {
                        binding.reverseUpDownButton.setImageResource(R.drawable.ico_flip)
                        zoomableTextureView?.setIsReversed(false)
                        binding.reverseLeftRightButton.setImageResource(R.drawable.ico_mirror_on)
                        zoomableTextureView?.setIsReversedLeft(true)
                    }
                    if (rotationDegree.value == 0F) {
                        binding.reverseUpDownButton.setImageResource(R.drawable.ico_flip)
                        zoomableTextureView?.setIsReversed(false)
                        binding.reverseLeftRightButton.setImageResource(R.drawable.ico_mirror_on)
                        zoomableTextureView?.setIsReversedLeft(true)
                    }
                    if (rotationDegree.value == -360F) {
                        binding.reverseUpDownButton.setImageResource(R.drawable.ico_flip)
                        zoomableTextureView?.setIsReversed(false)
                        binding.reverseLeftRightButton.setImageResource(R.drawable.ico_mirror_on)
                        zoomableTextureView?.setIsReversedLeft(true)
                    }
                }
            }
        }

        binding.dateTimeText.text = dateTime

        binding.liveVideoAc.setDropDownBackgroundDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.selector_dropdown_border,
                null
            ))

        // Hides any spinner left over. In vod mode createPlayer runs later, after VODStop answers,
        // and shows the spinner again.
        showLoading(false)

        // Picking a camera in the dropdown goes to the item-click listener, which switches the
        // track or requests the VOD again.
        binding.liveVideoAc.onItemClickListener = BlackBoxVideoPlaySecondActivityItemClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.arrow_btn -> {
                AppPreference.set("PREF_KEY_ORIENTATION", false)
                // onBackPressed clears PREF_KEY_ORIENTATION again and goes through the VOD stop or
                // the releaseCallback path before leaving.
                onBackPressed()
            }
            R.id.reverse_up_down_button -> {
                reverseUpDown()
            }
            R.id.reverse_left_right_button -> {
                reverseLeftRight()
            }
            R.id.zoom_in_ib -> {
                val saveScale = zoomableTextureView?.getSaveScale()
                // Zooms in only while the scale is below the maximum. The !! assumes
                // zoomableTextureView is still set once saveScale was non-null.
                if (saveScale != null && saveScale < zoomableTextureView?.getMaxScale()!!) {
                    val zoomInMatrix = adjustZoomIn(saveScale)
                    zoomableTextureView?.setTransform(zoomInMatrix)
                    zoomableTextureView?.invalidate()
                }
            }
            R.id.zoom_out_ib -> {
                val saveScale = zoomableTextureView?.getSaveScale()
                // Zooms out only while the scale is above the minimum.
                if (saveScale != null && saveScale > zoomableTextureView?.getMinScale()!!) {
                    val zoomOutMatrix = adjustZoomOut(saveScale)
                    zoomableTextureView?.setTransform(zoomOutMatrix)
                    zoomableTextureView?.invalidate()
                }
            }
            R.id.rotation_button -> {
                // Each tap turns the view by 90 degrees. It adds 90 when neither flip is set or
                // both are, and subtracts 90 when only one is set. At 360 or -360 the next tap
                // sets the view back to 0; that reset writes only the view's rotation, so
                // _rotationDegree keeps its old value. Example with no flips: 0, 90, 180, 270,
                // 360, then 0.
                val reversed = zoomableTextureView?.getIsReversed() == true
                val reversedLeft = zoomableTextureView?.getIsReversedLeft() == true

                if (reversed && reversedLeft) {
                    if (zoomableTextureView?.rotation == 360F) {
                        zoomableTextureView?.rotation = 0F
                    } else {
                        // The !! throws if the texture view is still null.
                        _rotationDegree.value = zoomableTextureView?.rotation!! + 90F
                        zoomableTextureView?.rotation = rotationDegree.value!!
                    }
                } else if (reversed) {
                    if (zoomableTextureView?.rotation == -360F) {
                        zoomableTextureView?.rotation = 0F
                    } else {
                        _rotationDegree.value = zoomableTextureView?.rotation!! - 90F
                        zoomableTextureView?.rotation = rotationDegree.value!!
                    }
                } else if (reversedLeft) {
                    if (zoomableTextureView?.rotation == -360F) {
                        zoomableTextureView?.rotation = 0F
                    } else {
                        _rotationDegree.value = zoomableTextureView?.rotation?.minus(90F)
                        zoomableTextureView?.rotation = rotationDegree.value!!
                    }
                } else {
                    if (zoomableTextureView?.rotation == 360F) {
                        zoomableTextureView?.rotation = 0F
                    } else {
                        _rotationDegree.value = zoomableTextureView?.rotation?.plus(90F)
                        zoomableTextureView?.rotation = rotationDegree.value!!
                    }
                }
            }
            R.id.full_screen_button -> {
                changeFullScreen()
            }
            R.id.export -> {
                val message = getString(R.string.export_video_file)
                // OK exports the file at fileIndex; the second action does nothing.
                showTwoButtonDialog(
                    message,
                    {
                        onExport(this, fileItem = fileLists[fileIndex])
                    },
                    BlackBoxVideoPlaySecondActivityNoopAction
                )
            }
            R.id.delete -> {
                val message = getString(R.string.video_delete_check)
                showTwoButtonDialog(
                    message,
                    {
                        // The item is taken at fileIndex. A null item.origin falls back to the
                        // base path plus fileName, the same rule onExport uses.
                        val item = fileLists[fileIndex]

                        if (item == null) {
                            val msg = getString(R.string.video_delete_no_permission)
                            showOneButtonDialog(msg)
                            return@showTwoButtonDialog
                        }
                        var origin = item.origin
                        if (origin == null) {
                            origin = File(ClonFileManager.getBasePath(), item.fileName)
                        }
                        // A missing file and a failed delete both show the no-permission message.
                        // Only a successful delete closes the activity, through FinishAction after
                        // OK.
                        if (origin.exists()) {
                            if (origin.delete()) {
                                val msg =
                                    getString(R.string.video_delete_success_move_list)
                                showOneButtonDialog(
                                    msg,
                                    BlackBoxVideoPlaySecondActivityFinishAction(this)
                                )
                            } else {
                                val msg = getString(R.string.video_delete_no_permission)
                                showOneButtonDialog(msg)
                            }
                        } else {
                            val msg = getString(R.string.video_delete_no_permission)
                            showOneButtonDialog(msg)
                        }
                    }
                )
            }
        }
    }

    /**
     * Re-applies the immersive system-UI flags on every resume.
     */
    override fun onResume() {
        super.onResume()
        Timber.d("onResume >>>>>")
        Timber.d("trackId >>>>> $trackId")
        hideSystemUI()

        // The vod dropdown lists the first camTotalCount entries of live_cam; for example,
        // camTotalCount 2 gives labels 0 and 1. Local files get their list in onESAdded instead.
        if (mMode == "vod") {
            tracks = mutableListOf()

            if (camTotalCount == 1) {
                tracks.add(resources.getStringArray(R.array.live_cam)[0])
            } else if (camTotalCount == 2) {
                tracks.add(resources.getStringArray(R.array.live_cam)[0])
                tracks.add(resources.getStringArray(R.array.live_cam)[1])
            } else {
                tracks.add(resources.getStringArray(R.array.live_cam)[0])
                tracks.add(resources.getStringArray(R.array.live_cam)[1])
                tracks.add(resources.getStringArray(R.array.live_cam)[2])
            }

            binding.liveVideoAc.setAdapter(DropDown.dynamicInputList(this, tracks))
        }

        //region Logic
        if (mFirstPlay) {
            mChannel = "1"
            mHandler.sendEmptyMessage(REQ_VOD_PLAY)
            mFirstPlay = false
        } else {
            if (isOnPause) {
                isOnPause = false
            } else {
                Timber.d("releasePlayer isOnPause >>>>>>>>>>")
                showLoading(true)
                releasePlayer()
                mHandler.sendEmptyMessageDelayed(REQ_PLAY, SECOND_SAVE_CREATE_PLAYER_DELAY.toLong())
            }
        }
        //endregion
    }

    /**
     * Pauses rather than releases, so the next onResume can keep this player. isPlaying is cleared
     * here directly.
     */
    override fun onPause() {
        super.onPause()

        //region Logic
        mPlayer.pause()
        isOnPause = true
        isPlaying = false
        //endregion
    }

    /**
     * Cancels the last one-button dialog so it is not left attached to a destroyed activity.
     */
    override fun onDestroy() {
        mOneButtonDialog?.cancel()
        super.onDestroy()
    }

    /**
     * Android calls this only for configuration changes the activity declares it handles. The top
     * bar ll_top is shown in portrait and hidden in landscape.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        Timber.d("newConfig.orientation >>>> ${newConfig.orientation}")
        val llTop = findViewById<LinearLayout>(R.id.ll_top)

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            llTop.visibility = View.VISIBLE
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            llTop.visibility = View.GONE
        }
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Assigned in onCreate. showLoading dereferences it with !!, so that method throws if called
     * earlier.
     */
    private var mLoading: ProgressBar? = null

    /**
     * Keeps the spinner, isLoading and the texture view's loading flag in step. The percent label
     * shows only when show and loadingPercentVisible are both true. createPlayer passes false, so
     * the spinner appears without the label until onBuffering fills it in.
     */
    internal fun showLoading(show: Boolean, loadingPercentVisible: Boolean = true) {
        if (show) {
            mLoading!!.visibility = View.VISIBLE
            isLoading = show
            zoomableTextureView?.setIsLoading(show)

            if (loadingPercentVisible) {
                binding.loadingPercent?.visibility = View.VISIBLE
            } else {
                binding.loadingPercent?.visibility = View.GONE
            }
        } else {
            mLoading!!.visibility = View.GONE
            isLoading = show
            zoomableTextureView?.setIsLoading(show)
            binding.loadingPercent?.visibility = View.GONE
        }
    }

    //region Logic
    private lateinit var mVideoSurfaceFrame: ViewGroup
    var mOnLayoutChangeListener: View.OnLayoutChangeListener? = null
    /**
     * Cycled from "1" to "2" to "3" and back by changeVideoTrack, and reset to "1" on the first
     * resume.
     */
    private var mChannel = "1"

    /**
     * Shows the spinner without the percent label, then builds the player from one of two sources.
     * vod asks getVOD for camera trackId of file name, and type must parse as an Int or toInt
     * throws. An OK answer plays the derived RTSP address. Any other answer or an error re-enables
     * the controls and shows a dialog whose OK leaves through onBackPressed. Local mode opens
     * localUrl synchronously. Both paths look up zoomableTextureView and call play.
     */
    private fun createPlayer() {
        if (isFinishing) return
        showLoading(true, false)
        Timber.d("name >>> $name")
        if (mMode == "vod") {
            val dynamicUrl = BBXlib.apiConfig.baseUrl

            Timber.d("dynamicUrl >>>> $dynamicUrl")

            SingleConsumers.subscribeAutoDispose(
                ClonAPIManager.getVOD(dynamicUrl, trackId, type.toInt(), name),
                CompositeDisposable(),
                { res ->
                    if (!isFinishing) {
                        if (res?.result.equals("OK", ignoreCase = true)) {
                            val result = res?.result
                            val msg = res?.msg
                            Timber.d("getVOD res.result >>>>> $result")
                            Timber.d("getVOD res.msg >>>>> $msg")
                            // Derive the RTSP stream address from the HTTP API base URL
                            val prefixUrl = dynamicUrl.replace("http", "rtsp")
                            // The address is rewritten by plain text replacement: "http" becomes
                            // "rtsp", "8888" becomes "8554", "action/" is removed and "ch0" is
                            // appended. replace changes every occurrence, so "https" becomes
                            // "rtsps". The camera choice travels in the getVOD request, and the
                            // stream address ends in ch0 for every trackId.
                            val replacedPrefixUrl = prefixUrl.replace("8888", "8554")
                            val newRtspUrl = replacedPrefixUrl.replace("action/", "")
                            val replacedMsg = "${newRtspUrl}ch0"
                            Timber.d("replacedMsg >>>> $replacedMsg")
                            val media = Uri.parse(replacedMsg)

                            // --rtsp-tcp is the libVLC option that carries RTSP over TCP.
                            mPlayer.init(
                                this,
                                mVideoSurfaceFrame,
                                media,
                                arrayListOf("--rtsp-tcp")
                            )
                            mPlayer.showSetupGuide(false)
                            // The listener is registered before play, so onOpened, onPlay and the
                            // later events reach this activity.
                            mPlayer.setPlayerListener(this)

                            videoSurfaceFl = findViewById(R.id.video_surface_fl)
                            vlcVideoLayout = findViewById(R.id.video_surface)
                            vlcVideoLayout.post {
                                Timber.d("vlcVideoLayout.measuredHeight >>>> ${vlcVideoLayout.height}")
                            }

                            val childCount = vlcVideoLayout.childCount

                            // Only index 0 does any work. The first child of the VLCVideoLayout
                            // must be a FrameLayout whose child at index 2 is the
                            // ZoomableTextureView; any other structure makes a cast throw. An
                            // empty layout makes getChildAt(0) return null, and the cast then
                            // throws too.
                            for (i in 0..childCount) {
                                if (i == 0) {
                                    val liveViewFL = vlcVideoLayout.getChildAt(i) as FrameLayout
                                    liveViewFL.post {
                                        Timber.d("v.height >>>> ${liveViewFL.height}")
                                    }
                                    zoomableTextureView = liveViewFL.getChildAt(2) as ZoomableTextureView
                                    zoomableTextureView?.post {
                                        Timber.d("customTextureView.height >>>> ${zoomableTextureView?.height}")
                                    }
                                }

                                if (i == childCount) {
                                    break
                                }
                            }

                            // The spinner is hidden right after play. onBuffering shows it again
                            // with the percentage while data arrives.
                            mPlayer.play()
                            showLoading(false)
                        } else {
                            Timber.d("res?.msg >>>>> ${res?.msg}")
                            showLoading(false)
                            enabledControllerButton(true)
                            val message = getString(R.string.streaming_connect_fail)
                            setErrorOneButtonDialog(message)
                        }
                    }
                },
                {
                    it.printStackTrace()
                    Timber.d("error >>>>> $it")
                    showLoading(false)
                    enabledControllerButton(true)
                    val message = getString(R.string.streaming_connect_fail)
                    setErrorOneButtonDialog(message)
                }
            )
        } else {
            // Local playback opens the path as a file-scheme Uri; no server call is made.
            mPlayer.init(this, mVideoSurfaceFrame, Uri.fromFile(File(localUrl)))
            mPlayer.showSetupGuide(false)
            mPlayer.setPlayerListener(this)

            vlcVideoLayout = findViewById(R.id.video_surface)
            val childCount = vlcVideoLayout.childCount

            // Uses the same layout lookup as the vod path: the child at index 2 of the first
            // FrameLayout.
            for (i in 0..childCount) {
                if (i == 0) {
                    val liveViewFl = vlcVideoLayout.getChildAt(i) as FrameLayout
                    zoomableTextureView = liveViewFl.getChildAt(2) as ZoomableTextureView
                }

                if (i == childCount) {
                    break
                }
            }

            liveVideoFl = findViewById(R.id.live_video_fl)
            mPlayer.play()
            showLoading(false)
        }
    }

    /**
     * Detaches the layout listener, if one is set, before mPlayer.release(), and returns release's
     * result. onResume ignores that result.
     */
    private fun releasePlayer(): Boolean {
        if (mOnLayoutChangeListener != null) {
            mVideoSurfaceFrame.removeOnLayoutChangeListener(mOnLayoutChangeListener)
            mOnLayoutChangeListener = null
        }

        return mPlayer.release()
    }
    //region Logic - Request Function
    fun setPreviewMode() {
        // Stops playback behind the spinner and posts REQ_PREVIEW to mHandler.
        showLoading(true)
        mPlayer.stop()
        mHandler.sendEmptyMessage(REQ_PREVIEW)
    }

    /**
     * Cycles mChannel "1" → "2" → "3" → "1", with any other value going to "1", then resumes play.
     */
    fun changeVideoTrack() {
        mChannel = if ("1" == mChannel) {
            "2"
        } else if ("2" == mChannel) {
            "3"
        } else {
            "1"
        }
        mPlayer.play()
    }
    //endregion
    //endregion

    private class PlayerHandler(ref: BlackBoxVideoPlaySecondActivity) : Handler() {
        /**
         * The WeakReference lets the activity be collected while messages are still queued. A
         * message that arrives after that is dropped by the null check below.
         */
        private val mRef = WeakReference(ref)
        override fun handleMessage(msg: Message) {
            obtainMessage()
            val activity = mRef.get() ?: return
            // REQ_PLAY, posted by onResume, re-creates the player.
            when (msg.what) {
                REQ_PLAY -> {
                    //시작하기
                    activity.createPlayer()
                }
            }
        }
    }

    ////////////////////////////////////////
    ////////////////PLAYER//////////////////
    override fun onOpened() {
        Timber.d("onOpened >> ")
        // In vod mode this lifts the touch block and the disabled controls set by onCreate and by
        // the item-click listener. It is the one place where FLAG_NOT_TOUCHABLE is cleared.
        if (mMode == "vod") {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            enabledControllerButton(true)
        }
        mPlayer.play()
    }

    /**
     * buffer is a percentage, and the label shows its integer part: 42.7 gives "42%". The video
     * stays dimmed to 0.7 alpha with the spinner shown until the value is exactly 100. Then the
     * spinner hides and alpha returns to 1.
     */
    override fun onBuffering(buffer: Float) {
        Timber.d("onBuffering >> $buffer")
        binding.loadingPercent!!.text = "${buffer.toInt()}%"
        zoomableTextureView?.alpha = 0.7f

        if (buffer == 100.toFloat()) {
            showLoading(false)
            zoomableTextureView?.alpha = 1.0f
        } else {
            showLoading(true)
        }
    }

    override fun onESAdded(type: Int) {
        Timber.d("onESAdded >> $type")
        when (type) {
            // video track
            1 -> {
                // In local_file mode each video-track event rebuilds tracks from the player's full
                // track list. Id -1 is skipped, ids 0 to 2 get the live_cam label, and other ids
                // get an empty label. For example, ids -1, 0, 1 give two labels, for cameras 0 and
                // 1, so a list position equals its id only while the ids run from 0 upward.
                if (mMode == "local_file") {
                    Timber.d("onESAdded track >> ${mPlayer.track(trackId)}")
                    tracks = ArrayList()
                    for (track in mPlayer.getTrackList()) {
                        if (track.id != -1) {
                            when (track.id) {
                                0 -> tracks.add(resources.getStringArray(R.array.live_cam)[0])
                                1 -> tracks.add(resources.getStringArray(R.array.live_cam)[1])
                                2 -> tracks.add(resources.getStringArray(R.array.live_cam)[2])
                                else -> tracks.add("")
                            }
                        }

                        Timber.d("track.id >>> ${track.id}")
                        Timber.d("track.name >>> ${track.name}")
                    }

                    binding.liveVideoAc.setAdapter(DropDown.dynamicInputList(this, tracks))
                }
            }
        }
    }

    /**
     * Runs on every play start. It builds a fresh VideoControllerView each time and anchors it to
     * live_video_fl, passing the orientation preference as the anchor flag.
     */
    override fun onPlay() {
        isPlaying = true
        onEndReached = false
        Timber.d("onPlay >> ")
        showLoading(false)

        videoController = VideoControllerView(this)
        videoController.setMediaPlayer(this)
        videoController.setAnchorView(
            findViewById<FrameLayout>(R.id.live_video_fl), AppPreference.get("PREF_KEY_ORIENTATION", false)
        )

        // fileIndex 0 turns off the controller's next option, and the last index turns off prev.
        // The button callbacks below check the same bounds themselves.
        val isTop = fileIndex == 0
        val isBottom = fileIndex == fileLists.lastIndex

        videoController.setCanNext(!isTop)
        videoController.setCanPrev(!isBottom)
        videoController.setButtonCallback(object : VideoControllerView.ButtonCallback {
            // Steps fileIndex up by one. Past totalSize - 1 it undoes the step and shows
            // no_last_file: with totalSize 5 and fileIndex 4, the step gives 5, which goes back to
            // 4. fileName must be non-null or the !! throws.
            override fun leftButton() {
                fileIndex += 1
                if (totalSize - 1 < fileIndex) {
                    fileIndex -= 1
                    val message = getString(R.string.no_last_file)
                    setOneButtonPopUpDialog(message)
                } else {
                    val fileItem = fileLists[fileIndex]
                    name = fileItem?.fileName!!
                    type = fileItem.chTypeToParams().toString()
                    dateTime = fileItem.dateTime
                    val localFile = File("${ClonFileManager.getBasePath()}$name")
                    Timber.d("localFile >>> $localFile")
                    // The file plays locally only if it exists and is at least this many bytes
                    // long, with the larger threshold for type "0". A shorter or missing file is
                    // streamed as vod instead.
                    val fileSize =
                        if (type == "0") "188743680" else "94371840"

                    if (localFile.exists() && localFile.length() >= fileSize.toLong()) {
                        // This reads the same entry again, so name, type and dateTime do not
                        // change. localUrl joins the base path and name directly as a string,
                        // unlike File(base, name) in the delete handler.
                        val newItem = fileLists[fileIndex]
                        name = newItem?.fileName!!
                        type = newItem.chTypeToParams().toString()
                        dateTime = newItem.dateTime
                        localUrl = "${ClonFileManager.getBasePath()}$name"
                        Timber.d("localUrl >>> $localUrl")
                        // This activity stops and finishes before the new one starts. Everything
                        // the next player needs travels in the extras below, which match the keys
                        // onCreate reads.
                        mPlayer.stop()
                        finish()
                        // PREF_KEY_ORIENTATION true, as set by changeFullScreen in landscape,
                        // reopens this class; otherwise BlackBoxVideoPlayActivity opens.
                        val intent =
                            if (AppPreference.get("PREF_KEY_ORIENTATION", false)) Intent(
                                this@BlackBoxVideoPlaySecondActivity,
                                BlackBoxVideoPlaySecondActivity::class.java
                            ) else Intent(
                                this@BlackBoxVideoPlaySecondActivity,
                                BlackBoxVideoPlayActivity::class.java
                            )
                        mMode = "local_file"
                        intent.putExtra("play_mode", mMode)
                        intent.putExtra("ch", ch)
                        intent.putExtra("type", type)
                        intent.putExtra("name", name)
                        intent.putExtra("date_time", dateTime)
                        intent.putExtra("local_url", localUrl)
                        intent.putExtra("file_index", fileIndex)
                        intent.putExtra("total_size", totalSize)
                        intent.putParcelableArrayListExtra("file_list", fileLists)
                        startActivity(intent)
                        Timber.d(">>>>>>>>>>>>>>>>>>>>>>>>")
                    } else {
                        val dynamicUrl = BBXlib.apiConfig.baseUrl

                        Timber.d("dynamicUrl >>>> $dynamicUrl")

                        // In the vod branch localUrl is cleared, and a VODStop is sent without
                        // waiting for its answer before the new activity starts. That activity's
                        // onCreate sends its own VODStop too.
                        localUrl = ""

                        mPlayer.stop()
                        finish()
                        requestRtspStopResIgnore()

                        val intent =
                            if (AppPreference.get("PREF_KEY_ORIENTATION", false)) Intent(
                                this@BlackBoxVideoPlaySecondActivity,
                                BlackBoxVideoPlaySecondActivity::class.java
                            ) else Intent(
                                this@BlackBoxVideoPlaySecondActivity,
                                BlackBoxVideoPlayActivity::class.java
                            )

                        mMode = "vod"
                        intent.putExtra("play_mode", mMode)
                        intent.putExtra("ch", ch)
                        intent.putExtra("type", type)
                        intent.putExtra("name", name)
                        intent.putExtra("date_time", dateTime)
                        intent.putExtra("local_url", localUrl)
                        intent.putExtra("file_index", fileIndex)
                        intent.putExtra("total_size", totalSize)
                        intent.putParcelableArrayListExtra("file_list", fileLists)
                        startActivity(intent)
                    }
                }
            }

            // Mirror of leftButton toward index 0: a step below 0 resets to 0 and shows
            // no_next_file. Its vod branch opens this class whatever the orientation preference.
            override fun rightButton() {
                fileIndex -= 1
                if (fileIndex < 0) {
                    fileIndex = 0
                    val message = getString(R.string.no_next_file)
                    setOneButtonPopUpDialog(message)
                } else {
                    val fileItem = fileLists[fileIndex]
                    name = fileItem?.fileName!!
                    type = fileItem.chTypeToParams().toString()
                    dateTime = fileItem.dateTime
                    val localFile = File("${ClonFileManager.getBasePath()}$name")
                    Timber.d("localFile >>> $localFile")
                    val fileSize =
                        if (type == "0") "188743680" else "94371840"

                    if (localFile.exists() && localFile.length() >= fileSize.toLong()) {
                        val newItem = fileLists[fileIndex]
                        name = newItem?.fileName!!
                        type = newItem.chTypeToParams().toString()
                        dateTime = newItem.dateTime
                        localUrl = "${ClonFileManager.getBasePath()}$name"
                        Timber.d("localUrl >>> $localUrl")
                        mPlayer.stop()
                        finish()

                        // intent here is the activity's own intent property, since there is no
                        // local val. It is replaced by the new Intent before the extras are added
                        // and the Intent is started.
                        if (AppPreference.get("PREF_KEY_ORIENTATION", false)) {
                            intent = Intent(
                                this@BlackBoxVideoPlaySecondActivity,
                                BlackBoxVideoPlaySecondActivity::class.java
                            )
                        } else {
                            intent = Intent(
                                this@BlackBoxVideoPlaySecondActivity,
                                BlackBoxVideoPlayActivity::class.java
                            )
                        }

                        mMode = "local_file"
                        intent.putExtra("play_mode", mMode)
                        intent.putExtra("ch", ch)
                        intent.putExtra("type", type)
                        intent.putExtra("name", name)
                        intent.putExtra("date_time", dateTime)
                        intent.putExtra("local_url", localUrl)
                        intent.putExtra("file_index", fileIndex)
                        intent.putExtra("total_size", totalSize)
                        intent.putParcelableArrayListExtra("file_list", fileLists)
                        startActivity(intent)
                        Timber.d(">>>>>>>>>>>>>>>>>>>>>>>>")
                    } else {
                        val dynamicUrl = BBXlib.apiConfig.baseUrl

                        Timber.d("dynamicUrl >>>> $dynamicUrl")

                        localUrl = ""
                        mPlayer.stop()
                        finish()
                        requestRtspStopResIgnore()
                        val intent =
                            Intent(
                                this@BlackBoxVideoPlaySecondActivity,
                                BlackBoxVideoPlaySecondActivity::class.java
                            )

                        mMode = "vod"
                        intent.putExtra("play_mode", mMode)
                        intent.putExtra("ch", ch)
                        intent.putExtra("type", type)
                        intent.putExtra("name", name)
                        intent.putExtra("date_time", dateTime)
                        intent.putExtra("local_url", localUrl)
                        intent.putExtra("file_index", fileIndex)
                        intent.putExtra("total_size", totalSize)
                        intent.putParcelableArrayListExtra("file_list", fileLists)
                        startActivity(intent)
                    }
                }
            }
        })

        // The VOD skip buttons go to the server through
        // BlackBoxVideoPlaySecondActivityVodCallback. The local skip buttons are handled inside
        // the controller.
        videoController.setVodCallback(BlackBoxVideoPlaySecondActivityVodCallback(this))
        videoController.setLocalFileCallback(object : VideoControllerView.LocalFileCallback {
            override fun leftSkip() {
                videoController.skipLeft()
            }

            override fun rightSkip() {
                videoController.skipRight()
            }
        })
        // The video follows the controller's dim state: 0.7 alpha when dimmed, 1.0 otherwise.
        videoController.setDimCallback(object : VideoControllerView.DimCallback {
            override fun isDimOn(isDim: Boolean) {
                Timber.d("isDim >>> $isDim")
                if (isDim) {
                    zoomableTextureView?.alpha = 0.7f
                } else {
                    zoomableTextureView?.alpha = 1.0f
                }
            }
        })

        if (mMode == "vod") {
            videoController.setIsVod(true)
        } else {
            videoController.setIsVod(false)
        }
        // Hands the new controller to the texture view and registers this activity for pinch-zoom
        // updates.
        zoomableTextureView?.setVideoControllerView(videoController)

        zoomableTextureView?.setPinchZoomCallback(this)
    }

    override fun onPaused() {
        isPlaying = false
        Timber.d("onPaused >> ")
        showLoading(false)
    }

    /**
     * In vod mode, stop is called on the player again. During a camera change the spinner stays
     * up, without the label, until the new stream plays. Otherwise the controller is shown and the
     * texture view is marked as first. The isInitialized guard is needed because videoController
     * is created only in onPlay.
     */
    override fun onStopped() {
        Timber.d("onStopped >> ")
        isPlaying = false
        if (mMode == "vod") {
            mPlayer.stop()
        }

        if (isChannelChange) {
            showLoading(true, false)
        } else {
            if (::videoController.isInitialized) {
                videoController.show()
            }
            zoomableTextureView?.setIsFirst(true)

            showLoading(false)
        }
    }

    /**
     * Marks the end, stops the player and asks getVOD again for the same camera and file. An OK
     * answer shows the controller; other answers and errors are only logged. The request is made
     * in local mode too, using type and name from the Intent.
     */
    override fun onEndReached() {
        Timber.d("onEndReached >> ")
        onEndReached = true
        mPlayer.stop()

        val dynamicUrl = BBXlib.apiConfig.baseUrl

        SingleConsumers.subscribeAutoDispose(
            ClonAPIManager.getVOD(dynamicUrl, trackId, type.toInt(), name),
            CompositeDisposable(),
            { res ->
                if (!isFinishing) {
                    if (res?.result.equals("OK", ignoreCase = true)) {
                        val result = res?.result
                        val msg = res?.msg
                        Timber.d("getVOD res.result >>>>> $result")
                        Timber.d("getVOD res.msg >>>>> $msg")
                        videoController.show()
                    } else {
                        Timber.d("res?.msg >>>>> ${res?.msg}")
                    }
                }
            },
            {
                it.printStackTrace()
                Timber.d("error >>>>> $it")
            }
        )


        showLoading(false)
    }

    /**
     * These values are only stored. The controller reads time through getCurrentPosition and
     * getDuration instead.
     */
    override fun onTimeChange(time: Long, duration: Long) {
        timeVal = time
        durationVal = duration
    }

    override fun onSeek(seek: Float) {
        Timber.d("onSeek >> $seek")
        seekVal = seek
    }

    /**
     * A playback error shows vod_connect_fail, and OK on that dialog goes through onBackPressed.
     */
    override fun onError() {
        Timber.d("onError >> ")
        isPlaying = false
        zoomableTextureView?.setIsFirst(true)
        showLoading(false)
        val message = getString(R.string.vod_connect_fail)
        setErrorOneButtonDialog(message)
    }

    /**
     * start and pause come from the controller and set isPlaying directly, without waiting for
     * onPlay or onPaused.
     */
    override fun start() {
        mPlayer.play()
        isPlaying = true
    }

    override fun pause() {
        mPlayer.pause()
        isPlaying = false
    }

    /**
     * The Long duration is truncated to Int, so values above Int.MAX_VALUE wrap.
     */
    override fun getDuration(): Int {
        return mPlayer.getDurationVal().toInt()
    }

    /**
     * Returns 0 while no media is attached, so the controller can poll before the player has a
     * source.
     */
    override fun getCurrentPosition(): Int {
        if (mPlayer.getMediaPlayer().media != null) {
            return mPlayer.getCurrentPosition().toInt()
        }
        return 0
    }

    override fun seekTo(pos: Int) {
        Timber.d("seekTo pos: >>>>>>$pos")
        mPlayer.setSeek(pos.toLong())
    }

    /**
     * Each controller poll also pushes the playing state to the texture view.
     */
    override fun isPlaying(): Boolean {
        Timber.d("isPlaying >>>>> $isPlaying")

        if (isPlaying) {
            zoomableTextureView?.setIsPlayingState(true)
        } else {
            zoomableTextureView?.setIsPlayingState(false)
        }

        return isPlaying
    }

    /**
     * These are fixed answers for the controller: no buffer percentage, always full screen, and a
     * full-screen toggle that does nothing. Orientation changes go through changeFullScreen
     * instead.
     */
    override fun getBufferPercentage(): Int {
        return 0
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun toggleFullScreen() {

    }

    /**
     * Reading the end flag also clears isPlaying.
     */
    override fun isOnEndReached(): Boolean {
        isPlaying = false
        return onEndReached
    }
    ////////////////////////////////////////
    ////////////////FUNCTION////////////////////////////



    private fun reverseLeftRight() {
        val matrix = Matrix()
        Timber.d(" 그냥 matrix >>>>>>>>>>>> $matrix")

        // Mirrors the picture by turning the view 180 degrees about its Y axis; a second tap
        // returns it to 0. The mirror flag and icon toggle with it, and the rotation observer in
        // onCreate may reset that flag later.
        if (zoomableTextureView?.rotationY == 0.0F) {
            zoomableTextureView?.rotationY = 180.0F
        } else {
            zoomableTextureView?.rotationY = 0.0F
        }

        if (zoomableTextureView?.getIsReversedLeft() == true) {
            binding.reverseLeftRightButton.setImageResource(R.drawable.ico_mirror)
            zoomableTextureView?.setIsReversedLeft(false)
        } else {
            binding.reverseLeftRightButton.setImageResource(R.drawable.ico_mirror_on)
            zoomableTextureView?.setIsReversedLeft(true)
        }

        Timber.d(" reverseLeftRight matrix >>>>>>>>>>>> $matrix")
        Timber.d(" zoomableTextureView.height >>>>>>>>>>> ${zoomableTextureView?.height}")
    }

    private fun reverseUpDown() {
        val isReverse = zoomableTextureView?.getIsReversed()
        val matrix = Matrix()

        // Flips the picture by turning the view 180 degrees about its X axis. The up-down flag and
        // icon toggle with it.
        if (zoomableTextureView?.rotationX == 180F) {
            zoomableTextureView?.rotationX = 0F
        } else {
            zoomableTextureView?.rotationX = 180F
        }

        if (isReverse == true) {
            zoomableTextureView?.invalidate()
            zoomableTextureView?.setIsReversed(false)
            binding.reverseUpDownButton.setImageResource(R.drawable.ico_flip)
        } else {
            zoomableTextureView?.invalidate()
            zoomableTextureView?.setIsReversed(true)
            binding.reverseUpDownButton.setImageResource(R.drawable.ico_flip_on)

            Timber.d(" reverseUpDown postScale matrix >>>>>>>>>>>> $matrix")
        }
        Timber.d(" zoomableTextureView.width >>>>>>>>>>> ${zoomableTextureView?.width}")
        Timber.d(" reverseUpDown matrix >>>>>>>>>>>> $matrix")
    }

    /**
     * Writes viewHeight into the texture view's layout width and viewWidth into its height, then
     * centres it. The view's layoutParams must be FrameLayout.LayoutParams, or the cast throws.
     */
    private fun updateTextureViewScaling(viewWidth: Int, viewHeight: Int) {
        val params = zoomableTextureView?.layoutParams as FrameLayout.LayoutParams
        params.width = viewHeight
        params.height = viewWidth
        params.gravity = Gravity.CENTER
        zoomableTextureView?.layoutParams = params
    }


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * Immersive sticky mode: the bars stay hidden and reappear only briefly after a swipe. The
     * LAYOUT_ flags lay content out as if the bars were absent.
     */
    private fun hideSystemUI() {
        window.decorView.apply {
            systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }

    private fun showSystemUI() {
        window.decorView.apply {
            systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    /**
     * Lowers the scale by 0.2 and clamps it at the minimum. At the minimum, zoom-out is disabled;
     * below the maximum, zoom-in is enabled. A negative result becomes 1 before the clamp.
     * setScale replaces the whole matrix with a scale about the view centre, so any earlier pan
     * offset is dropped. Example with a minimum of 1: saveScale 1.5 gives 1.3, so zoom-out stays
     * enabled.
     */
    private fun adjustZoomOut(saveScale: Float): Matrix {
        val matrix = zoomableTextureView?.getMatrix()
        var newScale = saveScale - 0.2f

        if (newScale < 0) {
            newScale = 1f
        }
        if (newScale < zoomableTextureView?.getMinScale()!! || newScale == zoomableTextureView?.getMinScale()) {
            newScale = zoomableTextureView?.getMinScale()!!
            binding.zoomOutIb.isEnabled = false
            binding.zoomOutIb.setImageResource(R.drawable.ico_zoom_out_disabled)
        }
        if (newScale < zoomableTextureView?.getMaxScale()!!) {
            binding.zoomInIb.isEnabled = true
            binding.zoomInIb.setImageResource(R.drawable.ico_zoom_in)
        }

        Timber.d("ZoomOut newScale>>>>> $newScale")
        zoomableTextureView?.setSaveScale(newScale)
        matrix?.setScale(
            newScale,
            newScale,
            zoomableTextureView?.width!! / 2f,
            zoomableTextureView?.height!! / 2f
        )
        return matrix!!
    }

    /**
     * Counterpart of adjustZoomOut: it adds 0.2 and clamps at the maximum, where zoom-in is
     * disabled. Example with a maximum of 3: saveScale 2.9 gives 3.1, which is clamped to 3, with
     * zoom-in disabled and zoom-out enabled.
     */
    private fun adjustZoomIn(saveScale: Float): Matrix {
        val matrix = zoomableTextureView?.getMatrix()
        var newScale = saveScale + 0.2f
        if (newScale > zoomableTextureView?.getMaxScale()!! || newScale == zoomableTextureView?.getMaxScale()) {
            newScale = zoomableTextureView?.getMaxScale()!!
            binding.zoomInIb.isEnabled = false
            binding.zoomInIb.setImageResource(R.drawable.ico_zoom_in_disabled)
        }
        if (newScale > zoomableTextureView?.getMinScale()!!) {
            binding.zoomOutIb.isEnabled = true
            binding.zoomOutIb.setImageResource(R.drawable.ico_zoom_out)
        }

        Timber.d("ZoomIn newScale>>>>> $newScale")
        zoomableTextureView?.setSaveScale(newScale)

        Timber.d("zoom in matrix >>>>>>>>>>>>>> $matrix")
        matrix?.setScale(
            newScale,
            newScale,
            zoomableTextureView?.width!! / 2f,
            zoomableTextureView?.height!! / 2f
        )
        Timber.d("zoom in set sc matrix >>>>>>>>>>>>>> $matrix")

        return matrix!!
    }

    /**
     * After a pinch, sets both buttons from the stored scale. Zoom-in turns off at or above the
     * maximum, and zoom-out is on only above the minimum.
     */
    override fun onChangePinchZoom() {
        val saveScale = zoomableTextureView?.getSaveScale()!!
        Timber.d("zoomableTextureView.saveScale >>> $saveScale")

        if (zoomableTextureView?.getSaveScale()!! >= zoomableTextureView?.getMaxScale()!!) {
            binding.zoomInIb.isEnabled = false
            binding.zoomInIb.setImageResource(R.drawable.ico_zoom_in_disabled)
        } else {
            binding.zoomInIb.isEnabled = true
            binding.zoomInIb.setImageResource(R.drawable.ico_zoom_in)
        }
        if (zoomableTextureView?.getSaveScale()!! > zoomableTextureView?.getMinScale()!!) {
            binding.zoomOutIb.isEnabled = true
            binding.zoomOutIb.setImageResource(R.drawable.ico_zoom_out)
        } else {
            binding.zoomOutIb.isEnabled = false
            binding.zoomOutIb.setImageResource(R.drawable.ico_zoom_out_disabled)
        }
    }

    /**
     * Builds the error dialog. It cannot be cancelled, takes 80% of the screen width, and its OK
     * runs onBackPressed, so leaving goes through the usual VOD stop and releaseCallback path. It
     * is skipped when the activity is finishing.
     */
    internal fun setErrorOneButtonDialog(errorMessage: String) {
        if (isFinishing) return
        mOneButtonDialog = CustomOneButtonDialog(this, object : CustomDialogInterface {
            override fun onClickOkBtn() {
                onBackPressed()
            }
            override fun onClickCancelBtn() {}
        })

        mOneButtonDialog?.run {
            create()
            setTitle(errorMessage)
            setOkBtn(getString(R.string.ok_text))
            setCancelable(false)
            showOneButtonDialog(this, 0.8)
        }
    }

    /**
     * show() comes first, then the window width is set to the screen width times ratio; for
     * example, 1080 px × 0.8 gives 864 px. This private overload is separate from the
     * showOneButtonDialog(message) extension used elsewhere.
     */
    private fun showOneButtonDialog(dialog: CustomOneButtonDialog, ratio: Double) {
        if (isFinishing) return
        dialog.show()
        val wm = getSystemService(WINDOW_SERVICE) as WindowManager
        val display: Display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        val window: Window? = dialog.window
        val lp: WindowManager.LayoutParams? = window?.attributes
        lp?.width = (size.x * ratio).toInt()
        dialog.window?.attributes = lp
    }

    /**
     * Informational dialog whose OK only dismisses it. The next/previous buttons use it at either
     * end of the list.
     */
    private fun setOneButtonPopUpDialog(errorMessage: String) {
        if (isFinishing) return
        mOneButtonDialog = CustomOneButtonDialog(this, object : CustomDialogInterface {
            override fun onClickOkBtn() {
                mOneButtonDialog?.dismiss()
            }

            override fun onClickCancelBtn() {}
        })

        mOneButtonDialog?.run {
            create()
            setTitle(errorMessage)
            setOkBtn(getString(R.string.ok_text))
            setCancelable(false)
            showOneButtonDialog(this, 0.8)
        }
    }

    /**
     * trackId and isFull are restored in onCreate, into trackId and isFullKey.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putInt(CH_DATA, trackId)
        outState.putInt(ACTIVITY_DIRECTION, direction)
        outState.putBoolean(VIEW_MODE, isFull)
    }

    //풀스크린 부분
    fun changeFullScreen() {
        // Toggles on requestedOrientation. If it is landscape, the screen goes back to portrait
        // and PREF_KEY_ORIENTATION is cleared. Any other value switches to landscape and sets
        // isFull and the preference. The preference later decides the controller anchor flag and
        // which activity the next/previous buttons open.
        val displayMetrics = DisplayMetrics()

        windowManager.defaultDisplay.getMetrics(displayMetrics)

        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels

        Timber.d("full width: $screenWidth")
        Timber.d("full height: $screenHeight")

        val decorWidth = window.decorView.width
        val decorHeight = window.decorView.height

        Timber.d("full sw: $decorWidth")
        Timber.d("full sh: $decorHeight")

        // Both names refer to the same LayoutParams object, so the MATCH_PARENT values written
        // last replace the screen-pixel sizes.
        val layoutParams = liveVideoFl!!.layoutParams
        val liveVideoFrameLayoutParams = liveVideoFl!!.layoutParams

        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            AppPreference.set("PREF_KEY_ORIENTATION", false)
            Timber.d("requestedOrientation >>> $requestedOrientation")
        } else {
            liveVideoFrameLayoutParams.width = screenWidth
            liveVideoFrameLayoutParams.height = screenHeight
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            isFull = true
            AppPreference.set("PREF_KEY_ORIENTATION", true)
            Timber.d("requestedOrientation >>> $requestedOrientation")

            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            val decorView = this@BlackBoxVideoPlaySecondActivity.window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }

    /**
     * Sets the zoom, flip, rotation and full-screen buttons together and mirrors the state into
     * isBackPressedEnabled. It leaves FLAG_NOT_TOUCHABLE alone; onCreate and the item-click
     * listener add that flag separately.
     */
    internal fun enabledControllerButton(isEnabled: Boolean) {
        binding.zoomInIb.isEnabled = isEnabled
        binding.zoomOutIb.isEnabled = isEnabled
        binding.reverseUpDownButton.isEnabled = isEnabled
        binding.reverseLeftRightButton.isEnabled = isEnabled
        binding.rotationButton.isEnabled = isEnabled
        binding.fullScreenButton.isEnabled = isEnabled

        isBackPressedEnabled = isEnabled
    }

    /**
     * Clears the orientation preference first in every case. In vod mode the server VOD is
     * stopped: on OK, releaseCallback gets a handler that performs super.onBackPressed, while a
     * non-OK answer or an error goes back at once without releaseCallback. Local mode calls
     * releaseCallback directly. Exceptions thrown by releaseCallback are caught and dropped.
     */
    override fun onBackPressed() {
        Timber.d("onBackPressed >>>>")
        AppPreference.set("PREF_KEY_ORIENTATION", false)

        if (mMode == "vod") {
            SingleConsumers.subscribeAutoDispose(
                ClonAPIManager.VODStop(),
                CompositeDisposable(),
                { res ->
                    if (!isFinishing) {
                        if (res?.result.equals("OK", ignoreCase = true)) {
                            val result = res?.result
                            val msg = res?.msg
                            Timber.d("VODStop result >>>> $result")
                            Timber.d("VODStop msg >>>> $msg")
                            try {
                                mPlayer.releaseCallback(BlackBoxVideoPlaySecondActivityBackPressedHandler(this))
                            } catch (e: Exception) { }
                        } else {
                            super.onBackPressed()
                        }
                    }
                },
                {
                    it.printStackTrace()
                    Timber.d("error >>>>> $it")
                    super.onBackPressed()
                }
            )
        } else {
            try {
                mPlayer.releaseCallback(BlackBoxVideoPlaySecondActivityBackPressedHandler(this))
            } catch (e: Exception) { }
        }
    }

    /**
     * super.onBackPressed cannot be called from another class, so this exposes it to
     * BlackBoxVideoPlaySecondActivityBackPressedHandler.
     */
    internal fun handleBackPressed() = super.onBackPressed()

    /**
     * Sends VODStop without waiting for it: the result and any error are ignored. The inline
     * CompositeDisposable is not kept, so leaving the activity does not cancel the request.
     */
    private fun requestRtspStopResIgnore() {
        SingleConsumers.subscribeAutoDispose(
            ClonAPIManager.VODStop(),
            CompositeDisposable(),
            {
                //ignore
            }, { }
        )
    }

    // export
    private fun onExport(context: Context, fileItem: FileItem?) {
        // A null item, a missing file or a failed exportDCIM into "/m7" all show
        // export_video_file_failed. origin falls back to the base path plus fileName, as in
        // delete.
        if (fileItem == null) {
            val msg = context.getString(R.string.export_video_file_failed)
            context.showOneButtonDialog(msg)
            return
        }
        var origin = fileItem.origin
        if (origin == null) origin = File(ClonFileManager.getBasePath(), fileItem.fileName)
        if (!origin.exists()) {
            val msg = context.getString(R.string.export_video_file_failed)
            context.showOneButtonDialog(msg)
            return
        }
        if (origin.exportDCIM(context, "/m7")) {
            val msg = context.getString(R.string.export_video_file_success)
            context.showOneButtonDialog(msg)
        } else {
            val msg = context.getString(R.string.export_video_file_failed)
            context.showOneButtonDialog(msg)
        }
    }

    override fun onConnectionStateChange(isConnected: Boolean) {
        setConnectStateUi(isConnected)
    }

    /**
     * Reacts only to a disconnect, only in vod mode and only once per activity. The error dialog
     * then leads back out on OK.
     */
    override fun setConnectStateUi(isConnected: Boolean) {
        if (isConnected) return
        if (isFirstPopUpOn and (mMode == "vod")) {
            isFirstPopUpOn = false
            val message = getString(R.string.dialog_connection_title)
            setErrorOneButtonDialog(message)
        }
    }

    /**
     * Lets the controller offer pause, the seek bar and seeking in both directions.
     */
    override fun canPause(): Boolean {
        return true
    }

    override fun canSeeSeekBar(): Boolean {
        return true
    }

    override fun canSeekBackward(): Boolean {
        return true
    }

    override fun canSeekForward(): Boolean {
        return true
    }

    companion object {
        /**
         * Message codes for PlayerHandler; REQ_PLAY rebuilds the player through createPlayer.
         */
        private const val REQ_PLAY = 3001
        /**
         * Posted by setPreviewMode.
         */
        private const val REQ_PREVIEW = 4001
        /**
         * Posted on the first onResume.
         */
        private const val REQ_VOD_PLAY = 4002
    }


}
