/*
 * Implements the controller's VOD callbacks for the player activity. Each skip shows loading,
 * pauses the player, asks the server through ClonAPIManager and reacts to the reply, subscribing
 * with a fresh CompositeDisposable per call. isVod lets the controller know which mode the
 * activity is in.
 */
package com.vallevan.mdq.ui.view.activity

import com.vallevan.mdq.manager.ClonAPIManager
import com.vallevan.mdq.ui.view.VideoControllerView
import com.tallaren.bbxlib.model.BaseResult

import hu.akarnokd.rxjava2.consumers.SingleConsumers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import timber.log.Timber

internal class BlackBoxVideoPlayActivityVodCallback(
    private val activity: BlackBoxVideoPlayActivity
) : VideoControllerView.VODCallback {
    /**
     * Pauses, then resumes only when the server answers "OK". Another result leaves the player
     * paused with loading hidden; an error stops it.
     */
    override fun leftSkip() {
        // Loading is shown and the player paused before the request, so every branch below hides
        // loading again.
        activity.showLoading(true)
        activity.mPlayer.pause()
        SingleConsumers.subscribeAutoDispose(
            ClonAPIManager.VODleftSkip(),
            CompositeDisposable(),
            Consumer<BaseResult> { res ->
                if (activity.isFinishing) return@Consumer
                // A null res or null result counts as not OK.
                if (res?.result.equals("OK", ignoreCase = true)) {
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
            },
            Consumer<Throwable> { e ->
                e.printStackTrace()
                Timber.d("error >>>>> ${e.message}")
                activity.showLoading(false)
                // Stop, not pause, so after an error only a new play starts playback.
                activity.mPlayer.stop()
            }
        )
    }

    /**
     * Same sequence as leftSkip: pause, await "OK", then play. An error stops the player instead.
     */
    override fun rightSkip() {
        // Mirrors leftSkip, with VODrightSkip as the request.
        activity.showLoading(true)
        activity.mPlayer.pause()
        SingleConsumers.subscribeAutoDispose(
            ClonAPIManager.VODrightSkip(),
            CompositeDisposable(),
            Consumer<BaseResult> { res ->
                if (activity.isFinishing) return@Consumer
                if (res?.result.equals("OK", ignoreCase = true)) {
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
            },
            Consumer<Throwable> { e ->
                e.printStackTrace()
                Timber.d("error >>>>> ${e.message}")
                activity.showLoading(false)
                activity.mPlayer.stop()
            }
        )
    }

    /**
     * Tells the controller whether the skip buttons apply; true only when mMode is exactly "vod".
     */
    override fun isVod(): Boolean =
        activity.mMode == "vod"
}
