package com.vallevan.mdq.utils

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * 앱 내 리뷰 작성 다이얼로그 출력
 * @param success 리뷰 요청이 끝나고 성공 했을때
 * @param failed 리뷰 요청이 끝나고 실패 했을때
 */
fun Activity.showInAppReview(success: () -> Unit, failed: (e: Exception?) -> Unit = {}) {
    // Each call makes a new ReviewManager; the ReviewInfo from its request is passed back to the
    // same manager below.
    val manager = ReviewManagerFactory.create(this)
    val request = manager.requestReviewFlow()
    request.addOnCompleteListener { task ->
        if (task.isSuccessful) {
            // We can get the ReviewInfo object
            val reviewInfo = task.result
            val flow = manager.launchReviewFlow(this, reviewInfo)
            // Runs whenever the flow finishes, whether or not a review was shown or written.
            flow.addOnCompleteListener { success() }
        } else {
            // There was some problem, log or handle the error code.
            failed(task.exception)
        }
    }
}
