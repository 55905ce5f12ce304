/*
 * Callbacks through which playback state changes, progress and errors are reported to an
 * implementer.
 */
package com.tallaren.bbxlib.player

/**
 * BBXPlayer Listener class
 */
interface BBXPlayerListener {
    fun onOpened()
    fun onBuffering(buffer: Float)
    fun onESAdded(type: Int)
    fun onTimeChange(time: Long, duration: Long)
    fun onPlay()
    fun onPaused()
    fun onSeek(seek: Float)
    fun onEndReached()
    fun onStopped()
    fun onError()
}
