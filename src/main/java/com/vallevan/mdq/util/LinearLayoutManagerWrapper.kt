/*
 * A LinearLayoutManager whose constructors pass straight to the superclass; its one change is
 * disabling predictive item animations.
 */
package com.vallevan.mdq.util

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager

class LinearLayoutManagerWrapper : LinearLayoutManager {
    constructor(context: Context) : super(context)
    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(
            context,
            orientation,
            reverseLayout
    )

    constructor(
            context: Context,
            attrs: AttributeSet,
            defStyleAttr: Int,
            defStyleRes: Int
    ) : super(
            context,
            attrs,
            defStyleAttr,
            defStyleRes
    )

    /**
     * When this returns false, RecyclerView skips the pre-layout pass it uses to animate items
     * entering or leaving.
     */
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }
}
