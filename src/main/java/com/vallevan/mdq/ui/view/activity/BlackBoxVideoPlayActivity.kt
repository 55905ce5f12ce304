/*
 * Full-screen player for recorded camera clips, playing either a file on the device or a stream
 * served by the recorder (vod mode) through BBXPlayer. onCreate reads the clip and its
 * neighbouring clips from the intent. In vod mode it stops any earlier VOD session first.
 * createPlayer then either asks the API to start VOD and opens an RTSP address derived from the
 * API base URL, or opens the local path directly. BBXPlayer events drive the spinner, the control
 * locking and the VideoControllerView that onPlay builds. Rotation, mirroring, flipping and button
 * zoom act on the ZoomableTextureView found inside the player layout. Moving to another clip
 * finishes this activity and starts a new player activity with fresh extras.
 */
package com.vallevan.mdq.ui.view.activity

import android.annotation.SuppressLint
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
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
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
import com.vallevan.mdq.service.PingService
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
 * Milliseconds between releasing the player in onResume and the PlayerHandler message that
 * recreates it.
 */
const val SAVE_CREATE_PLAYER_DELAY = 200

/**
 * Posted by setPreviewMode after the player is stopped.
 */
const val SAVE_HANDLE_MSG_START_CHANGE_PREVIEW = 4001

/**
 * Posted once, on the first onResume.
 */
const val SAVE_HANDLE_MSG_CHANGE_VIEW_MODE = 4002

const val SAVE_HANDLE_MSG_CREATE_PLAYER = 3001

const val SAVE_HIDE_LOADING_DELAY: Int = 5000

const val SAVE_HANDLE_MSG_HIDE_LOADING = 5001

/**
 * Serves as the controller's MediaPlayerControl, so VideoControllerView reads position, duration
 * and play state from here. It is also the BBXPlayer event listener and the pinch-zoom callback
 * that keeps the zoom buttons in step with gestures.
 */
