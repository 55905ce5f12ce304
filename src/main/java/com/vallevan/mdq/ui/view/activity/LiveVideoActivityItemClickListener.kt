/*
 * Switches the live stream to the camera picked in the dropdown. It blocks touches, stops the
 * player and asks the camera to stop VOD. Only after an OK reply does it map the picked name back
 * to a camera index and request a preview for it. On success the same player resumes and onPlay
 * lifts the block; failure paths show the error dialog and let touches through again.
 */
package com.vallevan.mdq.ui.view.activity

import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import com.afollestad.materialdialogs.utils.MDUtil
import com.vallevan.mdq.R
import com.vallevan.mdq.manager.ClonAPIManager
import com.tallaren.bbxlib.model.BaseResult
import hu.akarnokd.rxjava2.consumers.SingleConsumers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Holds the activity strongly. It is created in the activity's onCreate.
 */
class LiveVideoActivityItemClickListener constructor(private val activity: LiveVideoActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Picking the camera that is already shown does nothing.
        if (activity.chId == position) return
        // Block touch input until the channel switch has finished
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        activity.enabledControllerButton(false)
        // Set before the requests so further taps on the same item are ignored while the switch
        // runs. A stop that does not reach the camera puts the previous channel back, so the tap
        // can be made again.
        val previousChId = activity.chId
        activity.chId = position
        Timber.d("position >>>>>>> $position")

        val item = parent?.getItemAtPosition(position)
        // The player is stopped before any request, so the old stream halts even if the switch
        // fails.
        activity.mPlayer.stop()
        SingleConsumers.subscribeAutoDispose(
            ClonAPIManager.VODStop(),
            CompositeDisposable(),
            Consumer<BaseResult> {
                if (!activity.isFinishing) {
                    if (it?.result.equals("OK", true)) {
                        val result = it?.result
                        val msg = it?.msg
                        Timber.d("VODStop result >>>> $result")
                        Timber.d("VODStop msg >>>> $msg")

                        // The chosen name is mapped back to its camera index. For example, with
                        // cameras 0 and 2 the list is [name0, name2], and tapping position 1
                        // yields "name2", so chId becomes 2. An unmatched name falls back to the
                        // position.
                        activity.chId =
                            when {
                                item == activity.resources.getStringArray(
                                    R.array.live_cam
                                )[0] -> {
                                    0
                                }
                                item == activity.resources.getStringArray(
                                    R.array.live_cam
                                )[1] -> {
                                    1
                                }
                                item == activity.resources.getStringArray(
                                    R.array.live_cam
                                )[2] -> {
                                    2
                                }
                                else -> {
                                    position
                                }
                            }

                        SingleConsumers.subscribeAutoDispose(
                            ClonAPIManager.changePreview(activity.chId),
                            CompositeDisposable(),
                            Consumer<BaseResult> {
                                if (!activity.isFinishing) {
                                    if (it?.result.equals("OK", true)) {
                                        val result = it?.result
                                        val msg = it?.msg
                                        Timber.d("res.result >>>>> $result")
                                        Timber.d("res.msg >>>>> $msg")
                                        Timber.d("replace.msg >>>>> ${msg?.replace("''", "")}")
                                        // Touch is not released here; onPlay clears
                                        // FLAG_NOT_TOUCHABLE and re-enables the controls once the
                                        // player reports playback.
                                        activity.mPlayer.play()
                                        activity.zoomableTextureView?.alpha = 1.0f
                                        activity.videoController?.hide()
                                        activity.showLoading(false)

                                    } else {
                                        Timber.d("res?.msg >>>>> ${it?.msg}")
                                        activity.showLoading(false)
                                        activity.setErrorOneButtonDialog(
                                            activity.getString(
                                                R.string.streaming_connect_fail
                                            )
                                        )
                                        // Touches are allowed again here, but the controls stay
                                        // disabled until a later onPlay.
                                        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                                    }
                                }
                            }, Consumer<Throwable> {
                                it.printStackTrace()
                                Timber.d("error >>>>> $it")
                                activity.showLoading(false)
                                activity.setErrorOneButtonDialog(
                                    activity.getString(
                                        R.string.streaming_connect_fail
                                    )
                                )
                                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                            })
                    } else {
                        // A non-OK stop keeps the new chId, and the error dialog's OK button
                        // leaves the screen.
                        activity.showLoading(false)
                        activity.setErrorOneButtonDialog(activity.getString(R.string.streaming_connect_fail))
                        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    }
                }
            }, Consumer<Throwable> {
                it.printStackTrace()
                Timber.d("error >>>>> $it")
                activity.chId = previousChId
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            })

    }


}
