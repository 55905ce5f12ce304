/*
 * A () -> Unit value bound to one activity, so a caller can end that activity without holding it.
 */
package com.vallevan.mdq.ui.view.activity

internal class BlackBoxVideoPlayActivityFinishAction(
    private val activity: BlackBoxVideoPlayActivity
) : () -> Unit {
    /**
     * Finishes the whole activity, not only the view or dialog that called this.
     */
    override fun invoke() {
        activity.finish()
    }
}
