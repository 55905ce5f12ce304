/*
 * Forwards the controller's VOD skip buttons to the server. Each skip shows the spinner, pauses
 * the local player and sends VODleftSkip or VODrightSkip. An OK answer hides the spinner and
 * resumes. A non-OK answer hides the spinner and leaves playback paused, and an error stops the
 * player. isVod tells the controller whether the activity is in vod mode.
 */
package com.vallevan.mdq.ui.view.activity

import com.vallevan.mdq.manager.ClonAPIManager
import com.vallevan.mdq.ui.view.VideoControllerView
import com.tallaren.bbxlib.model.BaseResult
import hu.akarnokd.rxjava2.consumers.SingleConsumers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * VideoControllerView 패널의 VOD 전용 버튼(좌/우 이동, VOD 모드 여부) 콜백.
 */
class BlackBoxVideoPlaySecondActivityVodCallback(
    private val activity: BlackBoxVideoPlaySecondActivity
) : VideoControllerView.VODCallback {
    /**
     * Answers that arrive after the activity starts finishing are dropped. The request itself is
     * not cancelled, because its CompositeDisposable is created inline.
     */
    override fun leftSkip() {
        activity.showLoading(true)
        activity.mPlayer.pause()
        SingleConsumers.subscribeAutoDispose(ClonAPIManager.VODleftSkip(), CompositeDisposable(),
            Consumer<BaseResult> { res ->
                if(activity.isFinishing) return@Consumer

                if (res?.result.equals("OK", true)) {
                    val result = res?.result
                    val msg = res?.msg
                    Timber.d("leftSkip result >>> $result")
                    Timber.d("leftSkip msg >>> $msg")
                    activity.showLoading(false)
                    activity.mPlayer.play()
                } else {
                    Timber.d("leftSkip res?.msg >>>>> ${res?.msg}")
                    activity.showLoading(false)
                }

            }, Consumer<Throwable> {
                    e -> e.printStackTrace()
                Timber.d("error >>>>> ${e.message}")
                activity.showLoading(false)
                activity.mPlayer.stop()
            })
    }

    /**
     * Same sequence as leftSkip, using the server's right-skip request.
     */
    override fun rightSkip() {
        activity.showLoading(true)
        activity.mPlayer.pause()
        SingleConsumers.subscribeAutoDispose(ClonAPIManager.VODrightSkip(), CompositeDisposable(),
            Consumer<BaseResult> { res ->
                if(activity.isFinishing) return@Consumer

                if (res?.result.equals("OK", true)) {

                    val result = res?.result
                    val msg = res?.msg
                    Timber.d("rightSkip result >>> $result")
                    Timber.d("rightSkip msg >>> $msg")
                    activity.showLoading(false)
                    activity.mPlayer.play()
                } else {
                    Timber.d("rightSkip .msg >>>>> ${res?.msg}")
                    activity.showLoading(false)
                }

            }, Consumer<Throwable> {
                    e -> e.printStackTrace()
                Timber.d("error >>>>> ${e.message}")
                activity.showLoading(false)
                activity.mPlayer.stop()
            })
    }

    /**
     * Compares against mMode on every call, so it follows later changes such as the next/previous
     * buttons setting the mode.
     */
    override fun isVod(): Boolean {
        return activity.mMode == "vod"
    }
}
