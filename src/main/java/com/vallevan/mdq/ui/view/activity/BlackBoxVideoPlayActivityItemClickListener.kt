/*
 * Handles a tap on the player's channel list by reading and writing the activity's trackId, mMode,
 * isChannelChange and player. In vod mode the switch is a chain of two server calls, VODStop and
 * then getVOD, each subscribed with its own CompositeDisposable. Playback resumes only when both
 * answer OK, and every other outcome hides loading, shows the vod_connect_fail dialog and restores
 * touches. Each reply first checks isFinishing, so nothing runs against an activity that is
 * closing. The live branch sends no request and switches the player's track at once.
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

internal class BlackBoxVideoPlayActivityItemClickListener(
    private val activity: BlackBoxVideoPlayActivity
) : AdapterView.OnItemClickListener {

    /**
     * Channel switch. In vod mode the server stream is stopped and a new VOD requested for the
     * chosen track. Otherwise the live player only changes track, synchronously.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        // Shadowed as a var because the label lookup below may replace the clicked index with the
        // index of the matching entry in R.array.live_cam.
        var position = position
        Timber.d("position >>>>>>> $position")
        // Tapping the current channel does nothing. trackId is set before any async call, so a
        // repeat tap on the same item during a switch is ignored too.
        if (activity.trackId == position) return

        activity.trackId = position

        // Null when parent is null; no label then matches, and the clicked position is kept.
        val item = parent?.getItemAtPosition(position)

        if (activity.mMode == "vod") { // vod 채널 변경

            // Touches stay blocked while the switch runs; each failure branch below clears
            // FLAG_NOT_TOUCHABLE again.
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            activity.enabledControllerButton(false)
            // Stays true until getVOD answers OK, where it is cleared.
            activity.isChannelChange = true
            // The player stops at once, before either server reply arrives.
            activity.mPlayer.stop()
            // getVOD is only sent after VODStop answers "OK". Any other result or an error ends
            // the switch with the vod_connect_fail dialog and no retry.
            SingleConsumers.subscribeAutoDispose(
                ClonAPIManager.VODStop(),
                CompositeDisposable(),
                Consumer<BaseResult> { res ->
                    if (activity.isFinishing) return@Consumer

                    // Kotlin's nullable equals makes a null res or null result count as not OK;
                    // "ok" in any case passes.
                    if (res?.result.equals("OK", ignoreCase = true)) {
                        val result = res?.result
                        val msg = res?.msg
                        Timber.d("채널변경, vod STOP 호출 >>>>>")

                        // Maps the clicked label back to its index in R.array.live_cam. An item
                        // matching none of the first three keeps the clicked position. The array
                        // needs at least three entries or an unmatched item throws.
                        if (item == activity.resources.getStringArray(R.array.live_cam)[0]) {
                            position = 0
                        } else if (item == activity.resources.getStringArray(
                                R.array.live_cam
                            )[1]
                        ) {
                            position = 1
                        } else if (item == activity.resources.getStringArray(
                                R.array.live_cam
                            )[2]
                        ) {
                            position = 2
                        }
                        // Set again because the label mapping may have changed position, and
                        // getVOD below sends this value.
                        activity.trackId = position

                        // Read once and used both for the getVOD request and for the rtsp address
                        // built on success.
                        val dynamicUrl = BBXlib.apiConfig.baseUrl
                        Timber.d("dynamicUrl >>>> $dynamicUrl")

                        SingleConsumers.subscribeAutoDispose(
                            ClonAPIManager.getVOD(
                                dynamicUrl,
                                activity.trackId,
                                activity.type.toInt(),
                                activity.name
                            ),
                            CompositeDisposable(),
                            Consumer<BaseResult> { res ->
                                if (activity.isFinishing) return@Consumer

                                if (res?.result.equals("OK", ignoreCase = true)) {
                                    val result = res?.result
                                    val msg = res?.msg
                                    Timber.d("getVOD res.result >>>>> $result")
                                    Timber.d("getVOD res.msg >>>>> $msg")
                                    val replacedUrl =
                                        dynamicUrl.replace("http", "rtsp", ignoreCase = false)
                                            .replace("8888", "8554", ignoreCase = false)
                                            .replace("action/", "", ignoreCase = false)
                                            .plus("ch0")
                                    Timber.d("replacedMsg >>>> $replacedUrl")
                                    Uri.parse(replacedUrl)
                                    // The player was stopped before VODStop, so it only plays
                                    // again here, after both calls succeeded.
                                    activity.mPlayer.play()
                                    activity.videoController.hide()
                                    activity.isChannelChange = false
                                } else { // 재시도 없이 에러 처리

                                    Timber.d("res?.msg >>>>> ${res?.msg}")
                                    // Non-OK getVOD reply: the player stays stopped from before
                                    // VODStop.
                                    activity.showLoading(false)
                                    val errorMsg =
                                        activity.getString(R.string.vod_connect_fail)
                                    activity.setErrorOneButtonDialog(errorMsg)
                                    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                                }

                            },
                            Consumer<Throwable> { error ->
                                error.printStackTrace()
                                // A request error is handled the same way as a non-OK reply.
                                Timber.d("error >>>>> $error")
                                activity.showLoading(false)
                                val errorMsg = activity.getString(R.string.vod_connect_fail)
                                activity.setErrorOneButtonDialog(errorMsg)
                                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                            }
                        )

                    } else {
                        // VODStop did not answer OK, so getVOD is never sent.
                        activity.showLoading(false)
                        val errorMsg = activity.getString(R.string.vod_connect_fail)
                        activity.setErrorOneButtonDialog(errorMsg)
                        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    }
                },
                Consumer<Throwable> { e ->
                    e.printStackTrace()
                    Timber.d("channel error >>>>> $e")
                    activity.showLoading(false)
                    val errorMsg = activity.getString(R.string.vod_connect_fail)
                    activity.setErrorOneButtonDialog(errorMsg)
                    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }
            )

        } else {
            // 라이브 채널 변경
            if (item == activity.resources.getStringArray(R.array.live_cam)[0]) {
                // Same label mapping as the vod branch, but with no stop, no touch blocking and no
                // server call.
                position = 0
            } else if (item == activity.resources.getStringArray(R.array.live_cam)[1]) {
                position = 1
            } else if (item == activity.resources.getStringArray(R.array.live_cam)[2]) {
                position = 2
            }
            activity.trackId = position
            // The track is selected before play(), so playback resumes on the new channel.
            activity.mPlayer.track(activity.trackId)
            activity.mPlayer.play()
            activity.videoController.hide()
            // Only this branch sets isPlaying; the vod branch leaves it as it was.
            activity.isPlaying = true
        }

    }

}
