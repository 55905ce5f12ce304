/*
 * Extension functions callable on any non-null object, forwarding a message or exception to Timber
 * at debug, error, warning or info level.
 */
package com.vallevan.mdq.util

import timber.log.Timber

inline fun <T : Any> T.debug(message: String) {
    Timber.d(message)
}

inline fun <T : Any> T.error(message: String) {
    Timber.e(message)
}

inline fun <T : Any> T.warn(message: String) {
    Timber.w(message)
}

inline fun <T : Any> T.info(message: String) {
    Timber.i(message)
}



inline fun <T : Any> T.error(exception: Exception) {
    Timber.e(exception)
}
