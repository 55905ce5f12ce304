package com.vallevan.mdq.ui.view.activity

/*
* Callback that intentionally does nothing
*/
internal object BlackBoxVideoPlayActivityNoopAction : () -> Unit {
    /**
     * Holds no state, so one shared object serves every caller.
     */
    override fun invoke() {
    }
}
