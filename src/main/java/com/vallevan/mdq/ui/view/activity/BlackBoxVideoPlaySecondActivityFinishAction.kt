/*
 * Finishes the player activity; used as the OK action after a successful delete.
 */
package com.vallevan.mdq.ui.view.activity

internal class BlackBoxVideoPlaySecondActivityFinishAction(
    private val activity: BlackBoxVideoPlaySecondActivity
) : () -> Unit {
    override fun invoke() = activity.finish()
}
