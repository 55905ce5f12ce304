package com.tallaren.bbxlib.player

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import com.tallaren.bbxlib.R
import com.tallaren.bbxlib.model.BaseResult
import com.tallaren.bbxlib.network.NetworkGenerator
import com.tallaren.bbxlib.network.service.BbxNetworkInterface
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.MediaPlayer.EventListener
import org.videolan.libvlc.MediaPlayer.TrackDescription
import org.videolan.libvlc.interfaces.IVLCVout
import org.videolan.libvlc.util.VLCVideoLayout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.math.ceil
import kotlin.math.floor

/**
 * 비트박스 플레이어 클래스
 * BBXPlayer 의 공용메소드로 재생 및 플레이어 컨트롤 할 수 있습니다.
 *
 * @property mContext 초기화시 전달된 context 입니다.
 * @property mGuideView 영상이 시작되지 않았을 때 영상 위에 출력되는 가이드 뷰 입니다.
 * @property mVideoView VLC 플레이어가 영상이 출력되는 PlayerView
 * @property mLibVLC BBXPlayer 에서 사용하는 VLC 플레이어 인스턴스
 * @property mMediaPlayer 재생을 컨트롤하고 플레이어의 설정을 관리하는 객체
 * @property isInitialize 플레이어 초기화 여부
 * @property duration 동영상의 길이를 float 형으로 저장한 변수
 * @property mPlayerListener 플레이어에서 AP로 전달된 이벤트를 처리할 수 있게 위임한 리스너
 * @property TAG 로그 및 디버깅 메시지 출력을 위한 변수
 * @property mVideoWidth 비디오의 기본 폭 사이즈
 * @property mVideoHeight 비디오의 기본 높이 사이즈
 * @property mVideoVisibleWidth 비디오가 보여지는 실제 폭 사이즈
 * @property mVideoVisibleHeight 비디오가 보여지는 실제 높이 사이즈
 * @property mVideoSarNum 비디오의 sar 너비 설정값, 가로 픽셀의 가로 세로 비율을 결정하는 값. 보통 1이 기본값.
 * 픽셀의 너비와 픽셀 높이 비율과 관련된 값, 1:1, 텔레비전과 같은 디스플레이는 1보다 큰 값일 수 있다.
 * @property mVideoSarDen 비디오의 sar 높이 설정값
 * @property SURFACE_FIT_SCREEN 화면크기에 비디오를 보여주게 설정
 * @property SURFACE_FILL 화면전체 크기로 채워서 비디오를 보여주게 설정
 * @property SURFACE_16_9 16:9 비율로 비디오를 보여주게 설정
 * @property SURFACE_4_3 4:3 비율로 비디오를 보여주게 설정
 * @property SURFACE_ORIGINAL 원본 사이즈로 비디오를 보여주게 설정
 * @property CURRENT_SIZE 상수중 하나로 어떤 비율로 비디오를 보여줄지 설정하는 값
 */
class BBXPlayer : EventListener, IVLCVout.OnNewVideoLayoutListener {

    private val TAG = "BBXPlayer"

    private lateinit var mContext: Context
    private lateinit var mGuideView: CustomTextureView
    private lateinit var mVideoView: VLCVideoLayout
    private lateinit var mLibVLC: LibVLC
    private lateinit var mMediaPlayer: MediaPlayer

    private var isInitialize: Boolean = false
    private var duration: Float = 0.0f
    private var mPlayerListener: BBXPlayerListener? = null

    private var mVideoWidth = 0
    private var mVideoHeight = 0
    private var mVideoVisibleWidth = 0
    private var mVideoVisibleHeight = 0
    private var mVideoSarNum = 0
    private var mVideoSarDen = 0

    private val SURFACE_FIT_SCREEN = 1;
    private val SURFACE_FILL = 2;
    private val SURFACE_16_9 = 3;
    private val SURFACE_4_3 = 4;
    private val SURFACE_ORIGINAL = 5;
    private var SURFACE_BEST_FIT = 0;
    private val CURRENT_SIZE = SURFACE_BEST_FIT;

