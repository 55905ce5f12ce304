/*
 * Lets a touch-handling view ask its host to show playback controls.
 */
package com.tallaren.bbxlib.player

interface ViewTouchListener {
    fun showMediaController()
}
