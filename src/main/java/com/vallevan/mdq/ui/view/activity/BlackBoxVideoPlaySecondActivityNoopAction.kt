/*
 * Does nothing when invoked; the export dialog's second action.
 */
package com.vallevan.mdq.ui.view.activity

internal object BlackBoxVideoPlaySecondActivityNoopAction : () -> Unit {
    override fun invoke() { /* no-op */ }
}