    /**
     * 플레이어 초기화하는 메소드입니다. String 형태의 url 경로를 받습니다.
     *
     * @param context 플레이어를 사용하는 컨텍스트
     * @param viewGroup VLCVideoLayout 을 포함하는 컨테이너
     * @param path 재생할 동영상 및 스트리밍 미디어의 경로
     * @param options 미디어 플레이어 옵션
     * @param forceOptions 기본옵션 사용금지 (default=false)
     * @see init
     */
    fun init(context: Context, viewGroup: ViewGroup, path: String, options: ArrayList<String> = arrayListOf(), forceOptions: Boolean = false): Boolean {

        return init(context, viewGroup, Uri.parse(path), options, forceOptions)
    }

    /**
     * 플레이어 초기화하는 메소드입니다. Uri 형태의 url 경로를 받습니다.
     * MediaPlayer 및 Player 주요기능 설정을 초기화합니다.
     *
     * @param context 플레이어를 사용하는 컨텍스트
     * @param viewGroup VLCVideoLayout 을 포함하는 컨테이너
     * @param uri 재생할 동영상 및 스트리밍 미디어의 uri
     * @param options 미디어 플레이어 옵션
     * @param forceOptions 기본옵션 사용금지 (default=false)
     * @return 초기화 결과
     */
    fun init(context: Context, viewGroup: ViewGroup, uri: Uri, options: ArrayList<String> = arrayListOf(), forceOptions: Boolean = false): Boolean {

        mContext = context
        // The container must contain video_surface, guide_surface and video_surface_fl.
        mVideoView = viewGroup.findViewById<VLCVideoLayout>(R.id.video_surface)!!
        mGuideView = viewGroup.findViewById<CustomTextureView>(R.id.guide_surface)!!
        val videoLayout = viewGroup.findViewById<FrameLayout>(R.id.video_surface_fl)

        val default = !forceOptions

        // The defaults are used unless forceOptions is set. Caller options are appended only when
        // not already present as the exact same string, so a caller cannot remove or override a
        // default with a differently valued flag. With forceOptions, the caller list is used
        // alone.
        val args = when {
            default -> ArrayList<String>().apply {
                add("-vvv")

                add("--http-reconnect") // 네트워크 끊김 시 자동 재접속
                add("--network-caching=0")
                add("--no-drop-late-frames") // 늦게 들어오는 프레임도 드랍하지 않음
                add("--live-caching=0")
                add("--sout-mux-caching=10")
                add(":avcodec-fast")

                for (option in options) {
                    if (!contains(option)) {
                        add(option)
                    }
                }
            }

            else -> options
        }

        mLibVLC = LibVLC(this.mContext, args)
        mMediaPlayer = MediaPlayer(mLibVLC).apply {
            setEventListener(this@BBXPlayer)
            setVideoTrackEnabled(true)
            // This attaches with no display manager, subtitles off and texture-view output.
            attachViews(mVideoView, null, false, true)
            media = Media(mLibVLC, uri)
            // The duration is read from the media right after it is created, before playback opens
            // it.
            this@BBXPlayer.duration = media.duration.toFloat()
        }

        // init always reports success. isInitialize is what later calls check before touching the
        // player.
        isInitialize = true
        return true
    }

    fun setPlayerListener(listener: BBXPlayerListener) {
        mPlayerListener = listener
    }

    fun track(track: Int): Boolean{
        return mMediaPlayer.setVideoTrack(track)
    }

    fun getTrackList(): Array<TrackDescription> {
        return mMediaPlayer.videoTracks
    }

    /**
     * 플레이어에서 사용하는 MediaPlayer 객체를 반환합니다.
     */
    fun getMediaPlayer(): MediaPlayer {
        return mMediaPlayer
    }

    /**
     * 플레이어 시작 위치 조정을 위한 메소
     * setTime 메소드로 LibVLC 내부에서 미디어의 시작 위치를 설정하고 조정
     */
    fun setSeek(pos: Long) {
        mMediaPlayer.setTime(pos)
    }