class BlackBoxVideoPlayActivity : BaseActivity(), View.OnClickListener, VideoControllerView.MediaPlayerControl,
BBXPlayerListener, ZoomableTextureView.PinchZoomCallback{

  private lateinit var binding: ActivityBlackboxVideoPlayBinding
  private var savedPosition: Int = 0
  private lateinit var ch: String
  /**
   * Channel-type parameter kept as a decimal string. getVOD receives type.toInt(), so a
   * non-numeric value throws NumberFormatException.
   */
  internal lateinit var type: String
  /**
   * Clip file name. onCreate splits it on '_' and needs at least eight parts, or index 7 throws.
   */
  internal lateinit var name: String
  private lateinit var dateTime: String
  private lateinit var localUrl: String
  /**
   * Holds "vod", or "local_file" as set by the next/previous handlers. onCreate overwrites it from
   * the play_mode extra. A missing extra becomes the text "null" through toString, which every
   * check treats as non-vod.
   */
  internal var mMode: String = "play_mode"

  /**
   * Set by onPause and cleared by the next onResume. That resume then keeps the existing player
   * instead of rebuilding it.
   */
  private var isOnPause = false
  /**
   * Position of the current clip in fileLists. The next/previous buttons move it and pass it to
   * the new activity.
   */
  private var fileIndex = 0
  /**
   * Upper bound that leftButton checks fileIndex against. It comes from the intent, not from
   * fileLists.size.
   */
  private var totalSize = 0
  private var timeVal = 0L
  private var durationVal = 0L
  private var seekVal = 0.0f
  private var mLoading: ProgressBar? = null
  var pauseBtn : ImageButton? = null

  /**
   * Camera track index passed to getVOD and mPlayer.track. It survives recreation under CH_DATA in
   * the saved state.
   */
  var trackId = 0
  var isLoading = false
  /**
   * Starts false in vod mode until onOpened, or a failure path through enabledControllerButton,
   * turns it on.
   */
  var isBackPressedEnabled = false

  var direction: Int = 0
  /**
   * The no-argument Handler constructor binds to the looper of the thread building the activity,
   * which is the main thread.
   */
  private val mHandler = PlayerHandler(this)
  private lateinit var mVideoSurfaceFrame: ViewGroup
  private lateinit var fileLists: ArrayList<FileItem>
  /**
   * One player object for the whole activity. After releasePlayer, createPlayer calls init on it
   * again.
   */
  internal val mPlayer = BBXPlayer()
  internal var isPlaying = false
  private var mFirstPlay = true
  var isFull = false
  var isFullKey = false
  /**
   * Lets setConnectStateUi show the disconnection dialog at most once per activity instance.
   */
  private var isFirstPopUpOn = true

  /**
   * Last angle chosen by the rotation button, in steps of 90 degrees. It can go negative, and the
   * observer in onCreate reacts to specific values.
   */
  private val _rotationDegree = MutableLiveData<Float?>()
  val rotationDegree: LiveData<Float?>
    get() = _rotationDegree

  /**
   * This runs before observe in onCreate, so the observer receives 0 once the activity starts.
   * That has an effect only if the view is already flipped.
   */
  init {
    _rotationDegree.value = 0f
  }
  /**
   * Set by onEndReached and cleared by onPlay. The controller reads it through isOnEndReached.
   */
  private var onEndReached = false
  /**
   * While true, onStopped keeps the spinner up instead of showing the controller.
   */
  var isChannelChange = false
  internal lateinit var videoController: VideoControllerView
  private var pingService: PingService? = null
  /**
   * The texture view that BBXPlayer places inside the VLC layout. It stays null until createPlayer
   * finds it, so the ?. calls before then do nothing.
   */
  private var zoomableTextureView: ZoomableTextureView? = null
  private var videoSurfaceFl: FrameLayout? = null
  private var liveVideoFl: FrameLayout? = null
  /**
   * Order matters here. The saved bundle is read before the intent. The play mode decides whether
   * controls start locked. camTotalCount must be set before onResume builds the VOD track list. In
   * vod mode the player is created only from the VODStop reply.
   */
  @SuppressLint("RestrictedApi")
  override fun onCreate(savedInstanceState: Bundle?) {

    super.onCreate(savedInstanceState)
    Timber.d("onCreate >>>>")
    binding = DataBindingUtil.setContentView(this, R.layout.activity_blackbox_video_play)

    overridePendingTransition(R.anim.none,R.anim.horizon_exit)
    mLoading = findViewById(R.id.loading_blackbox_video)
    pauseBtn = findViewById(R.id.pause)
    liveVideoFl = findViewById(R.id.live_video_fl)
    // trackId is restored before createPlayer runs, so the VOD request asks for the same camera as
    // before recreation.
    if (savedInstanceState != null) {
      val chData = savedInstanceState.getInt(CH_DATA)
      Timber.d("trackId >>> $trackId")
      trackId = chData
      isFullKey = savedInstanceState.getBoolean(VIEW_MODE)
    }
    mMode = intent.getStringExtra("play_mode").toString()
    // The !! makes a missing ch, type, name, date_time, local_url or file_list extra throw
    // NullPointerException, so every launcher must supply all of them.
    ch = intent.getStringExtra("ch")!!
    type = intent.getStringExtra("type")!!
    name = intent.getStringExtra("name")!!
    dateTime = intent.getStringExtra("date_time")!!
    localUrl = intent.getStringExtra("local_url")!!
    fileIndex = intent.getIntExtra("file_index", 0)
    totalSize = intent.getIntExtra("total_size", 0)
    fileLists = intent.getParcelableArrayListExtra<FileItem>("file_list")!!
    if (mMode=="vod") {
      // The whole window ignores touches while the stream opens. onOpened clears this flag and
      // re-enables the controls.
      window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
      enabledControllerButton(false)
    } else {
      isBackPressedEnabled = true
    }

    // The 8th '_'-separated part of the file name holds the camera layout (S/D/other)
    val tempType = name.split("_")[7]

    // Example: if the eighth part is "D", this gives 2 cameras. Any value other than S or D gives
    // 3.
    camTotalCount = if(tempType.equals("S")) 1
    else if (tempType.equals("D")) 2
    else 3

    window.setFlags(
      WindowManager.LayoutParams.FLAG_FULLSCREEN,
      WindowManager.LayoutParams.FLAG_FULLSCREEN
    )

    supportActionBar?.hide() //hide actionBar

    this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    binding.liveVideoAc.setTextColor(getColor(R.color.inputTextColor))
    mVideoSurfaceFrame = findViewById(R.id.video_surface_frame)

    if (mMode == "vod") {
      // Any earlier VOD session is stopped before createPlayer requests a new one.
      SingleConsumers.subscribeAutoDispose(
        ClonAPIManager.VODStop(),
        CompositeDisposable(),
        { res ->
          if (!isFinishing) {
            // Both branches create the player, so a non-OK stop reply does not block playback.
            // Only a request error shows the failure dialog.
            if ("OK".equals(res?.result, ignoreCase =  true)) {
              Timber.d("VODStop result >>>> ${res?.result}")
              Timber.d("VODStop msg >>>> ${res?.msg}")
              createPlayer()
            } else {
              createPlayer()
            }
          }
        },
        { error ->
          error.printStackTrace()
          Timber.d("error >>>>> $error")
          setErrorOneButtonDialog(getString(R.string.streaming_connect_fail))
        })
    } else {
      createPlayer()
    }

    binding.liveVideoAc.setText(getString(R.string.front))
    // Zoom starts at the minimum scale, so zoom out starts disabled.
    binding.zoomOutIb.isEnabled = false


    binding.arrowBtn.setOnClickListener(this)
    binding.zoomOutIb.setOnClickListener(this)
    binding.zoomInIb.setOnClickListener(this)
    binding.reverseUpDownButton.setOnClickListener(this)
    binding.reverseLeftRightButton.setOnClickListener(this)
    binding.rotationButton.setOnClickListener(this)
    binding.fullScreenButton.setOnClickListener(this)

    //export
    binding.export?.run {
      setOnClickListener(this@BlackBoxVideoPlayActivity)
      // Export and delete work on the file on the device, so both are hidden in vod mode.
      visibility = if (mMode != "vod") View.VISIBLE else View.GONE
    }

    //delete
    binding.delete?.run {
      setOnClickListener(this@BlackBoxVideoPlayActivity)
      visibility = if (mMode != "vod") View.VISIBLE else View.GONE
    }

    // Acts only while the view is flipped upside down. At certain angles it clears the flip flag
    // and sets the mirror flag and both icons. Which angles do this depends on whether mirroring
    // is on. Only the flags and icons change here; rotationX and rotationY are left as they are.
    _rotationDegree.observe(this) {
      Timber.d("_rotationDegree >>>>>>>> ${_rotationDegree.value}")
      if (zoomableTextureView?.isReversed == true) {
        if (zoomableTextureView?.isReversedLeft == true) {
          // Example: mirrored and flipped at -360, mirroring stays on. At 0, 180 or 360, mirroring
          // is turned off.
          if (_rotationDegree.value == -360f) {
            binding.reverseUpDownButton.setImageResource(R.drawable.ico_flip)
            zoomableTextureView?.setIsReversed(false) // Set the flag to false
            binding.reverseLeftRightButton.setImageResource(R.drawable.ico_mirror_on)
            zoomableTextureView?.isReversedLeft = true
          }
          if (_rotationDegree.value == 180f) {
            binding.reverseUpDownButton.setImageResource(R.drawable.ico_flip)
            zoomableTextureView?.setIsReversed(false) // Set the flag to false
            binding.reverseLeftRightButton.setImageResource(R.drawable.ico_mirror)
            zoomableTextureView?.isReversedLeft = false
          }
          if (_rotationDegree.value == 0f) {
            binding.reverseUpDownButton.setImageResource(R.drawable.ico_flip)
            zoomableTextureView?.setIsReversed(false) // Set the flag to false
            binding.reverseLeftRightButton.setImageResource(R.drawable.ico_mirror)
            zoomableTextureView?.isReversedLeft = false
          }
          if (_rotationDegree.value == 360f) {
            binding.reverseUpDownButton.setImageResource(R.drawable.ico_flip)
            zoomableTextureView?.setIsReversed(false) // Set the flag to false
            binding.reverseLeftRightButton.setImageResource(R.drawable.ico_mirror)
            zoomableTextureView?.isReversedLeft = false
          }
        } else {
          // Flipped but not mirrored: at -180, 0 or -360, the flip flag is cleared and mirroring
          // is switched on.
          if (_rotationDegree.value == -180f) {
            binding.reverseUpDownButton.setImageResource(R.drawable.ico_flip)
            zoomableTextureView?.setIsReversed(false) // Set the flag to false
            binding.reverseLeftRightButton.setImageResource(R.drawable.ico_mirror_on)
            zoomableTextureView?.isReversedLeft = true
          }
          if (_rotationDegree.value == 0f) {
            binding.reverseUpDownButton.setImageResource(R.drawable.ico_flip)
            zoomableTextureView?.setIsReversed(false) // Set the flag to false
            binding.reverseLeftRightButton.setImageResource(R.drawable.ico_mirror_on)
            zoomableTextureView?.isReversedLeft = true
          }
          if (_rotationDegree.value == -360f) {
            binding.reverseUpDownButton.setImageResource(R.drawable.ico_flip)
            zoomableTextureView?.setIsReversed(false) // Set the flag to false
            binding.reverseLeftRightButton.setImageResource(R.drawable.ico_mirror_on)
            zoomableTextureView?.isReversedLeft = true
          }
        }
      }
    }


    binding.dateTimeText.text = dateTime

    binding.liveVideoAc.setDropDownBackgroundDrawable(ResourcesCompat.getDrawable(resources, R.drawable.selector_dropdown_border, null))

    // In vod mode createPlayer has not run yet, because it waits for the VODStop reply. So this
    // only resets the spinner before that reply arrives.
    showLoading(false)

    // Camera selection from the dropdown is handled by a separate listener class that holds this
    // activity.
    binding.liveVideoAc.onItemClickListener = BlackBoxVideoPlayActivityItemClickListener(this)



  }


  /**
   * Assigned in createPlayer and read there right after mPlayer.init.
   */
  private lateinit var vlcVideoLayout: VLCVideoLayout


  override fun onClick(view: View) {

    when (view.id) {
      R.id.arrow_btn -> {
        // The back arrow clears the stored landscape flag before leaving, the same as
        // onBackPressed.
        AppPreference.set("PREF_KEY_ORIENTATION", false)
        onBackPressed()
      }
      R.id.delete -> {
        val text = getString(R.string.video_delete_check)
        showTwoButtonDialog(text, {
          // The elvis branch covers a null list entry. fileIndex must be inside fileLists, or the
          // lookup throws.
          val item = fileLists[fileIndex] ?: run {
              showOneButtonDialog(getString(R.string.video_delete_no_permission))
            return@showTwoButtonDialog
          }

          // Uses the item's own File if it has one. Otherwise it builds the path from the base
          // folder and the file name.
          val f = item.origin ?: File(ClonFileManager.getBasePath(), item.fileName)
          if (!f.exists()) {
              showOneButtonDialog(getString(R.string.video_delete_no_permission))
          } else if (f.delete()) {
            // After a successful delete, the dialog's OK action finishes this screen.
            showOneButtonDialog(
              getString(R.string.video_delete_success_move_list),
              ok = BlackBoxVideoPlayActivityFinishAction(this@BlackBoxVideoPlayActivity))
          } else {
              showOneButtonDialog(getString(R.string.video_delete_no_permission))
          }
        })
      }
      R.id.export -> {
        val text = getString(R.string.export_video_file)
        showTwoButtonDialog(text, {
          onExport(this@BlackBoxVideoPlayActivity, fileLists[fileIndex])
        }, BlackBoxVideoPlayActivityNoopAction)
      }
      R.id.full_screen_button ->  {
        changeFullScreen()

      }
      R.id.reverse_left_right_button ->  reverseLeftRight()
      R.id.reverse_up_down_button ->  reverseUpDown()
      // Each press adds 90 degrees when neither flip nor mirror is on, or when both are. The other
      // two combinations subtract 90. At +360 or -360 (by direction) the view resets to 0, and
      // _rotationDegree keeps its last stepped value. Example with no flip or mirror: 0, 90, 180,
      // 270, 360, then 0.
      R.id.rotation_button -> {
        if (zoomableTextureView?.isReversed == true) {
          if (zoomableTextureView?.isReversedLeft == true) {
            if (zoomableTextureView?.rotation == 360f) {
              zoomableTextureView?.rotation = 0f
            } else {
              _rotationDegree.value = zoomableTextureView?.rotation!! + 90
              zoomableTextureView?.rotation = _rotationDegree.value!!
            }
          } else {
            if (zoomableTextureView?.rotation == -360f) {
              zoomableTextureView?.rotation = 0f
            } else {
              _rotationDegree.value = zoomableTextureView?.rotation!! - 90
              zoomableTextureView?.rotation = _rotationDegree.value!!
            }

          }
        } else {
          if(zoomableTextureView?.isReversedLeft ==true) {
            if (zoomableTextureView?.rotation == -360f) {
              zoomableTextureView?.rotation = 0f
            } else {
              _rotationDegree.value = zoomableTextureView?.rotation?.minus(90)
              zoomableTextureView?.rotation = _rotationDegree.value!!
            }
          } else {
            if (zoomableTextureView?.rotation == 360f) {
              zoomableTextureView?.rotation = 0f
            } else {
              _rotationDegree.value = zoomableTextureView?.rotation?.plus(90)
              zoomableTextureView?.rotation = _rotationDegree.value!!
            }

          }
        }


      }
      R.id.zoom_in_ib -> {
        // Acts only below maxScale. adjustZoomIn raises the scale and updates both button states.
        zoomableTextureView?.saveScale?.let {
          if (it<zoomableTextureView?.maxScale!!) {
            val newMatrix = adjustZoomIn(it)
            zoomableTextureView?.setTransform(newMatrix)
            zoomableTextureView?.invalidate()
          }
        }


      }
      R.id.zoom_out_ib -> {
        // Acts only above minScale. adjustZoomOut lowers the scale and updates both button states.
        zoomableTextureView?.saveScale?.let {
          if (it>zoomableTextureView?.minScale!!) {
            val newMatrix = adjustZoomOut(it)
            zoomableTextureView?.setTransform(newMatrix)
            zoomableTextureView?.invalidate()
          }
        }
      }




    }
  }


  /**
   * The first resume only selects channel 1 and posts the view-mode message. Later, a resume that
   * follows onPause keeps the paused player. Any other resume releases the player and recreates it
   * after SAVE_CREATE_PLAYER_DELAY.
   */
  override fun onResume() {
    super.onResume()
    Timber.d("onResume >>>>>")
    Timber.d("trackId >>>>> $trackId")

    hideSystemUI()
    // In vod mode the dropdown lists the first camTotalCount entries of live_cam; for example, 2
    // gives entries 0 and 1. For local files, onESAdded fills it instead.
    if (mMode == "vod") {
      tracks = mutableListOf()
      if(camTotalCount==1) {
        tracks.add(resources.getStringArray(R.array.live_cam)[0])
      } else if (camTotalCount==2) {
        tracks.add(resources.getStringArray(R.array.live_cam)[0])
        tracks.add(resources.getStringArray(R.array.live_cam)[1])
      } else {
        tracks.add(resources.getStringArray(R.array.live_cam)[0])
        tracks.add(resources.getStringArray(R.array.live_cam)[1])
        tracks.add(resources.getStringArray(R.array.live_cam)[2])
      }
      binding.liveVideoAc.setAdapter(DropDown.dynamicInputList(this, tracks))
    }
    if (mFirstPlay) {
      mChannel = "1"
      mHandler.sendEmptyMessage(SAVE_HANDLE_MSG_CHANGE_VIEW_MODE)
      mFirstPlay = false
    } else {
      if (isOnPause) {
        isOnPause = false
      } else {
        Timber.d("releasePlayer isOnPause >>>>>>>>>>")
        showLoading(true)
        releasePlayer()
        // Re-creation is delayed 200 ms after releasePlayer. PlayerHandler turns the message
        // into a createPlayer call.
        mHandler.sendEmptyMessageDelayed(SAVE_HANDLE_MSG_CREATE_PLAYER, SAVE_CREATE_PLAYER_DELAY.toLong())

      }
    }
  }

  /**
   * Pauses the player rather than releasing it. isOnPause tells the next onResume not to rebuild
   * it.
   */
  override fun onPause() {
    super.onPause()
    mPlayer.pause()
    isOnPause = true
    isPlaying = false
  }

  override fun onDestroy() {
    // Cancels the most recent one-button dialog before the window goes away.
    mOneButtonDialog?.cancel()
    super.onDestroy()
  }

  /**
   * Called for configuration changes the activity handles itself. The top bar shows in portrait
   * and hides in landscape.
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
   * Keeps the spinner, isLoading and the texture view's loading flag in step. The percent label
   * shows only when show and loadingPercentVisible are both true. Hiding always hides the label.
   */
  internal fun showLoading(show: Boolean, loadingPercentVisible: Boolean = true) {
    if (show) {
      mLoading!!.visibility = View.VISIBLE
      isLoading = show
      zoomableTextureView?.run {
        setIsLoading(show)
      }

      if (loadingPercentVisible) {
        binding.loadingPercent?.visibility = View.VISIBLE
      } else {
        binding.loadingPercent?.visibility = View.GONE
      }
    } else {
      mLoading!!.visibility = View.GONE
      isLoading = show
      zoomableTextureView?.run {
        setIsLoading(show)
      }
      binding.loadingPercent?.visibility = View.GONE
    }
  }

  /**
   * Returns early once finishing, so late replies do not set up a player. In vod mode it asks
   * getVOD to start the stream for trackId, type and name. Only an OK reply opens the stream. Any
   * other reply, or a request error, hides the spinner, unlocks the controls and shows the failure
   * dialog. In local mode it opens localUrl at once.
   */
  private fun createPlayer() {
    if (isFinishing) return
    // The percent label is hidden because no buffering figure exists yet.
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
            if ("OK".equals(res?.result, ignoreCase =  true)) {
              Timber.d("getVOD res.result >>>>> ${res?.result}")
              Timber.d("getVOD res.msg >>>>> ${res?.msg}")
              // Build the RTSP stream address from the HTTP API address
              val replacedMsg = dynamicUrl
                .replace("http", "rtsp")
                .replace("8888", "8554")
                .replace("action/", "") + "ch0"
              Timber.d("replacedMsg >>>> $replacedMsg")

              // Each replace acts on every match in the base URL: "http" becomes "rtsp", "8888"
              // becomes "8554", and "action/" is removed. Then "ch0" is appended. The getVOD
              // reply's msg is only logged.
              val uri = Uri.parse(replacedMsg)
              // "--rtsp-tcp" is passed as a libVLC option, so the RTSP stream is received over
              // TCP.
              mPlayer.init(this, mVideoSurfaceFrame, uri, arrayListOf("--rtsp-tcp"))
              mPlayer.showSetupGuide(false)
              mPlayer.setPlayerListener(this)
              videoSurfaceFl = findViewById(R.id.video_surface_fl)
              vlcVideoLayout = findViewById(R.id.video_surface)
              // These posted blocks log sizes after layout, when real heights are known.
              vlcVideoLayout.post {
                Timber.d("vlcVideoLayout.measuredHeight >>>> ${vlcVideoLayout.height}")
              }
              val count = vlcVideoLayout.childCount
              // Only child 0 of the VLC layout is inspected. Its child at index 2 must be the
              // ZoomableTextureView, or the casts throw ClassCastException.
              for (i in 0..count) {
                if (i == 0) {
                  val v = vlcVideoLayout.getChildAt(i)
                  val f = v as FrameLayout
                  f.post {
                    Timber.d("v.height >>>> ${f.height}")
                  }
                  val customTextureView = f.getChildAt(2)
                  zoomableTextureView = customTextureView as ZoomableTextureView
                  zoomableTextureView!!.post {
                    Timber.d("customTextureView.height >>>> ${zoomableTextureView?.height}")
                  }
                }
              }
              mPlayer.play()

              // The spinner hides right after play. onBuffering shows it again until buffering
              // reaches 100.
              showLoading(false)

            } else {
              Timber.d("res?.msg >>>>> ${res?.msg}")
              showLoading(false)
              enabledControllerButton(true)
              setErrorOneButtonDialog(getString(R.string.streaming_connect_fail))
            }
          }
        },
        { error ->
          error.printStackTrace()
          Timber.d("error >>>>> $error")

          showLoading(false)
          enabledControllerButton(true)
          setErrorOneButtonDialog(getString(R.string.streaming_connect_fail))
        })
    } else {
      // Local mode has no network step. The path from the intent is opened directly, with no RTSP
      // options.
      val uri = Uri.fromFile(File(localUrl))
      mPlayer.init(this, mVideoSurfaceFrame, uri)
      mPlayer.showSetupGuide(false)
      mPlayer.setPlayerListener(this)
      vlcVideoLayout = findViewById(R.id.video_surface)
      val count = vlcVideoLayout.childCount
      for (i in 0..count) {
        if (i == 0) {
          val v = vlcVideoLayout.getChildAt(i)
          val f = v as FrameLayout
          val customTextureView = f.getChildAt(2)
          zoomableTextureView = customTextureView as ZoomableTextureView
        }
      }

      liveVideoFl = findViewById(R.id.live_video_fl)
      mPlayer.play()
      showLoading(false)
    }
  }


  /**
   * Removes and clears the layout listener if one is set, then returns mPlayer.release's result.
   * onResume does not check that result.
   */
  private fun releasePlayer(): Boolean {
    if (mOnLayoutChangeListener != null) {
      mVideoSurfaceFrame.removeOnLayoutChangeListener(mOnLayoutChangeListener)
      mOnLayoutChangeListener = null
    }
    return mPlayer.release()
  }

  /**
   * Stops playback with the spinner shown, then posts the preview message.
   */
  fun setPreviewMode() {
    showLoading(true)
    mPlayer.stop()
    mHandler.sendEmptyMessage(SAVE_HANDLE_MSG_START_CHANGE_PREVIEW)
  }


  fun changeVideoTrack() {
    // Cycles 1 to 2 to 3 to 1. Any other value, including null, becomes 1.
    mChannel = when (mChannel) {
      "1" -> "2"
      "2" -> "3"
      else -> "1"
    }
    mPlayer.play()
  }

  private var mChannel: String? = "1"
  /**
   * Keys for the saved-state bundle written in onSaveInstanceState.
   */
  val CH_DATA = "CH_DATA"
  val ACTIVITY_DIRECTION = "ACTIVITY_DIRECTION"
  val VIEW_MODE = "VIEW_MODE"
  var mOnLayoutChangeListener: View.OnLayoutChangeListener? = null
  var hasGetTrackLists = false
  var tracks = mutableListOf<String>()
  /**
   * Number of cameras in the clip (1, 2 or 3), set in onCreate from the name.
   */
  var camTotalCount = 1


  /**
   * First player event after opening. In vod mode it lifts the touch block and control lock set in
   * onCreate, then asks for playback.
   */
  override fun onOpened() {
    Timber.d("onOpened >> ")
    if (mMode == "vod") {
      window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
      enabledControllerButton(true)
    }
    mPlayer.play()
  }

  /**
   * buffer is a percentage. Each event first dims the video to 70% opacity. Exactly 100.0 hides
   * the spinner and restores full opacity; any other value shows the spinner with its label.
   * Example: 42.7 shows "42%", since toInt truncates.
   */
  override fun onBuffering(buffer: Float) {

    Timber.d("onBuffering >> $buffer")
    // The !! requires the layout to contain loadingPercent whenever buffering events arrive.
    binding.loadingPercent!!.text = buffer.toInt().toString() + "%"

    zoomableTextureView?.run {
      alpha = 0.7f
    }

    if (buffer == 100.0f) {
      showLoading(false)
      zoomableTextureView?.run {
        alpha = 1.0f
      }
    } else {
      showLoading(true)

    }
  }



  override fun onESAdded(type: Int) {
    Timber.d("onESAdded >> $type")

    // Only local files rebuild the camera dropdown from the player's tracks. Tracks with id -1 are
    // skipped, ids 0 to 2 map to live_cam names, and any other id adds an empty entry.
    when (type) {
      // video elementary stream
      1 -> {
        if (mMode == "local_file") {
          Timber.d("onESAdded track >> ${mPlayer.track(trackId)}")
          tracks = mutableListOf()
          for (track in mPlayer.getTrackList()) {
            if (track.id!=-1) {
              tracks.add(
                when (track.id) {
                  0 -> resources.getStringArray(R.array.live_cam)[0]
                  1 -> resources.getStringArray(R.array.live_cam)[1]
                  2 -> resources.getStringArray(R.array.live_cam)[2]
                  else -> ""
                }
              )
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
   * Builds a fresh VideoControllerView on every play event and wires all its callbacks into it. So
   * a replay replaces the earlier controller.
   */
  override fun onPlay() {
    isPlaying = true
    onEndReached = false
    Timber.d("onPlay >> ")
    showLoading(false)
    videoController = VideoControllerView(this)
    videoController.setMediaPlayer(this)

    videoController.setAnchorView(
      findViewById(R.id.live_video_fl),
      AppPreference.get("PREF_KEY_ORIENTATION", false)
    )

    // Prev is offered unless this is the last index, and next unless it is index 0. leftButton
    // moves to higher indexes and rightButton to lower ones.
    var isStartIndex = fileIndex == 0
    var isLastIndex = fileIndex == fileLists.lastIndex

    videoController.setCanNext(!isStartIndex)
    videoController.setCanPrev(!isLastIndex)
    videoController.setButtonCallback(object : VideoControllerView.ButtonCallback {
      // Steps to fileIndex + 1. It plays locally when the file exists and reaches the size
      // threshold for its type; otherwise it uses VOD. Either way it stops playback, finishes this
      // activity and starts a new player activity with the new index and the full list. If the
      // stored landscape flag is set, it starts the second activity class. Example: with totalSize
      // 5 at index 4, a press makes 5, which fails the bound, returns to 4 and shows a notice.
      override fun leftButton() {

        fileIndex++
        if (totalSize - 1 < fileIndex) {
          fileIndex--
          setOneButtonPopUpDialog(getString(R.string.no_last_file))
        } else {
          name = fileLists[fileIndex]?.fileName!!
          type = fileLists[fileIndex].chTypeToParams().toString()
          dateTime = fileLists[fileIndex]?.dateTime!!

          val localFile = File("${ClonFileManager.getBasePath()}${name}")
          Timber.d("localFile >>> $localFile")
          // Play locally only when the whole file has been downloaded
          if (localFile.exists() && if (type == "0") (localFile.length()>=188743680L) else (localFile.length()>=94371840L)) {

            name = fileLists[fileIndex]?.fileName!!
            type = fileLists[fileIndex].chTypeToParams().toString()
            dateTime = fileLists[fileIndex]?.dateTime!!

            localUrl = "${ClonFileManager.getBasePath()}${name}"

            Timber.d("localUrl >>> ${localUrl}")

            mPlayer.stop()
            finish()

            val playerIntent = if (AppPreference.get("PREF_KEY_ORIENTATION", false)) {
              Intent(this@BlackBoxVideoPlayActivity, BlackBoxVideoPlaySecondActivity::class.java)
            } else {
              Intent(this@BlackBoxVideoPlayActivity, BlackBoxVideoPlayActivity::class.java)
            }
            mMode = "local_file"
            playerIntent.putExtra("play_mode", mMode)
            playerIntent.putExtra("ch", ch)
            playerIntent.putExtra("type", type)
            playerIntent.putExtra("name", name)
            playerIntent.putExtra("date_time", dateTime)
            playerIntent.putExtra("local_url", localUrl)
            playerIntent.putExtra("file_index", fileIndex)
            playerIntent.putExtra("total_size", totalSize)
            playerIntent.putParcelableArrayListExtra("file_list", fileLists)
            startActivity(playerIntent)
            Timber.d(">>>>>>>>>>>>>>>>>>>>>>>>")
          } else {
            val dynamicUrl = BBXlib.apiConfig.baseUrl
            Timber.d("dynamicUrl >>>> $dynamicUrl")

            localUrl = ""

            mPlayer.stop()
            finish()
            // finish only schedules teardown, so the VOD stop request still goes out from this
            // instance.
            requestRtspStopResIgnore()

            val playerIntent = if (AppPreference.get("PREF_KEY_ORIENTATION", false)) {
              Intent(this@BlackBoxVideoPlayActivity, BlackBoxVideoPlaySecondActivity::class.java)
            } else {
              Intent(this@BlackBoxVideoPlayActivity, BlackBoxVideoPlayActivity::class.java)
            }
            mMode = "vod"
            playerIntent.putExtra("play_mode", mMode)
            playerIntent.putExtra("ch", ch)
            playerIntent.putExtra("type", type)
            playerIntent.putExtra("name", name)
            playerIntent.putExtra("date_time", dateTime)
            playerIntent.putExtra("local_url", localUrl)
            playerIntent.putExtra("file_index", fileIndex)
            playerIntent.putExtra("total_size", totalSize)
            playerIntent.putParcelableArrayListExtra("file_list", fileLists)
            startActivity(playerIntent)
          }
        }
      }

      // Moves toward index 0 the same way leftButton moves up. Example: at index 0 a press gives
      // -1, which is reset to 0 with the no-next notice.
      override fun rightButton() {

        fileIndex--
        if (fileIndex < 0) {
          fileIndex = 0
          setOneButtonPopUpDialog(getString(R.string.no_next_file))
        } else {
          name = fileLists[fileIndex]?.fileName!!
          type = fileLists[fileIndex].chTypeToParams().toString()
          dateTime = fileLists[fileIndex]?.dateTime!!

          val localFile = File("${ClonFileManager.getBasePath()}${name}")
          Timber.d("localFile >>> $localFile")
          // Play locally only when the whole file has been downloaded
          if (localFile.exists() && if (type == "0") (localFile.length()>=188743680L) else (localFile.length()>=94371840L)) {

            name = fileLists[fileIndex]?.fileName!!
            type = fileLists[fileIndex].chTypeToParams().toString()
            dateTime = fileLists[fileIndex]?.dateTime!!

            localUrl = "${ClonFileManager.getBasePath()}${name}"

            Timber.d("localUrl >>> ${localUrl}")

            mPlayer.stop()
            finish()

            val playerIntent = if (AppPreference.get("PREF_KEY_ORIENTATION", false)) {
              Intent(this@BlackBoxVideoPlayActivity, BlackBoxVideoPlaySecondActivity::class.java)
            } else {
              Intent(this@BlackBoxVideoPlayActivity, BlackBoxVideoPlayActivity::class.java)
            }
            mMode = "local_file"
            playerIntent.putExtra("play_mode", mMode)
            playerIntent.putExtra("ch", ch)
            playerIntent.putExtra("type", type)
            playerIntent.putExtra("name", name)
            playerIntent.putExtra("date_time", dateTime)
            playerIntent.putExtra("local_url", localUrl)
            playerIntent.putExtra("file_index", fileIndex)
            playerIntent.putExtra("total_size", totalSize)
            playerIntent.putParcelableArrayListExtra("file_list", fileLists)
            startActivity(playerIntent)
            Timber.d(">>>>>>>>>>>>>>>>>>>>>>>>")
          } else {
            val dynamicUrl = BBXlib.apiConfig.baseUrl
            Timber.d("dynamicUrl >>>> $dynamicUrl")

            localUrl = ""

            mPlayer.stop()
            finish()
            requestRtspStopResIgnore()

            val playerIntent = if (AppPreference.get("PREF_KEY_ORIENTATION", false)) {
              Intent(this@BlackBoxVideoPlayActivity, BlackBoxVideoPlaySecondActivity::class.java)
            } else {
              Intent(this@BlackBoxVideoPlayActivity, BlackBoxVideoPlayActivity::class.java)
            }
            mMode = "vod"
            playerIntent.putExtra("play_mode", mMode)
            playerIntent.putExtra("ch", ch)
            playerIntent.putExtra("type", type)
            playerIntent.putExtra("name", name)
            playerIntent.putExtra("date_time", dateTime)
            playerIntent.putExtra("local_url", localUrl)
            playerIntent.putExtra("file_index", fileIndex)
            playerIntent.putExtra("total_size", totalSize)
            playerIntent.putParcelableArrayListExtra("file_list", fileLists)
            startActivity(playerIntent)
          }
        }
      }
    })

    // The VOD skip behaviour lives in a separate callback class that holds this activity.
    videoController.setVodCallback(BlackBoxVideoPlayActivityVodCallback(this))
    videoController.setLocalFileCallback(object : VideoControllerView.LocalFileCallback {
      override fun leftSkip() {
        videoController.skipLeft()
      }

      override fun rightSkip() {
        videoController.skipRight()
      }
    })

    // Dims the video to 70% opacity while the controller dims, and restores full opacity
    // otherwise.
    videoController.setDimCallback(object : VideoControllerView.DimCallback {
      override fun isDimOn(isDim: Boolean) {
        Timber.d("isDim >>> ${isDim}")
        if (isDim) {
          zoomableTextureView?.run {
            alpha = 0.7f
          }
        } else {
          zoomableTextureView?.run {
            alpha = 1.0f
          }
        }

      }

    })
    if (mMode == "vod") {
      videoController.setIsVod(true)
    } else {
      videoController.setIsVod(false)
    }
    // The texture view gets the new controller and this pinch callback, so gestures update the
    // zoom buttons through onChangePinchZoom.
    zoomableTextureView?.setVideoControllerView(videoController)
    zoomableTextureView?.setPinchZoomCallback(this)
  }

  override fun onPaused() {
    isPlaying = false
    Timber.d("onPaused >> ")
    showLoading(false)

  }

  /**
   * In vod mode a stop event calls stop on the player again. Unless a channel change is in
   * progress, the controller is shown. The isInitialized check guards only the show call;
   * setIsFirst and hiding the spinner run regardless.
   */
  override fun onStopped() {
    Timber.d("onStopped >> ")
    isPlaying = false
    Timber.d("mMode >>>> $mMode")
    if (mMode == "vod") {
      mPlayer.stop()
    }
    Timber.d("isChannelChange >>> $isChannelChange")
    if (isChannelChange) {
      showLoading(true, false)
    } else {
      if (::videoController.isInitialized)
      videoController.show()
      zoomableTextureView?.run {
        setIsFirst(true)
      }
      showLoading(false)
    }
  }

  /**
   * Stops the player. In vod mode it calls getVOD again for the same clip and shows the controller
   * on an OK reply. The spinner is hidden right away, before that reply arrives.
   */
  override fun onEndReached() {
    Timber.d("onEndReached >> ")
    onEndReached = true
    mPlayer.stop()
    if (mMode == "vod") {

      val dynamicUrl = BBXlib.apiConfig.baseUrl

      SingleConsumers.subscribeAutoDispose(
        ClonAPIManager.getVOD(dynamicUrl, trackId, type.toInt(), name),
        CompositeDisposable(),
        { res ->
          if (!isFinishing) {
            if ("OK".equals(res?.result, ignoreCase =  true)) {
              Timber.d("getVOD res.result >>>>> ${res?.result}")
              Timber.d("getVOD res.msg >>>>> ${res?.msg}")
              videoController.show()
            } else {
              Timber.d("res?.msg >>>>> ${res?.msg}")
            }
          }
        },
        { error ->
          error.printStackTrace()
          Timber.d("error >>>>> $error")

        })
      showLoading(false)
    }
  }

  override fun onTimeChange(time: Long, duration: Long) {
    timeVal = time
    durationVal = duration
  }

  override fun onSeek(seek: Float) {
    Timber.d("onSeek >> $seek")
    seekVal = seek
  }

  /**
   * In either mode, shows the VOD failure dialog, whose OK goes back.
   */
  override fun onError() {
    Timber.d("onError >> ")
    isPlaying = false
    zoomableTextureView?.run {
      setIsFirst(true)
    }
    showLoading(false)
    setErrorOneButtonDialog(getString(R.string.vod_connect_fail))
  }

  /**
   * Controller play button. It sets isPlaying at once instead of waiting for onPlay.
   */
  override fun start() {
    Timber.d("MediaPayerController >>>> start")
    mPlayer.play()
    isPlaying = true
  }

  override fun pause() {
    Timber.d("MediaPayerController >>>> pause")
    mPlayer.pause()
    isPlaying = false
  }

  override fun getDuration(): Int {
    return mPlayer.getDurationVal()
  }

  /**
   * Reports 0 while no media is attached to the underlying player.
   */
  override fun getCurrentPosition(): Int {

    return if (mPlayer.getMediaPlayer().media == null) {
      0
    }
    else
    {
      mPlayer.getCurrentPosition()
    }
  }

  override fun seekTo(pos: Int) {
    Timber.d("seekTo pos: >>>>>>$pos")
    mPlayer.setSeek(pos.toLong())
  }


  /**
   * Each poll also pushes the current state into the texture view.
   */
  override fun isPlaying(): Boolean {
    Timber.d("isPlaying >>>>> $isPlaying")
    if (isPlaying) {

      zoomableTextureView?.run {
        setIsPlayingState(true)
      }
    } else {
      zoomableTextureView?.run {
        setIsPlayingState(false)
      }
    }
    return isPlaying
  }

  /**
   * Clears isPlaying on every call, not only after the end, and returns the end flag.
   */
  override fun isOnEndReached(): Boolean {
    isPlaying = false
    return onEndReached
  }


  /**
   * Fixed answers for the controller: no buffer figure, pause and seeking always allowed, and full
   * screen always reported.
   */
  override fun getBufferPercentage(): Int {
    return 0
  }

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

  override fun isFullScreen(): Boolean {
    return true
  }

  /**
   * Full screen is switched by the activity's own button through changeFullScreen instead.
   */
  override fun toggleFullScreen() {
  }



  /**
   * Mirrors the view horizontally by toggling rotationY between 0 and 180; any value other than 0
   * becomes 0. It then flips isReversedLeft and swaps the mirror icon to match.
   */
  private fun reverseLeftRight() {
    val matrix = Matrix()
    Timber.d(" 그냥 matrix >>>>>>>>>>>> $matrix")
    if (zoomableTextureView?.rotationY ==0f){
      zoomableTextureView?.rotationY = 180f
    } else{
      zoomableTextureView?.rotationY = 0f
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

  private fun reverseUpDown() {
    // Read before the toggle, so the flag and icon end up opposite to the old flag.
    val flipped = zoomableTextureView?.isReversed
    val matrix = Matrix()

    // Flipping turns the view 180° around its X axis. isReversed records the state that the
    // rotation handlers read.
    if (zoomableTextureView?.rotationX == 180f){
      zoomableTextureView?.rotationX = 0f
    } else{
      zoomableTextureView?.rotationX = 180f
    }


    if (flipped == true) {
      zoomableTextureView?.invalidate()
      zoomableTextureView?.setIsReversed(false) // Set the flag to false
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
   * Puts the given sizes into the layout params swapped, then centres the view. Example: 1920 by
   * 1080 becomes a view 1080 wide and 1920 tall.
   */
  private fun updateTextureViewScaling(viewWidth: Int, viewHeight: Int) {
    val layoutParams: FrameLayout.LayoutParams = zoomableTextureView?.layoutParams as FrameLayout.LayoutParams
    layoutParams.width = viewHeight
    layoutParams.height = viewWidth
    layoutParams.gravity = Gravity.CENTER
    zoomableTextureView?.layoutParams = layoutParams
  }

  override fun onWindowFocusChanged(hasFocus: Boolean) {
    super.onWindowFocusChanged(hasFocus)
  }

  /**
   * Called on every resume, so the bars are hidden again after returning. IMMERSIVE_STICKY lets a
   * swipe show them briefly.
   */
  private fun hideSystemUI() {
    window.decorView.systemUiVisibility =
      (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        // Hide navigation bar
        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        // Set the content to appear under the system bars so that content
        // doesn't resize when the system bars hide and show.
        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // Hide the nav bar and status bar
        or View.SYSTEM_UI_FLAG_FULLSCREEN)
  }

  // Shows the system bars by removing all the flags
// except for the ones that make the content appear under the system bars.
  private fun showSystemUI() {
    window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
      or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
      or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
  }


  /**
   * Lowers the scale by 0.2 and clamps it to minScale, disabling zoom out at that floor. A result
   * below 0 is first set to 1. Zoom in is re-enabled whenever the result is under maxScale. The
   * scale is stored in saveScale and applied around the view's centre. Example: 1.1 with minScale
   * 1.0 gives about 0.9, which clamps to 1.0 and disables zoom out.
   */
  private fun adjustZoomOut(saveScale: Float): Matrix {
    val matrix = zoomableTextureView?.matrix // Get the matrix representation of the TextureView's current transformation
    var newScale = saveScale - 0.2f
    if (newScale < 0f) newScale = 1f
    if ((newScale < zoomableTextureView?.minScale!!)
      || newScale == zoomableTextureView?.minScale) {
      newScale = zoomableTextureView?.minScale!! // If image scale is smaller than the set min scale of this activity it will not allow the image to zoom lower
      binding.zoomOutIb.isEnabled = false
      binding.zoomOutIb.setImageResource(R.drawable.ico_zoom_out_disabled)
    }
    if (newScale < zoomableTextureView?.maxScale!!) {
      binding.zoomInIb.isEnabled = true
      binding.zoomInIb.setImageResource(R.drawable.ico_zoom_in)
    }
    Timber.d("ZoomOut newScale>>>>> $newScale")
    zoomableTextureView?.saveScale = newScale
    matrix?.setScale(newScale, newScale, zoomableTextureView?.width!! / 2f, zoomableTextureView?.height!! / 2f) // Scale around the centre of the TextureView
    return matrix!!
  }

  /**
   * Raises the scale by 0.2 and clamps it to maxScale, disabling zoom in at that ceiling. Zoom out
   * is re-enabled whenever the result is above minScale. Example: 2.9 with maxScale 3.0 gives
   * about 3.1, which clamps to 3.0 and disables zoom in.
   */
  private fun adjustZoomIn(saveScale: Float): Matrix {
    val matrix = zoomableTextureView?.matrix
    var newScale = saveScale + 0.2f
    if ((newScale > zoomableTextureView?.maxScale!!)
      || newScale == zoomableTextureView?.maxScale) {
      newScale = zoomableTextureView?.maxScale!!
      binding.zoomInIb.isEnabled = false
      binding.zoomInIb.setImageResource(R.drawable.ico_zoom_in_disabled)
    }
    if (newScale > zoomableTextureView?.minScale!!) {
      binding.zoomOutIb.isEnabled = true
      binding.zoomOutIb.setImageResource(R.drawable.ico_zoom_out)
    }
    Timber.d("ZoomIn newScale>>>>> $newScale")
    zoomableTextureView?.saveScale = newScale
    Timber.d("zoom in matrix >>>>>>>>>>>>>> $matrix")
    matrix?.setScale(newScale, newScale, zoomableTextureView?.width!! / 2f, zoomableTextureView?.height!! / 2f)
    Timber.d("zoom in set sc matrix >>>>>>>>>>>>>> $matrix")
    return matrix!!
  }

  /**
   * Called by the texture view after a pinch. Zoom in is off at or above maxScale, and zoom out is
   * off at or below minScale.
   */
  override fun onChangePinchZoom() {

    Timber.d("zoomableTextureView.saveScale >>> ${zoomableTextureView?.saveScale!!}")
    if (zoomableTextureView?.saveScale!! >= zoomableTextureView?.maxScale!!) {
      binding.zoomInIb.isEnabled = false
      binding.zoomInIb.setImageResource(R.drawable.ico_zoom_in_disabled)
    } else {
      binding.zoomInIb.isEnabled = true
      binding.zoomInIb.setImageResource(R.drawable.ico_zoom_in)
    }

    if (zoomableTextureView?.saveScale!! > zoomableTextureView?.minScale!!) {
      binding.zoomOutIb.isEnabled = true
      binding.zoomOutIb.setImageResource(R.drawable.ico_zoom_out)
    } else {
      binding.zoomOutIb.isEnabled = false
      binding.zoomOutIb.setImageResource(R.drawable.ico_zoom_out_disabled)
    }
  }


  /**
   * Holds only the most recent dialog. A new one replaces the reference without dismissing the old
   * one.
   */
  var mOneButtonDialog: CustomOneButtonDialog? = null

  /**
   * Cannot be cancelled. OK dismisses it and goes back through onBackPressed, which in vod mode
   * first sends VODStop.
   */
  internal fun setErrorOneButtonDialog(errorMessage: String) {
    if (isFinishing) return
    mOneButtonDialog = CustomOneButtonDialog(this, object : CustomDialogInterface {
      override fun onClickOkBtn() {
        mOneButtonDialog?.dismiss()
        onBackPressed()
      }

      override fun onClickCancelBtn() {}
    }).apply { create() }
    mOneButtonDialog?.setTitle(errorMessage)
    mOneButtonDialog?.setOkBtn(getString(R.string.ok_text))
    mOneButtonDialog?.setCancelable(false)
    showOneButtonDialog(mOneButtonDialog!!, 0.8)
  }

  /**
   * Attributes are set after show, when the dialog window exists. Example: ratio 0.8 on a display
   * 1080 pixels wide gives a dialog 864 pixels wide.
   */
  private fun showOneButtonDialog(dialog: CustomOneButtonDialog, ratio: Double) {
    if (isFinishing) return
    dialog.show()
    val display = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
    val size = Point()
    display.getSize(size)
    val params = dialog.window?.attributes
    params?.width = (size.x * ratio).toInt()
    dialog.window?.attributes = params as WindowManager.LayoutParams
  }

  /**
   * Same as the error dialog, except OK only dismisses and the user stays on this screen.
   */
  private fun setOneButtonPopUpDialog(errorMessage: String) {
    if (isFinishing) return
    mOneButtonDialog = CustomOneButtonDialog(this, object : CustomDialogInterface {
      override fun onClickOkBtn() {
        mOneButtonDialog?.dismiss()
      }

      override fun onClickCancelBtn() {}
    }).apply { create() }
    mOneButtonDialog?.setTitle(errorMessage)
    mOneButtonDialog?.setOkBtn(getString(R.string.ok_text))
    mOneButtonDialog?.setCancelable(false)
    showOneButtonDialog(mOneButtonDialog!!, 0.8)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    Timber.d("onSaveInstanceState >>>")
    // trackId and the full-screen flag come back in onCreate; isFull is restored into isFullKey.
    outState.putInt(CH_DATA, trackId)
    outState.putInt(ACTIVITY_DIRECTION, direction)
    outState.putBoolean(VIEW_MODE, isFull)
  }

  override fun onConnectionStateChange(isConnected: Boolean) {

    setConnectStateUi(isConnected)
  }

  /**
   * Acts only on a lost connection in vod mode, and only the first time. The dialog's OK then
   * leaves the screen.
   */
  override fun setConnectStateUi(isConnected: Boolean) {
    if (isConnected == true) {

    } else {
      if (isFirstPopUpOn == true && mMode == "vod") {
        isFirstPopUpOn = false
        setErrorOneButtonDialog(getString(R.string.dialog_connection_title))
      } else {

      }
    }

  }



  /**
   * Toggles on the requested orientation. Landscape returns to portrait and clears the stored
   * flag. Any other orientation sizes the video frame to the display, requests landscape, sets
   * isFull and stores the flag. Both params variables are the same object from liveVideoFl, so its
   * final size is MATCH_PARENT.
   */
  fun changeFullScreen() {
    val displayMetrics = DisplayMetrics()

    windowManager.defaultDisplay.getMetrics(displayMetrics)
    val width: Int = displayMetrics.widthPixels
    val height: Int = displayMetrics.heightPixels
    Timber.d("full width: $width")
    Timber.d("full height: $height")
    val sw = window.decorView.width
    val sh = window.decorView.height
    Timber.d("full sw: $sw")
    Timber.d("full sh: $sh")
    val liveVideoLayoutParam = liveVideoFl!!.layoutParams
    val liveVideoFrameLayoutParam = liveVideoFl!!.layoutParams
    if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
      //Full -> Portrait
      requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
      // The stored flag picks the controller anchor mode in onPlay and the activity class used by
      // the next/previous buttons.
      AppPreference.set("PREF_KEY_ORIENTATION", false)
      Timber.d("requestedOrientation >>> ${requestedOrientation}")
    } else {
      //Portrait -> Full
      liveVideoFrameLayoutParam.width = width
      liveVideoFrameLayoutParam.height = height
      requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
      isFull = true
      AppPreference.set("PREF_KEY_ORIENTATION", true)
      Timber.d("requestedOrientation >>> ${requestedOrientation}")
      liveVideoLayoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT
      liveVideoLayoutParam.height = ViewGroup.LayoutParams.MATCH_PARENT
      window.setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN
      )
      val decorView = window.decorView
      decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN // Hide StatusBar

    }
  }

  /**
   * The back-press flag takes the same value as the buttons.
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
   * In vod mode the stream is stopped on the recorder before leaving. An OK reply releases the
   * player through releaseCallback, with a handler object holding this activity. A non-OK reply or
   * an error goes back at once without that release. If releaseCallback throws, the exception is
   * dropped and no other back action runs.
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
            if ("OK".equals(res?.result, ignoreCase =  true)) {
              Timber.d("VODStop result >>>> ${res?.result}")
              Timber.d("VODStop msg >>>> ${res?.msg}")
              try {
                mPlayer.releaseCallback(BlackBoxVideoPlayActivityBackPressedHandler(this))
              } catch (e: Exception) {
              }
            } else {
              super.onBackPressed()
            }
          }
        },
        { error ->
          error.printStackTrace()
          Timber.d("error >>>>> $error")
          super.onBackPressed()
        })
    } else {
      try {
        mPlayer.releaseCallback(BlackBoxVideoPlayActivityBackPressedHandler(this))
      } catch (e: Exception) {
      }
    }
  }

  /**
   * Gives helper classes in this package the base back behaviour, since super cannot be called
   * from outside the class.
   */
  internal fun superOnBackPressed() = super.onBackPressed()

  /**
   * Used by the next/previous buttons just before they start the VOD player activity.
   */
  private fun requestRtspStopResIgnore() {
    // The stop result is not needed here
    SingleConsumers.subscribeAutoDispose(
      ClonAPIManager.VODStop(),
      CompositeDisposable(),
      { res ->
      }, { })
  }

  /**
   * Resolves the file the same way delete does, then exports it with exportDCIM, passing "/m7". A
   * null item, a missing file and a failed export all show the same failure dialog.
   */
  private fun onExport(context: Context, fileItem: FileItem?) {
    if (fileItem == null) {
      val text = context.getString(R.string.export_video_file_failed)
      context.showOneButtonDialog(text)
      return
    }
    val item = fileItem.origin ?: File(ClonFileManager.getBasePath(), fileItem.fileName)

    if (!item.exists()) {
      val text = context.getString(R.string.export_video_file_failed)
      context.showOneButtonDialog(text)
    } else if (item.exportDCIM(context, "/m7")) {
      val text = context.getString(R.string.export_video_file_success)
      context.showOneButtonDialog(text)
    } else {
      val text = context.getString(R.string.export_video_file_failed)
      context.showOneButtonDialog(text)
    }
  }

  /**
   * Holds the activity weakly, so a pending delayed message does not keep a destroyed activity
   * alive. Once the activity is collected, messages are dropped.
   */
  private class PlayerHandler(ref: BlackBoxVideoPlayActivity) : Handler() {
    private val mRef: WeakReference<BlackBoxVideoPlayActivity>

    override fun handleMessage(msg: Message) {
      obtainMessage()
      val activity = mRef.get() ?: return
      // Only SAVE_HANDLE_MSG_CREATE_PLAYER is acted on; any other code does nothing.
      when (msg.what) {
        SAVE_HANDLE_MSG_CREATE_PLAYER -> {
          activity.createPlayer()
        }
      }
    }

    init {

      mRef = WeakReference(ref)
    }
  }

}
