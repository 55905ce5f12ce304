/*
 * Plays a live camera stream full screen and lets the user mirror, flip, rotate and zoom the
 * picture. onCreate asks the camera API to stop VOD playback, then createPlayer requests a preview
 * for chId and hands the returned address to BBXPlayer. From then on the player's callbacks drive
 * the loading indicator, the touch block and the VideoControllerView. The window ignores touches
 * and the controls stay disabled until onPlay. A bound PingService and the connection-state
 * callback both open a one-button error dialog whose OK button leaves the screen through
 * onBackPressed.
 */
package com.vallevan.mdq.ui.view.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Matrix
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar

import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.afollestad.materialdialogs.utils.MDUtil
import com.vallevan.mdq.R
import com.vallevan.mdq.common.AppPreference
import com.vallevan.mdq.databinding.ActivityLiveVideoBinding
import com.vallevan.mdq.manager.ClonAPIManager
import com.vallevan.mdq.service.PingService
import com.vallevan.mdq.ui.view.VideoControllerView
import com.vallevan.mdq.ui.view.ZoomableTextureView
import com.vallevan.mdq.ui.view.activity.base.BaseActivity
import com.vallevan.mdq.ui.view.dialog.CustomDialogInterface
import com.vallevan.mdq.ui.view.dialog.CustomOneButtonDialog
import com.vallevan.mdq.utils.DropDown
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
 * Milliseconds between releasePlayer and the delayed HANDLE_MSG_CREATE_PLAYER in onResume.
 */
const val CREATE_PLAYER_DELAY = 200
const val HIDE_LOADING_DELAY = 5000
const val HANDLE_MSG_CREATE_PLAYER = 3001
const val HANDLE_MSG_START_CHANGE_PREVIEW = 4001
const val HANDLE_MSG_CHANGE_VIEW_MODE = 4002
const val HANDLE_MSG_HIDE_LOADING = 5001

/**
 * The activity is the player's listener, the controller's MediaPlayerControl and the pinch
 * callback, so VideoControllerView and ZoomableTextureView reach mPlayer and the zoom buttons only
 * through its overrides.
 */