    /**
     * 미디어 플레이어를 사용하여 미디어 재생을 시작
     * play 메소드로 미디어 재생 시작 및 미디어 리소스를 검색하고 미디어를 디코딩하기 위해 필요한 작업을 수행
     *
     * @return 성공여부
     */
    fun play(): Boolean {

        Log.i(TAG, "call play! >> $isInitialize")
        // Returning before init matters because mMediaPlayer is lateinit and would throw if read
        // unset.
        if (!isInitialize) {
            return false
        }

        mMediaPlayer.play()
        return true
    }

    /**
     * 미디어 플레이어를 사용하여 미디어 재생을 일시정지
     * pause 메소드로 현재 재생 중인 미디어를 일시 중지하고, 재생 상태를 일시 정지 상태로 변경
     *
     * @return 성공 여부
     */
    fun pause(): Boolean {

        Log.i(TAG, "call play! >> $isInitialize")
        if (!isInitialize) {
            return false
        }

        mMediaPlayer.pause()
        return true
    }

    /**
     * 미디어 플레이어를 사용하여 미디어 재생을 중지
     * stop 메소드로 현재 재생 중인 미디어를 중지하고, 재생 상태를 중지 상태로 변경하고, 미디어를 디코딩하는 데 사용된 리소스를 해제
     *
     * @return 성공여부
     */
    fun stop(): Boolean {
        Log.i(TAG, "call stop! >> $isInitialize")

        if (!isInitialize) {
            return false
        }

        Log.i(TAG, "stop isInitialize! >> $isInitialize")
        mMediaPlayer.stop()
        return true
    }

    /**
     * 채널을 변경하는 메소드
     * 재생을 중지하고 서버에 프리뷰 모드를 요청한 뒤, 결과가 있으면 재생하고 없거나 실패하면 리스너에 에러를 전달
     */
    fun channel(cha: Int) {
        Log.i(TAG, "call channel! >> $isInitialize")

        // Playback is stopped before the request and resumes only when the server result is
        // non-null. A null result, an error status or empty body, or a network failure reports
        // onError.
        stop()
        val service = NetworkGenerator.getRetrofitService(BbxNetworkInterface::class.java)
        service.setPreviewMode(cha.toString())
            .enqueue(object : Callback<BaseResult> {
                override fun onFailure(call: Call<BaseResult>, t: Throwable?) {
                    t?.printStackTrace()
                    mPlayerListener?.onError()
                }

                override fun onResponse(call: Call<BaseResult>, response: Response<BaseResult>?) {

                    if (response?.body()?.result != null) {
                        play()
                    } else {
                        mPlayerListener?.onError()
                    }
                }

            })
    }

    fun showSetupGuide(isShow: Boolean) {
        mGuideView.visibility = (if (isShow) View.VISIBLE else View.INVISIBLE)
    }

    /**
     * 플레이어 리소스 해제하는 메소드
     * release 메소드로 VLCVideoLayout 및 MediaPlayer 연결을 해제하고, MediaPlayer 객체 및 LibVLC 객체를 해제
     */
    fun release(): Boolean {
        Log.i(TAG, "call release! >> $isInitialize")
        if (!isInitialize) {
            return false
        }

        // The views are detached and the media player released before LibVLC, since the player was
        // created from that LibVLC instance.
        mMediaPlayer.apply {
            detachViews()
            release()
            Log.i(TAG, "mMediaPlayer release! >>")
        }

        mLibVLC.apply {
            release()
            Log.i(TAG, "mLibVLC release! >>")
        }

        // Zeroing the video size makes the next update take the fill-parent path until a new
        // layout is reported.
        mVideoWidth = 0
        mVideoHeight = 0
        isInitialize = false
        return true
    }

