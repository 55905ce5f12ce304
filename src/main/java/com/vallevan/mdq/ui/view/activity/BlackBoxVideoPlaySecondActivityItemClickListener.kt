/*
 * Switches the camera when an entry is picked in the player's dropdown, and does nothing if the
 * current entry is picked again. In vod mode it blocks touches, disables the controls and stops
 * playback. It then asks the server to stop the VOD, requests the VOD again for the new camera and
 * resumes on success. In local mode it only selects the player track. Any failed step hides the
 * spinner and shows vod_connect_fail, whose OK leaves through onBackPressed.
 */
package com.vallevan.mdq.ui.view.activity

import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import com.afollestad.materialdialogs.utils.MDUtil
import com.vallevan.mdq.R
import com.vallevan.mdq.manager.ClonAPIManager
import com.tallaren.bbxlib.BBXlib
import com.tallaren.bbxlib.model.BaseResult
import hu.akarnokd.rxjava2.consumers.SingleConsumers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * 채널 목록에서 항목을 선택했을 때 채널(트랙)을 변경하는 리스너.
 *
 * VOD 모드에서는 VOD를 중지한 뒤 선택한 채널로 VOD를 다시 요청하고,
 * 라이브 모드에서는 트랙만 변경하여 재생한다.
 */
class BlackBoxVideoPlaySecondActivityItemClickListener(
    private val activity: BlackBoxVideoPlaySecondActivity
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, num: Long) {
        if (activity.trackId != position) {
            // trackId takes the position at once, so a second tap on the same entry during the
            // requests is ignored.
            activity.trackId = position
            Timber.d("position >>>>>>> $position")
            val item = parent?.getItemAtPosition(position)
            if (activity.mMode == "vod") {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                activity.enabledControllerButton(false)
                // This flag keeps onStopped showing the spinner while the stream is swapped. Only
                // a successful getVOD clears it.
                activity.isChannelChange = true
                activity.mPlayer.stop()

                SingleConsumers.subscribeAutoDispose(ClonAPIManager.VODStop(), CompositeDisposable(),
                    Consumer<BaseResult> { res ->
                        if (activity.isFinishing) return@Consumer

                        if(res?.result.equals("OK", true)) {
                            val result = res?.result
                            val msg = res?.msg
                            Timber.d("채널변경, vod STOP 호출 >>>>>")

                            // The label picks the camera. A match with live_cam entry 0, 1 or 2
                            // gives that index, and an unmatched label keeps the position. With
                            // camTotalCount 3 the vod list holds labels 0 to 2, so position 2
                            // gives trackId 2.
                            var trackId = position
                            if (item == activity.resources.getStringArray(R.array.live_cam)[0]) {
                                trackId = 0
                            } else if (item == activity.resources.getStringArray(R.array.live_cam)[1]) {
                                trackId = 1
                            } else if (item == activity.resources.getStringArray(R.array.live_cam)[2]) {
                                trackId = 2
                            }
                            activity.trackId = trackId

                            val dynamicUrl = BBXlib.apiConfig.baseUrl
                            Timber.d("dynamicUrl >>>> $dynamicUrl")

                            // The second request uses the updated trackId with the activity's type
                            // and name; type must parse as an Int.
                            SingleConsumers.subscribeAutoDispose(
                                ClonAPIManager
                                    .getVOD(dynamicUrl, activity.trackId, activity.type.toInt(), activity.name),
                                CompositeDisposable(),
                                Consumer<BaseResult> { res ->
                                    if(activity.isFinishing) return@Consumer

                                    if (res?.result.equals("OK", true)) {
                                        val result = res?.result
                                        val msg = res?.msg

                                        Timber.d("getVOD res.result >>>>> $result")
                                        Timber.d("getVOD res.msg >>>>> $msg")
                                        var replacedMsg = dynamicUrl.replace("http", "rtsp")
                                            .replace("8888", "8554")
                                            .replace("action/", "")
                                        replacedMsg += "ch0"
                                        Timber.d("replacedMsg >>>> $replacedMsg")

                                        val uri = Uri.parse(replacedMsg)

                                        // Resumes the player and hides the controller.
                                        // FLAG_NOT_TOUCHABLE stays set until the activity's
                                        // onOpened clears it.
                                        activity.mPlayer.play()
                                        activity.videoController.hide()
                                        activity.isChannelChange = false

                                    } else {
                                        Timber.d("res?.msg >>>>> ${res?.msg}")
                                        // On failure, isChannelChange stays set and the controls
                                        // stay disabled. The dialog's OK leads back out through
                                        // onBackPressed.
                                        activity.showLoading(false)
                                        activity.setErrorOneButtonDialog(activity
                                                .getString(R.string.vod_connect_fail))
                                    }
                                }, Consumer<Throwable> { e ->
                                    e.printStackTrace()
                                    Timber.d("error >>>>> $e")
                                    activity.showLoading(false)
                                    activity.setErrorOneButtonDialog(activity
                                        .getString(R.string.vod_connect_fail))
                                })

                        } else {
                            activity.showLoading(false)
                            activity.setErrorOneButtonDialog(activity
                                    .getString(R.string.vod_connect_fail))
                        }

                    }, Consumer<Throwable> {
                            e -> e.printStackTrace()
                        Timber.d("channel error >>>>> $e")
                        activity.showLoading(false)
                        activity.setErrorOneButtonDialog(activity
                                .getString(R.string.vod_connect_fail))
                    })

            } else {
                // Local files switch with mPlayer.track on the same media. Example: player track
                // ids -1, 0, 1 list two labels, and picking position 1 matches live_cam[1], so
                // track 1 is selected.
                if (item == activity.resources.getStringArray(R.array.live_cam)[0]) {
                    activity.trackId = 0
                } else if (item == activity.resources.getStringArray(R.array.live_cam)[1]) {
                    activity.trackId = 1
                } else if (item == activity.resources.getStringArray(R.array.live_cam)[2]) {
                    activity.trackId = 2
                }
                activity.mPlayer.track(activity.trackId)
                activity.mPlayer.play()
                activity.videoController.hide()
                // The controller polls this flag, so it is set here directly.
                activity.isPlaying = true
            }
        }
    }
}