class LiveVideoActivity : BaseActivity(),
    View.OnClickListener,
    VideoControllerView.MediaPlayerControl,
    BBXPlayerListener,
    ZoomableTextureView.PinchZoomCallback
{

    private lateinit var binding: ActivityLiveVideoBinding
    // Camera index sent to changePreview. It is restored from CH_DATA in onCreate and rewritten by
    // LiveVideoActivityItemClickListener when the user picks another camera.
    var chId = 0
    // The handler is built during construction, so it uses the main thread's looper and every
    // message and runnable it gets runs on the UI thread.
    private val mHandler = LiveViewHandler(this)
    // A single player instance: createPlayer calls init on it, and releasePlayer releases it.
    var mPlayer = BBXPlayer()
    // True only until the first onResume, which then skips the release-and-rebuild branch.
    private var mFirstPlay = true
    private var mLoading: ProgressBar? = null
    private lateinit var mVideoSurfaceFrame: ViewGroup
    // Holds the last angle set by the rotation button. The observer in onCreate uses it to reset
    // flip and mirror state at certain angles.
    private val _rotationDegree by lazy { MutableLiveData<Float>(0F) }
    val rotationDegree: LiveData<Float> get() = _rotationDegree
    // Bundle key under which chId survives activity recreation.
    val CH_DATA = "CH_DATA"
    private var seekBar: SeekBar? = null
    var savedPosition = 0
    private var timeVal: Long = 0
    private var durationVal: Long = 0
    // Set by the onEndReached callback, cleared by onPlay, and reported to the controller through
    // isOnEndReached.
    private var onEndReached = false
    // Set in onPause so that the next onResume only clears it and returns, instead of releasing
    // and rebuilding the player.
    private var isOnPause = false
    // Playback state reported to the controller through isPlaying(). It is kept in step by start,
    // pause and the player callbacks.
    private var isPlaying = false
    private var seekVal = 0F
    var pauseBtn: ImageButton? = null
    private var liveVideoFl: FrameLayout? = null
    private lateinit var vlcVideoLayout: VLCVideoLayout
    var videoController: VideoControllerView? = null
    var mOneButtonDialog: CustomOneButtonDialog? = null
    private lateinit var pingService: PingService
    // Makes setConnectStateUi show the connection dialog only for the first disconnect. Nothing in
    // this class sets it back to true.
    private var isFirstPopUpOn = true
    var hasGetTrackLists = false

    // Found in createPlayer inside the VLC layout, so it is null before the first successful
    // preview. Every use goes through ?. or !!.
    var zoomableTextureView: ZoomableTextureView? = null

    // if any layout changes, update video
    private var mOnLayoutChangeListener: View.OnLayoutChangeListener? = object : View.OnLayoutChangeListener {
        // A single shared runnable lets removeCallbacks drop an update still queued. Several
        // layout passes in one frame then lead to one mPlayer.update().
        private val mRunnable = Runnable { mPlayer.update() }
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Runs only when the bounds really changed; a relayout with identical bounds queues
            // nothing.
            if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                mHandler.removeCallbacks(mRunnable)
                mHandler.post(mRunnable)
            }
        }
    }

    // Cycled by changeVideoTrack and reset to "1" on the first resume.
    private var mChannel = "1"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate >>>>")

        binding = DataBindingUtil.setContentView(this, R.layout.activity_live_video)

        // chId must be restored before stopVodThenCreatePlayer, because its callback passes chId
        // on to changePreview.
        if (savedInstanceState != null) {
            val savedChId = savedInstanceState.getInt(CH_DATA)
            Timber.d("chId >>> $chId")
            chId = savedChId
        }
        mLoading = findViewById(R.id.loading_blackbox_video)
        pauseBtn = findViewById(R.id.pause)

        // The window stays untouchable until onPlay clears this flag. Together with disabling the
        // controls, nothing can be pressed while the stream is starting.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        enabledControllerButton(false)

        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        supportActionBar?.hide()

        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        binding.liveVideoAc.setTextColor(this.getColor(R.color.inputTextColor))

        mVideoSurfaceFrame = findViewById(R.id.video_surface_frame)
        // releasePlayer removes this listener and sets the field to null. After the first release,
        // no layout listener is attached again.
        mVideoSurfaceFrame.addOnLayoutChangeListener(mOnLayoutChangeListener)

        Timber.d("mVideoSurfaceFrame >>>>>>> $mVideoSurfaceFrame")
        Timber.d("mVideoSurfaceFrame.measuredHeight >>>>>>> ${mVideoSurfaceFrame.measuredHeight}")

        // Starts the stream asynchronously. The VOD stop request runs first, and its callback
        // calls createPlayer.
        stopVodThenCreatePlayer()

        binding.liveVideoAc.setText(getString(R.string.front))

        // The indicator starts hidden. onBuffering shows it while the buffer is below 100.
        showLoading(false)

        binding.zoomOutIb.isEnabled = false
        binding.arrowBtn.setOnClickListener(this)
        binding.zoomOutIb.setOnClickListener(this)
        binding.zoomInIb.setOnClickListener(this)
        binding.reverseUpDownButton.setOnClickListener(this)
        binding.reverseLeftRightButton.setOnClickListener(this)
        binding.rotationButton.setOnClickListener(this)
        binding.fullScreenButton.setOnClickListener(this)

        // Does anything only while the view is flipped upside down. At the listed angles it clears
        // the flip and sets the mirror flag and icon. For example, mirrored and flipped at 90, one
        // +90 tap reaches 180, so the flip and the mirror are both cleared. Only the flags and
        // icons change here; rotationX and rotationY are left as they are. The first call, made
        // with the initial 0, sees a null zoomableTextureView and does nothing.
        _rotationDegree.observe(this@LiveVideoActivity, Observer {
            Timber.d("_rotationDegree >>>>>>>> " + _rotationDegree.value.toString())

            if (zoomableTextureView?.isReversed == true) {
                if (zoomableTextureView?.isReversedLeft == true) {
                    if (_rotationDegree.value == -360F) {
                        binding.reverseUpDownButton.setImageResource(R.drawable.ico_flip)
                        zoomableTextureView?.setIsReversed(false)

                        binding.reverseLeftRightButton.setImageResource(R.drawable.ico_mirror_on)
                        zoomableTextureView?.isReversedLeft = true
                    }

                    if (_rotationDegree.value == 180F) {
                        binding.reverseUpDownButton.setImageResource(R.drawable.ico_flip)
                        zoomableTextureView?.setIsReversed(false)

                        binding.reverseLeftRightButton.setImageResource(R.drawable.ico_mirror)
                        zoomableTextureView?.isReversedLeft = false
                    }

                    if (_rotationDegree.value == 0F) {
                        binding.reverseUpDownButton.setImageResource(R.drawable.ico_flip)
                        zoomableTextureView?.setIsReversed(false)

                        binding.reverseLeftRightButton.setImageResource(R.drawable.ico_mirror)
                        zoomableTextureView?.isReversedLeft = false
                    }

                    if (_rotationDegree.value == 360F) {
                        binding.reverseUpDownButton.setImageResource(R.drawable.ico_flip)
                        zoomableTextureView?.setIsReversed(false)

                        binding.reverseLeftRightButton.setImageResource(R.drawable.ico_mirror)
                        zoomableTextureView?.isReversedLeft = false
                    }
                } else {
                    if (_rotationDegree.value == -180F) {
                        binding.reverseUpDownButton.setImageResource(R.drawable.ico_flip)
                        zoomableTextureView?.setIsReversed(false)

                        binding.reverseLeftRightButton.setImageResource(R.drawable.ico_mirror_on)
                        zoomableTextureView?.isReversedLeft = true
                    }

                    if (_rotationDegree.value == 0F) {
                        binding.reverseUpDownButton.setImageResource(R.drawable.ico_flip)
                        zoomableTextureView?.setIsReversed(false)

                        binding.reverseLeftRightButton.setImageResource(R.drawable.ico_mirror_on)
                        zoomableTextureView?.isReversedLeft = true
                    }

                    if (_rotationDegree.value == -360F) {
                        binding.reverseUpDownButton.setImageResource(R.drawable.ico_flip)
                        zoomableTextureView?.setIsReversed(false)

                        binding.reverseLeftRightButton.setImageResource(R.drawable.ico_mirror_on)
                        zoomableTextureView?.isReversedLeft = true
                    }
                }
            }
        })

        binding.liveVideoAc.setDropDownBackgroundDrawable(
            ResourcesCompat.getDrawable(
                this@LiveVideoActivity.resources,
                R.drawable.selector_dropdown_border,
                null
            )
        )

        // Camera switching from the dropdown happens in LiveVideoActivityItemClickListener.
        binding.liveVideoAc.onItemClickListener = LiveVideoActivityItemClickListener(this)
    }

    override fun onClick(view: View) {

        // 360의 경우 reset
        // 아닌경우 회전
        when (view.id) {
            R.id.arrow_btn -> {
                onBackPressed()
            }
            R.id.full_screen_button -> {
                val displayMetrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(displayMetrics)
                Timber.d("full width: " + displayMetrics.widthPixels)
                Timber.d("full height: " + displayMetrics.heightPixels)

                val decorViewWidth = window.decorView.width
                val decorViewHeight = window.decorView.height

                Timber.d("full sw: $decorViewWidth")
                Timber.d("full sh: $decorViewHeight")

                // params and lp are the same LayoutParams object, so the MATCH_PARENT values set
                // below are the ones that stay. liveVideoFl is assigned in createPlayer before
                // play, and this button is enabled only after onPlay.
                val params = liveVideoFl!!.layoutParams
                val lp = liveVideoFl!!.layoutParams
                // Toggles between landscape and portrait. Only the switch into landscape also
                // resizes the frame and hides the status bar.
                if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else {
                    lp.width = displayMetrics.widthPixels
                    lp.height = displayMetrics.heightPixels
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT
                    window.setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                    )

                    val decorView: View = window.decorView
                    val uiOptions: Int =
                        View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    decorView.systemUiVisibility = uiOptions
                }
            }
            R.id.reverse_left_right_button -> {
                reverseLeftRight()
            }
            R.id.reverse_up_down_button -> {
                reverseUpDown()
            }
            // With exactly one of flip or mirror on, each tap turns the view by -90; with both or
            // neither it turns by +90. For example, with neither on, 270 becomes 360 and the
            // observer sees 360. Once the view is at ±360, the next tap sets the rotation to 0
            // without updating _rotationDegree.
            R.id.rotation_button -> {
                if (zoomableTextureView?.isReversed == true) {
                    if (zoomableTextureView?.isReversedLeft == true) {
                        if (zoomableTextureView?.rotation == 360F) {
                            zoomableTextureView?.rotation = 0F
                        } else {
                            _rotationDegree.value = zoomableTextureView?.rotation!! + 90F
                            zoomableTextureView?.rotation = _rotationDegree.value!!
                        }
                    } else {
                        if (zoomableTextureView?.rotation == -360F) {
                            zoomableTextureView?.rotation = 0F
                        } else {
                            _rotationDegree.value = zoomableTextureView?.rotation!! - 90F
                            zoomableTextureView?.rotation = _rotationDegree.value!!
                        }
                    }
                } else {
                    if (zoomableTextureView?.isReversedLeft == true) {
                        if (zoomableTextureView?.rotation == -360F) {
                            zoomableTextureView?.rotation = 0F
                        } else {
                            _rotationDegree.value = zoomableTextureView?.rotation?.minus(90F)
                            zoomableTextureView?.rotation = _rotationDegree.value!!
                        }
                    } else {
                        if (zoomableTextureView?.rotation == 360F) {
                            zoomableTextureView?.rotation = 0F
                        } else {
                            _rotationDegree.value = zoomableTextureView?.rotation?.plus(90F)
                            zoomableTextureView?.rotation = _rotationDegree.value!!
                        }
                    }
                }

            }
            R.id.zoom_in_ib -> {
                // Zooms in only while saveScale is below maxScale. adjustZoomIn returns the view's
                // matrix scaled about its centre, and setTransform applies it.
                if (zoomableTextureView?.saveScale!= null) {
                    if (zoomableTextureView?.saveScale!! < zoomableTextureView?.maxScale!!) {
                        val zoomInMatrix = zoomableTextureView?.saveScale?.let {
                            adjustZoomIn(
                                it
                            )
                        }
                        zoomableTextureView?.setTransform(zoomInMatrix)
                        zoomableTextureView?.invalidate()
                    }
                }

            }
            R.id.zoom_out_ib -> {
                // The mirror of zoom in: it acts only while saveScale is above minScale.
                if (zoomableTextureView?.saveScale != null) {
                    if (zoomableTextureView?.saveScale!! > zoomableTextureView?.minScale!!) {
                        val zoomOutMatrix = zoomableTextureView?.saveScale?.let {
                            adjustZoomOut(
                                it
                            )
                        }
                        zoomableTextureView?.setTransform(zoomOutMatrix)
                        zoomableTextureView?.invalidate()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        Timber.d("onResume >>>>>")

        // The immersive flags are applied again on every resume.
        hideSystemUI()

        // Fetches which cameras exist and fills the dropdown with the live_cam names whose flag
        // equals 1, in the order 0, 1, 2. For example, cam0=1, cam1=0 and cam2=1 give two entries,
        // names [0] and [2]. A dropdown position is then not a camera index, which is why the
        // click listener maps the picked name back to an index. A non-OK result only logs, and the
        // previous adapter is kept.
        SingleConsumers.subscribeAutoDispose(
            ClonAPIManager.getCamStateInfo(),
            CompositeDisposable(),
            { it ->
                if (!isFinishing) {
                    if ("OK".equals(it?.result, ignoreCase = true)) {

                        val result = it?.result
                        val msg = it?.msg
                        val camHave0 = it?.cam0
                        val camHave1 = it?.cam1
                        val camHave2 = it?.cam2

                        Timber.d("res.result >>>>> $result")
                        Timber.d("res.msg >>>>> $msg")
                        Timber.d("replace.msg >>>>> ${msg?.replace("\'\'", "")}")

                        var resultList = ArrayList<String>()

                        if (camHave0 != null) {
                            if (camHave0 == 1) {
                                resultList.add(resources.getStringArray(R.array.live_cam)[0])
                            }
                        }
                        if (camHave1 != null) {
                            if (camHave1 == 1) {
                                resultList.add(resources.getStringArray(R.array.live_cam)[1])
                            }
                        }
                        if (camHave2 != null) {
                            if (camHave2 == 1) {
                                resultList.add(resources.getStringArray(R.array.live_cam)[2])
                            }
                        }

                        binding.liveVideoAc.setAdapter(DropDown.dynamicInputList(this, resultList))
                    } else {
                        Timber.d("res?.msg >>>>> ${it?.msg}")
                    }
                }
            },
            {
                it.printStackTrace()
                Timber.d("error >>>>> $it")
            }
        )

        // The first player is started by stopVodThenCreatePlayer in onCreate, not here. The
        // HANDLE_MSG_CHANGE_VIEW_MODE sent below is not handled by LiveViewHandler.
        if (mFirstPlay) {
            mChannel = "1"
            mHandler.sendEmptyMessage(HANDLE_MSG_CHANGE_VIEW_MODE)
            mFirstPlay = false
        } else if (isOnPause) {
            // The player paused in onPause is neither released nor rebuilt here.
            isOnPause = false
            return
        } else {
            Timber.d("mFirstPlay >>>> $mFirstPlay")
            showLoading(true)
            // Release first, then rebuild through HANDLE_MSG_CREATE_PLAYER after 200 ms.
            // createPlayer asks changePreview for the stream address again.
            releasePlayer()
            // Recreate the player after a short delay
            mHandler.sendEmptyMessageDelayed(HANDLE_MSG_CREATE_PLAYER, CREATE_PLAYER_DELAY.toLong())
        }
    }

    // The flag set here makes the next onResume take the early return.
    override fun onPause() {
        super.onPause()
        mPlayer.pause()
        isOnPause = true
        isPlaying = false
    }

    // The dialog is cancelled before the window goes away, and the player is released before the
    // service is unbound.
    override fun onDestroy() {
        mOneButtonDialog?.cancel()
        releasePlayer()
        unbindService(mConnection)
        super.onDestroy()
    }


    // The top bar is shown in portrait and hidden in landscape, leaving the whole landscape screen
    // to the video.
    override fun onConfigurationChanged(newConfig: Configuration) {
        val layout = findViewById<LinearLayout>(R.id.ll_top)

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            layout.setVisibility(View.VISIBLE)
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layout.setVisibility(View.GONE)
        }
        super.onConfigurationChanged(newConfig)
    }

    // While loading, the surface frame is disabled as well as showing the spinner and the percent
    // text.
    fun showLoading(show: Boolean) {
        if (show) {
            mLoading!!.visibility = View.VISIBLE
            mVideoSurfaceFrame.isEnabled = false

            binding.loadingPercent.visibility = View.VISIBLE

        } else {
            mLoading!!.visibility = View.GONE
            mVideoSurfaceFrame.isEnabled = true

            binding.loadingPercent.visibility = View.GONE
        }
    }

    /**
     * 라이브 비디오 스트리밍을 실행시켜주는 메소드
     */
    private fun createPlayer() {
        // The changePreview message carries the stream address. Every pair of single quotes ('')
        // is removed from it before it is parsed as a Uri.
        SingleConsumers.subscribeAutoDispose(
            ClonAPIManager.changePreview(chId),
            CompositeDisposable(),
            { result ->
                if (!isFinishing) {
                    if ("OK".equals(result?.result, ignoreCase = true)) {

                        val res = result?.result
                        val msg = result?.msg
                        Timber.d("res.result >>>>> $res")
                        Timber.d("res.msg >>>>> $msg")
                        Timber.d("replace.msg >>>>> ${msg?.replace("\'\'", "")}")

                        val liveUrl = Uri.parse(msg?.replace("\'\'", "").toString())

                        // "--rtsp-tcp" is a libVLC option that makes RTSP run over TCP.
                        mPlayer.apply {
                            init(this@LiveVideoActivity,
                                mVideoSurfaceFrame,
                                liveUrl,
                                arrayListOf(
                                    "--rtsp-tcp"
                                ))

                            showSetupGuide(false)

                            setPlayerListener(this@LiveVideoActivity)
                            update()
                        }

                        // The texture view is taken as child 2 of the first child of the VLC
                        // layout. Only the pass with i == 0 does any work, and the loop ends once
                        // i reaches count. The casts throw if the player's view tree has another
                        // shape.
                        vlcVideoLayout = findViewById(R.id.video_surface)
                        vlcVideoLayout.apply {
                            post(Runnable {
                                Timber.d("vlcVideoLayout.measuredHeight >>>> ${this.height}")
                            })
                        }
                        val count: Int = vlcVideoLayout.childCount

                        var i = 0
                        while (i >= 0) {
                            if (i == 0) {
                                val v: FrameLayout = vlcVideoLayout.getChildAt(i) as FrameLayout
                                v.apply {
                                    post(Runnable {
                                        Timber.d("v.height >>>> ${this.height}")
                                    })
                                }

                                zoomableTextureView = v.getChildAt(2) as ZoomableTextureView
                                zoomableTextureView?.apply {
                                    post {
                                        Timber.d("customTextureView.height >>>> ${zoomableTextureView?.height}")
                                    }
                                }

                            }

                            if (i == count) {
                                break
                            }
                            i++
                        }

                        // Cached for the full-screen button.
                        liveVideoFl = findViewById(R.id.live_video_fl)

                        // Touch and the controls stay blocked until the player reports onPlay.
                        mPlayer.play()
                        showLoading(false)
                    } else {
                        Timber.d("res?.msg >>>>> ${result?.msg}")
                        showLoading(false)
                        setErrorOneButtonDialog(getString(R.string.streaming_connect_fail))
                    }
                }
            },
            {
                it.printStackTrace()
                Timber.d("error >>>>> $it")
                showLoading(false)

                setErrorOneButtonDialog(getString(R.string.streaming_connect_fail))
            }
        )
    }

    private fun releasePlayer() {
        // The listener is removed only once. Setting the field to null makes later calls skip this
        // block.
        if (mOnLayoutChangeListener != null) {
            mVideoSurfaceFrame.removeOnLayoutChangeListener(mOnLayoutChangeListener)
            mOnLayoutChangeListener = null
        }
        mPlayer.release()
    }

    fun setPreviewMode() {
        // The loading indicator stays up until a player callback hides it. LiveViewHandler takes
        // no action on this message.
        showLoading(true)
        mPlayer.stop()
        mHandler.sendEmptyMessage(HANDLE_MSG_START_CHANGE_PREVIEW)
    }

    // Steps "1" → "2" → "3" → "1"; any other value goes to "1". The player is then resumed.
    fun changeVideoTrack() {
        mChannel =  when (mChannel) {
            "1" -> "2"
            "2" -> "3"
            else -> "1"
        }
        mPlayer.play()
    }

    // Playback starts as soon as the media opens.
    override fun onOpened() {
        Timber.d("onOpened >> ")
        mPlayer.play()
    }

    // The buffer float is truncated for the label, so 57.8 shows as "57%". Below 100 the picture
    // is dimmed to 0.7 and the loading indicator is shown; exactly 100 hides it and restores full
    // opacity.
    override fun onBuffering(buffer: Float) {
        Timber.d("onBuffering >> $buffer")
        binding.loadingPercent.text = buffer.toInt().toString() + "%"
        zoomableTextureView?.alpha = 0.7F
        if (buffer == 100F) {
            showLoading(false)
            zoomableTextureView?.alpha = 1.0F

        } else {
            showLoading(true)

        }
    }

    override fun onESAdded(type: Int) {
        Timber.d("onESAdded >> $type")
        // Only type 1 is logged, along with the player's track for that type.
        when(type) {
            1 -> {
                Timber.d("onESAdded track >> ${mPlayer.track(type)}")
            }
        }
    }

    // This is the point where touch and all six controls are released. Each onPlay builds a new
    // controller anchored on live_video_fl, using the stored orientation preference (false if
    // unset). The controller is handed to the texture view together with the pinch callback.
    override fun onPlay() {
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        enabledControllerButton(true)

        isPlaying = true
        onEndReached = false
        Timber.d("onPlay >> ")

        showLoading(false)

        videoController = VideoControllerView(this)
        videoController!!.setMediaPlayer(this)
        videoController!!.setAnchorView(findViewById<FrameLayout>(R.id.live_video_fl), AppPreference.get("PREF_KEY_ORIENTATION", false))
        // While the controller dims the screen, the video drops to 0.7 opacity; it returns to 1.0
        // when the dim ends.
        videoController!!.setDimCallback(object : VideoControllerView.DimCallback {
            override fun isDimOn(isDim: Boolean) {
                Timber.d("isDim >>> $isDim")
                if(isDim) {
                    zoomableTextureView?.alpha = 0.7F
                } else {
                    zoomableTextureView?.alpha = 1.0F
                }
            }

        })

        zoomableTextureView?.setVideoControllerView(videoController)
        zoomableTextureView?.setPinchZoomCallback(this@LiveVideoActivity)
    }

    override fun onPaused() {
        isPlaying = false
        Timber.d("onPaused >> ")
        showLoading(false)
    }

    // The controller is shown so the user can start playback again. setIsFirst(true) is passed to
    // the texture view for the next start.
    override fun onStopped() {
        Timber.d("onStopped >> ")
        isPlaying = false
        mPlayer.stop()
        videoController?.show()
        zoomableTextureView?.setIsFirst(true)
        showLoading(false)
    }

    // The flag set here is what the controller reads through isOnEndReached.
    override fun onEndReached() {
        Timber.d("onEndReached >> ")
        onEndReached = true
        mPlayer.stop()
        showLoading(false)
    }

    // The latest time and duration are stored here; nothing else in this class reads them.
    override fun onTimeChange(time: Long, duration: Long) {
        timeVal = time
        durationVal = duration
    }

    override fun onSeek(seek: Float) {
        seekVal = seek
    }

    // Any player error leaves loading hidden and opens the dialog, whose OK button leaves the
    // screen.
    override fun onError() {
        Timber.d("onError >> ")
        isPlaying = false
        zoomableTextureView?.setIsFirst(true)
        showLoading(false)
        setErrorOneButtonDialog(getString(R.string.streaming_connect_fail))
    }

    // Together with the next four overrides, this tells the controller that pausing is allowed,
    // seeking and the seek bar are not, and the view always counts as full screen.
    override fun canPause(): Boolean {
        return true
    }

    override fun canSeekBackward(): Boolean {
        return false
    }

    override fun canSeekForward(): Boolean {
        return false
    }

    override fun canSeeSeekBar(): Boolean {
        return false
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun toggleFullScreen() {

    }

    // Always returns 0; the player property read above does not affect the result.
    // getCurrentPosition and getBufferPercentage also return 0.
    override fun getDuration(): Int {
        mPlayer.getMediaPlayer().vlcVout
        return 0
    }

    override fun getCurrentPosition(): Int {
        mPlayer.getMediaPlayer().media
        return 0
    }

    override fun seekTo(pos: Int) {
        Timber.d("seekTo pos: >>>>>>"+pos)
        mPlayer.setSeek(pos.toLong())
    }

    // start and pause set isPlaying themselves, so the controller sees the new state before the
    // player callback arrives.
    override fun start() {
        mPlayer.play()
        isPlaying = true
    }

    override fun pause() {
        mPlayer.pause()
        isPlaying = false
    }

    override fun isPlaying(): Boolean {
        return isPlaying
    }

    // Also clears isPlaying as a side effect of being queried.
    override fun isOnEndReached(): Boolean{
        isPlaying = false
        return onEndReached
    }

    override fun getBufferPercentage(): Int {
        return 0
    }

    // Holds the activity weakly, so a delayed message still queued does not keep a destroyed
    // activity alive; if it is gone the message is dropped. Only HANDLE_MSG_CREATE_PLAYER is acted on;
    // HANDLE_MSG_START_CHANGE_PREVIEW and HANDLE_MSG_CHANGE_VIEW_MODE fall through.
    private class LiveViewHandler(ref: LiveVideoActivity) : Handler() {
        private val mRef: WeakReference<LiveVideoActivity> = WeakReference<LiveVideoActivity>(ref)
        override fun handleMessage(msg: Message) {
            obtainMessage()
            val playerActivity = mRef.get() ?: return
            when (msg.what) {
                // recreate the player
                HANDLE_MSG_CREATE_PLAYER -> {
                    playerActivity.createPlayer()
                }
            }
        }
    }

    // Mirrors the picture by switching rotationY between 0 and 180. isReversedLeft and its icon
    // are toggled from their own previous value, not from rotationY. The Matrix is only logged.
    private fun reverseLeftRight() {
        val matrix = Matrix()
        Timber.d(" 그냥 matrix >>>>>>>>>>>> $matrix")

        if (zoomableTextureView?.rotationY == 0F) {
            zoomableTextureView?.rotationY = 180F
        } else {
            zoomableTextureView?.rotationY= 0F
        }

        if (zoomableTextureView?.isReversedLeft == true) {
            binding.reverseLeftRightButton.setImageResource(R.drawable.ico_mirror)
            zoomableTextureView?.isReversedLeft = false
        } else {
            binding.reverseLeftRightButton.setImageResource(R.drawable.ico_mirror_on)
            zoomableTextureView?.isReversedLeft = true
        }

        Timber.d(" reverseLeftRight matrix >>>>>>>>>>>> $matrix")
        Timber.d(" zoomableTextureView.height >>>>>>>>>>> ${zoomableTextureView?.height}")
    }

    // Toggles the vertical flip, with rotationX alternating between 0 and 180. isReversed is read
    // before the toggle, so the new flag and icon are the opposite of the old flag.
    private fun reverseUpDown() {
        var flipped = zoomableTextureView?.isReversed

        val matrix = Matrix()

        if (zoomableTextureView?.rotationX == 180F) {
            zoomableTextureView?.rotationX = 0F
        } else {
            zoomableTextureView?.rotationX = 180F
        }

        if (flipped == true) {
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

    private fun updateTextureViewScaling(viewWidth: Int, viewHeight: Int) {
        val param = zoomableTextureView?.getLayoutParams() as FrameLayout.LayoutParams
        param.width = viewHeight
        param.height = viewWidth

        param.gravity = Gravity.CENTER
        zoomableTextureView?.setLayoutParams(param)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    private fun hideSystemUI() {
        // Sticky immersive mode: status and navigation bars stay hidden.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    // Shows the system bars by removing all the flags
// except for the ones that make the content appear under the system bars.
    private fun showSystemUI() {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    }

    // Steps the scale down by 0.2, and a negative result becomes 1. At or below minScale the scale
    // is clamped and zoom out is disabled; below maxScale zoom in is enabled again. For example,
    // with minScale 1.0, 1.3 becomes 1.1, and the next tap gives 0.9, clamped to 1.0. The view's
    // matrix is then set to a uniform scale about its centre: for a width of 1081, Int divided by
    // Float gives 540.5.
    private fun adjustZoomOut(saveScale: Float): Matrix {
        val matrix = zoomableTextureView?.matrix
        var newScale = saveScale - 0.2f

        if(newScale < 0) {
            newScale = 1f
        }

        if(newScale < zoomableTextureView?.minScale!! || newScale == zoomableTextureView?.minScale) {
            newScale = zoomableTextureView?.minScale!!
            binding.zoomOutIb.isEnabled = false
            binding.zoomOutIb.setImageResource(R.drawable.ico_zoom_out_disabled)
        }

        if(newScale < zoomableTextureView?.maxScale!!) {
            binding.zoomInIb.isEnabled = true
            binding.zoomInIb.setImageResource(R.drawable.ico_zoom_in)
        }

        Timber.d("ZoomOut newScale>>>>> $newScale")

        zoomableTextureView?.saveScale = newScale

        matrix?.setScale(
            newScale,
            newScale,
            zoomableTextureView?.width!!/2.toFloat(),
            zoomableTextureView?.height!!/2.toFloat()
        )
        return matrix!!
    }

    // Steps the scale up by 0.2 and clamps at maxScale. Because of float steps, the value can
    // overshoot: with maxScale 3.0, 2.9 becomes 3.1, which is clamped to 3.0, and zoom in is
    // disabled. Any result above minScale re-enables zoom out. setScale replaces the whole matrix,
    // so earlier translation is dropped.
    private fun adjustZoomIn(saveScale: Float): Matrix {
        val matrix = zoomableTextureView?.matrix

        var newScale = saveScale + 0.2f

        if(newScale > zoomableTextureView?.maxScale!! || newScale == zoomableTextureView?.maxScale) {
            newScale = zoomableTextureView?.maxScale!!
            binding.zoomInIb.isEnabled = false
            binding.zoomInIb.setImageResource(R.drawable.ico_zoom_in_disabled)
        }

        if(newScale > zoomableTextureView?.minScale!!) {
            binding.zoomOutIb.isEnabled = true
            binding.zoomOutIb.setImageResource(R.drawable.ico_zoom_out)
        }


        Timber.d("ZoomIn newScale>>>>> $newScale")
        zoomableTextureView?.saveScale = newScale
        Timber.d("zoom in matrix >>>>>>>>>>>>>> $matrix")
        matrix?.setScale(
            newScale,
            newScale,
            zoomableTextureView?.width!! / 2.toFloat(),
            zoomableTextureView?.height!!/2.toFloat()
        )
        Timber.d("zoom in set sc matrix >>>>>>>>>>>>>> $matrix")
        return matrix!!
    }

    private fun getTestVideoPath(): String {
        val baseDir = File(BBXlib.apiConfig.basePath)
        if (!baseDir.exists()) baseDir.mkdirs()
        val folder = File(baseDir.absolutePath + "/clon7000")
        if (!folder.exists()) folder.mkdirs()

        val videoFile = File(folder.absolutePath + "/R_2021_11_02_10_34_18_T_N.avi")
        return videoFile.absolutePath
    }

    // After a pinch, both zoom buttons are recomputed from saveScale. Zoom in is disabled at
    // maxScale or above, and zoom out at minScale or below.
    override fun onChangePinchZoom() {
        Timber.d("zoomableTextureView.saveScale >>> ${zoomableTextureView?.saveScale!!}")

        if(zoomableTextureView?.saveScale!! >= zoomableTextureView?.maxScale!!) {
           binding.zoomInIb.isEnabled = false
            binding.zoomInIb.setImageResource(R.drawable.ico_zoom_in_disabled)
        } else {
            binding.zoomInIb.isEnabled = true
            binding.zoomInIb.setImageResource(R.drawable.ico_zoom_in)
        }

        if(zoomableTextureView?.saveScale!! > zoomableTextureView?.minScale!!) {
            binding.zoomOutIb.isEnabled = true
            binding.zoomOutIb.setImageResource(R.drawable.ico_zoom_out)
        } else {
            binding.zoomOutIb.isEnabled = false
            binding.zoomOutIb.setImageResource(R.drawable.ico_zoom_out_disabled)
        }
    }

    // Builds a new dialog on every call and stores it in mOneButtonDialog. It cannot be cancelled.
    // OK dismisses it and goes through onBackPressed, which also sends the VOD stop request.
    fun setErrorOneButtonDialog(errorMessage: String) {
        if (isFinishing) return

        mOneButtonDialog = CustomOneButtonDialog(this, object : CustomDialogInterface {
                override fun onClickOkBtn() {
                    mOneButtonDialog?.dismiss()

                    onBackPressed()
                }

                override fun onClickCancelBtn() {
                }
            }).also { it.create() }

        mOneButtonDialog?.setTitle(errorMessage)

        mOneButtonDialog?.let {
            it.setOkBtn(getString(R.string.ok_text))
        }
        mOneButtonDialog?.setCancelable(false)

        showOneButtonDialog(mOneButtonDialog!!, 0.8)
    }

    // The width is set after show, as widthRatio of the display width: for example, 1080 × 0.8
    // gives 864 px.
    private fun showOneButtonDialog(mDialog: CustomOneButtonDialog, widthRatio: Double) {
        if (isFinishing) return

        mDialog.show()
        val display = (getSystemService(WINDOW_SERVICE) as WindowManager).defaultDisplay

        val size = Point()
        display.getSize(size)

        val deviceWidth = size.x

        val window = mDialog.window
        val layoutParams = window?.attributes

        layoutParams?.width = (deviceWidth * widthRatio).toInt()

        window?.attributes = layoutParams as WindowManager.LayoutParams
    }

    // The ping time preference is written before the bind. BIND_AUTO_CREATE starts the service if
    // needed, and mConnection registers mCallback once the binder arrives.
    override fun onStart() {
        super.onStart()

        Timber.d("onStart >>>>")

        AppPreference.set("PREF_KEY_PING_TIME", 30000)
        val intent = Intent(this, PingService::class.java)
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE)
    }

    override fun onStop() {
        super.onStop()
        Timber.d("onStop >>>>")
    }

    private val mConnection = object : ServiceConnection {
        // The binder is cast to PingService.MyBinder, so the service must return that type.
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            val binder = service as PingService.MyBinder
            pingService = binder.pingService
            pingService.registerCallback(mCallback)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
        }
    }

    // 서비스에서 클라이언트로 데이터를 전달하기 위한 interface를 구현한다.
    val mCallback: PingService.ICallback = object : PingService.ICallback {
        // Each bad ping opens a new dialog. Unlike setConnectStateUi, there is no first-time guard
        // here.
        override fun remoteCall(isPingGood: Boolean) {
            Timber.d("isPingGood >>>> $isPingGood")
            if (!isPingGood) setErrorOneButtonDialog(getString(R.string.dialog_connection_title))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        Timber.d("onSaveInstanceState >>>")
        super.onSaveInstanceState(outState)
        outState.putInt(CH_DATA, chId)
    }

    // createPlayer runs whether VODStop answers OK or not. Only a failed request skips it and
    // shows the streaming error instead.
    fun stopVodThenCreatePlayer() {
        SingleConsumers.subscribeAutoDispose(
            ClonAPIManager.VODStop(),
            CompositeDisposable(),
            { result ->
                if (!isFinishing) {
                    if ("OK".equals(result?.result, ignoreCase = true)) {
                        val resultCode = result?.result
                        val resultMessage = result?.msg
                        Timber.d("VODStop result >>>> $resultCode")
                        Timber.d("VODStop msg >>>> $resultMessage")

                        createPlayer()
                    } else {
                        createPlayer()
                    }
                }
            },
            {
                it.printStackTrace()
                Timber.d("error >>>>> $it")
                setErrorOneButtonDialog(getString(R.string.streaming_connect_fail))
            }
        )
    }

    // Covers the zoom, flip, mirror, rotation and full-screen controls; the back arrow is not
    // affected.
    fun enabledControllerButton(isEnabled: Boolean) {
        binding.zoomInIb.isEnabled = isEnabled
        binding.zoomOutIb.isEnabled = isEnabled
        binding.reverseUpDownButton.isEnabled = isEnabled
        binding.reverseLeftRightButton.isEnabled = isEnabled
        binding.rotationButton.isEnabled = isEnabled
        binding.fullScreenButton.isEnabled = isEnabled
    }

    // The VOD stop is sent without waiting for a reply, and the activity leaves at once.
    override fun onBackPressed() {
        vodStop()
        super.onBackPressed()
    }

    private fun vodStop() {
        SingleConsumers.subscribeAutoDispose(
            ClonAPIManager.VODStop(),
            CompositeDisposable(),
            {

            },
            {
                it.printStackTrace()
            }
        )
    }

    override fun onConnectionStateChange(isConnected: Boolean) {
        setConnectStateUi(isConnected)
    }

    // Only disconnects are acted on, and isFirstPopUpOn limits them to a single dialog.
    override fun setConnectStateUi(isConnected: Boolean) {
        if (!isConnected) {
            if (isFirstPopUpOn) {
                isFirstPopUpOn = false
                setErrorOneButtonDialog(getString(R.string.dialog_connection_title))
            }
        }
    }
}