    /**
     * 플레이어 리소스 해제하는 메소드
     * release 메소드로 VLCVideoLayout 및 MediaPlayer 연결을 해제하고, MediaPlayer 객체 및 LibVLC 객체를 해제
     * 결과는 result 콜백으로 전달
     */
    fun releaseCallback(result: (Boolean) -> Unit)  {
        Log.i(TAG, "call release! >> $isInitialize")
        if (!isInitialize) {
            // This passes false when there was nothing to release.
            result(isInitialize)
            return
        }

        mMediaPlayer.apply {
            detachViews()
            Log.i(TAG, "mMediaPlayer detachViews >>")

            release()
            Log.i(TAG, "mMediaPlayer release! >>")
        }

        mLibVLC.apply {
            release()
            Log.i(TAG, "mLibVLC release! >>")
        }

        mVideoWidth = 0
        mVideoHeight = 0
        isInitialize = false
        result(true)
    }

    /**
     * 현재 미디어가 재생 중인지 확인하는 메소드
     * isPlaying 메소드를 사용하여 MediaPlayer 객체가 현재 미디어를 재생 중인지 여부를 반환
     */
    fun isPlaying(): Boolean {
        // This has no init check, so it must only be called after init. The same holds for track,
        // getTrackList, setSeek, getDurationVal and getPosition.
        Log.d(TAG, "isPlaying: >>>>>${mMediaPlayer.isPlaying}")
        return mMediaPlayer.isPlaying;
    };

    fun updateSufaces() {
        mMediaPlayer.updateVideoSurfaces()
    }

