package com.vallevan.mdq.ui.view.activity

internal class BlackBoxVideoPlayActivityOnClickFinishLambda(
    private val activity: BlackBoxVideoPlayActivity
) : () -> Unit {
    /**
     * Finishes the whole activity, not only the view or dialog that called this.
     */
    override fun invoke() {
        activity.finish()
    }
}