    fun update() {
        Log.d(TAG, "mVideoHeight>>>>> $mVideoHeight")
        Log.d(TAG, "mVideoWidth>>>>> $mVideoWidth")
        Log.d(TAG, "mVideoVisibleHeight>>>>> $mVideoVisibleHeight")
        Log.d(TAG, "mVideoVisibleWidth>>>>> $mVideoVisibleWidth")
        Log.d(TAG, "mVideoSarNum>>>>> $mVideoSarNum")
        Log.d(TAG, "mVideoSarDen>>>>> $mVideoSarDen")

        if (!isInitialize) {
            return
        }

        Log.d(TAG, "updateVideoSurfaces()")
        // get surface size
        val sw = mVideoView.measuredWidth
        val sh = mVideoView.measuredHeight

        // A product of zero covers an unmeasured view of either zero width or zero height; sizing
        // against it would divide by zero.
        if (sw * sh == 0) {
            Log.e(TAG, "Invalid surface size")
            return
        }

        // setWindowSize and the layout work only apply while views are attached; after release
        // this returns early.
        if (!mMediaPlayer.vlcVout.areViewsAttached()) {
            Log.e(TAG, "Invalid MediaPlayer")
            return
        }

        mMediaPlayer.vlcVout.setWindowSize(sw, sh)
        val lp = mVideoView.layoutParams
        // No video size has been reported yet. The view and its parent fill the container, and
        // placement is left to libVLC's aspect ratio and scale.
        if (mVideoWidth * mVideoHeight == 0) {
            /* Case of OpenGL vouts: handles the placement of the video using MediaPlayer API */
            lp.width = LayoutParams.MATCH_PARENT
            lp.height = LayoutParams.MATCH_PARENT
            mVideoView.layoutParams = lp

            var lp2 = (mVideoView.parent as View).layoutParams
            lp2.width = LayoutParams.MATCH_PARENT
            lp2.height = LayoutParams.MATCH_PARENT
            (mVideoView.parent as View).layoutParams = lp2

            changePlayerLayout(sw.toFloat(), sh.toFloat())
            Log.e(TAG, "mVideoWidth * mVideoHeight == 0")
            return;
        } else {
            // When the view already fills its parent, the aspect ratio and scale are cleared
            // (scale 0 fits to the window) so libVLC does not scale on top of the layout sizing.
            if (lp.width == lp.height && lp.width == LayoutParams.MATCH_PARENT) { // We handle the placement of the video using MediaPlayer Scale
                mMediaPlayer.aspectRatio = null
                mMediaPlayer.scale = 0f
            }
        }

        var dw: Double = sw.toDouble()
        var dh: Double = sh.toDouble()
        val isPortrait = mContext.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        // The measured surface may lag a rotation. When its shape disagrees with the device
        // orientation, width and height are swapped so the fit uses the orientation the surface is
        // about to take.
        if (sw > sh && isPortrait || sw < sh && !isPortrait) {
            dw = dh.also { dh = dw }
        }

        val vw: Double
        var ar: Double
        val vh: Double
        // Equal numerator and denominator (including both zero) mean square pixels. Otherwise the
        // visible width is stretched by the sample aspect ratio. For example, 720 wide at 4:3 SAR
        // becomes 960.
        if (mVideoSarDen == mVideoSarNum) {
            /* No indication about the density, assuming 1:1 */
            vw = mVideoVisibleWidth.toDouble()
            vh = mVideoVisibleHeight.toDouble()
            ar = vw.div(vh)

        } else {
            /* Use the specified aspect ratio */
            vw = mVideoVisibleWidth.toDouble() * mVideoSarNum / mVideoSarDen
            vh = mVideoVisibleHeight.toDouble()
            ar = vw.div(vh)
        }

        var dar = dw / dh
        // CURRENT_SIZE is fixed at construction to SURFACE_BEST_FIT's value 0, so only the
        // best-fit branch runs here and in changePlayerLayout.
        when (CURRENT_SIZE) {
            // Best fit keeps the video's aspect ratio inside the surface. For a 1080x1920 portrait
            // surface, dar = 0.5625. With a 16:9 video, ar = 1.778, so dar < ar and dh = 1080 /
            // 1.778 = 607.5 while dw stays 1080.
            SURFACE_BEST_FIT -> if (dar < ar) dh = dw / ar else dw = dh * ar
            SURFACE_FIT_SCREEN -> if (dar >= ar) dh = dw / ar // horizontal
            else dw = dh * ar // vertical
            SURFACE_16_9 -> {
                ar = 16.0 / 9.0
                if (dar < ar) dh = dw / ar else dw = dh * ar
            }
            SURFACE_4_3 -> {
                ar = 4.0 / 3.0
                if (dar < ar) dh = dw / ar else dw = dh * ar
            }
            SURFACE_ORIGINAL -> {
                dh = mVideoVisibleHeight.toDouble()
                dw = vw
            }
            SURFACE_FILL -> {}
            else -> {}
        }

        // The parent gets the fitted size and the video view gets it scaled up by buffer/visible.
        // For example, with a 1920x1088 buffer, 1920x1080 visible and dh = 607.5, the height is
        // ceil(607.5 * 1088 / 1080) = 612. The parent's floor(dh) = 607 then clips the padding
        // rows.
        lp.width = ceil(dw * mVideoWidth / mVideoVisibleWidth).toInt()
        lp.height = ceil(dh * mVideoHeight / mVideoVisibleHeight).toInt()
        mVideoView.layoutParams = lp

        val lp2 = (mVideoView.parent as View).layoutParams
        lp2.width = floor(dw).toInt()
        lp2.height = floor(dh).toInt()
        (mVideoView.parent as View).layoutParams = lp2
        mVideoView.invalidate()
        Log.d(TAG, "mVideoView.invalidate()")
    }

    private fun changePlayerLayout(sw: Float, sh: Float) {
        // This path runs only when no video size is known, so placement is done through libVLC's
        // aspect ratio and scale instead of view sizes.
        if (CURRENT_SIZE == SURFACE_BEST_FIT) {
            bestFit()
        } else if (CURRENT_SIZE == SURFACE_FIT_SCREEN || CURRENT_SIZE == SURFACE_FILL) {
            fill(sw, sh)
        } else if (CURRENT_SIZE == SURFACE_16_9) {
            mMediaPlayer.aspectRatio = "16:9"
            mMediaPlayer.scale = 0f
        } else if (CURRENT_SIZE == SURFACE_4_3) {
            mMediaPlayer.aspectRatio = "4:3"
            mMediaPlayer.scale = 0f
        } else if (CURRENT_SIZE == SURFACE_ORIGINAL) {
            mMediaPlayer.aspectRatio = null
            mMediaPlayer.scale = 1f
        }
    }

    private fun bestFit() {
        mMediaPlayer.aspectRatio = null
        mMediaPlayer.scale = 0f
    }

    private fun fill(displayW: Float, displayH: Float) {
        // With no current video track, neither the scale nor the aspect ratio is changed.
        val currentVideoTrack = mMediaPlayer.currentVideoTrack
        if (currentVideoTrack != null) {
            // orientation 5, 6 은 가로/세로가 뒤바뀐 영상
            val flipped = currentVideoTrack.orientation == 5 || currentVideoTrack.orientation == 6

            // Use libvlc video scaling
            // Clear aspect ratio of LibVLC as we change the scale anyway
            if (CURRENT_SIZE == SURFACE_FIT_SCREEN) {
                var width = currentVideoTrack.width
                var height = currentVideoTrack.height

                // Switch width / height if video is rotated
                if (flipped) {
                    width = height.also { height = width }
                }

                // sar 값을 반영한 비디오 폭
                val videoWidth = if (currentVideoTrack.sarNum != currentVideoTrack.sarDen) (width * currentVideoTrack.sarNum / currentVideoTrack.sarDen).toFloat() else width.toFloat()
                val displayAspectRatio = displayW / displayH
                val videoAspectRatio = videoWidth / height

                // Taking the larger ratio makes the video cover the display and crop the other
                // side. A 1920x1080 display with 1440x1080 video gives scale 1920 / 1440 = 1.333,
                // so the height becomes 1440 and is cropped.
                val scale = if (displayAspectRatio >= videoAspectRatio) {
                    displayW / videoWidth
                } else {
                    displayH / height
                }

                mMediaPlayer.scale = scale
                mMediaPlayer.aspectRatio = null
            } else {
                mMediaPlayer.scale = 0f
                // The aspect ratio is forced to the display's own size and swapped for rotated
                // tracks, so the picture stretches to fill without a scale factor.
                mMediaPlayer.aspectRatio = if (!flipped) "${displayW.toInt()}:${displayH.toInt()}" else "${displayH.toInt()}:${displayW.toInt()}"
            }
        }
    }

    /**
     * 미디어 플레이어 이벤트 처리
     * onEvent 메소드로 미디어 플레이어의 상태 변화 이벤트를 처리하고, 해당 이벤트를 리스너로 전달
     */
    override fun onEvent(event: MediaPlayer.Event) {
        when (event.type) {
            MediaPlayer.Event.Opening -> {
                mPlayerListener?.onOpened()
            }
            MediaPlayer.Event.Buffering -> {
                mPlayerListener?.onBuffering(event.buffering)
            }
            MediaPlayer.Event.Playing -> {
                mPlayerListener?.onPlay()
            }
            MediaPlayer.Event.Paused -> {
                mPlayerListener?.onPaused()
            }
            MediaPlayer.Event.Stopped -> {
                mPlayerListener?.onStopped()
            }
            MediaPlayer.Event.EndReached -> {
                mPlayerListener?.onEndReached()
            }
            MediaPlayer.Event.EncounteredError -> {
                mPlayerListener?.onError()
            }
            MediaPlayer.Event.ESAdded -> {
                mPlayerListener?.onESAdded(event.esChangedType)
            }
            MediaPlayer.Event.TimeChanged -> {
                // The total length is sent with each time update, so the listener needs no
                // separate duration query.
                mPlayerListener?.onTimeChange(event.timeChanged, mMediaPlayer.length)
            }
            MediaPlayer.Event.PositionChanged -> {
                mPlayerListener?.onSeek(event.positionChanged)
            }
            else -> {
                // Events without a listener callback are only logged.
                Log.i(TAG, "Player EVENT[${event.type}], arg1[${event.timeChanged}], arg2[${event.esChangedID}], farg1[${event.positionChanged}]")
            }
        }
    }

    /**
     * VLC video output 레이아웃 변경 이벤트 처리
     * onNewVideoLayout 메소드로 vout callback 으로부터 video output 레이아웃이 변경되었을 때 호출
     * 비디오 출력 레이아웃의 변경 사항을 적용
     */
    override fun onNewVideoLayout(vlcVout: IVLCVout?, width: Int, height: Int, visibleWidth: Int, visibleHeight: Int, sarNum: Int, sarDen: Int) {
        mVideoWidth = width
        mVideoHeight = height
        mVideoVisibleWidth = visibleWidth
        mVideoVisibleHeight = visibleHeight
        mVideoSarNum = sarNum
        mVideoSarDen = sarDen

        Log.d(TAG, "width >>> $width")
        Log.d(TAG, "height >>> $height")
        Log.d(TAG, "visibleWidth >>> $visibleWidth")
        Log.d(TAG, "visibleHeight >>> $visibleHeight")
        Log.d(TAG, "sarNum >>> $sarNum")
        Log.d(TAG, "sarDen >>> $sarDen")

        // Every layout change from the video output re-runs sizing with the new dimensions.
        update()
    }

    /**
     * 현재 재생 중인 미디어의 버퍼링 상태를 나타내는 버퍼링 백분율을 반환하는 메소드
     * @return 항상 0
     */
    fun getBufferPercentage(): Int {
        Log.d(TAG, "getBufferPercentage: >>>>>")
        return 0
    }

    /**
     * 현재 재생 중인 미디어의 재생 위치를 나타내는 시간을 반환하는 메소드
     * getCurrentPosition 메소드는 현재 재생 중인 미디어가 있는 경우 해당 미디어의 재생 위치를 ms 단위로 반환함
     * 현재 재생 위치를 보여주기 위해 사용함.
     * @return 초기화 되지 않았거나, 미디어가 없을 땐 0 반환
     */
    fun getCurrentPosition(): Int {
        Log.d(TAG, "getCurrentPosition: >>>>>")
        if (!isInitialize) {
            return 0
        }

        Log.d(TAG, "isInitialize: >>> $isInitialize")

        return when (mMediaPlayer.media) {
            null -> {
                Log.d(TAG, "mMediaPlayer.media == null: >>>>")
                0
            }
            else -> {
                (mMediaPlayer.position * mMediaPlayer.media!!.duration).toInt()
            }
        }
    }

    /**
     * 현재 재생 중인 미디어의 전체 길이를 밀리초 단위로 반환하는 메소드
     * getDurationVal 메소드는 현재 재생 중인 미디어가 있는 경우 해당 미디어의 총 재생 시간을 반환함.
     * @return  미디어가 없는 경우 0 을 반환
     */
    fun getDurationVal(): Int {
        return when (mMediaPlayer.media) {
            null -> 0
            else -> mMediaPlayer.media!!.duration.toInt()
        }
    }

    fun getPosition(): Float {
        return mMediaPlayer.position.apply {
            Log.d(TAG, "returnPosition >>>> $this")
        }
    }

    /**
     * pause 기능을 지원하는지 여부를 반환하는 메소드
     * 항상 true 를 반환
     * @return 일시정지 기능을 지원하는지 여부
     */
    fun canPause(): Boolean {
        return true
    }

    /**
     * 뒤로 seek 기능을 지원하는지 여부를 반환하는 메소드
     * 항상 true 를 반환
     * @return seek 기능을 지원하는지 여부
     */
    fun canSeekBackward(): Boolean {
        return true
    }

    /**
     * 앞으로 seek 기능을 지원하는지 여부를 반환하는 메소드
     * 항상 true 를 반환
     * @return seek 기능을 지원하는지 여부
     */
    fun canSeekForward(): Boolean {
        return true
    }

    /**
     * 오디오 세션 ID 를 반환하는 메소드
     * 항상 0 을 반환
     * @return 0
     */
    fun getAudioSessionId(): Int {
        return 0
    }
}
