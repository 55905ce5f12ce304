/*
 * Declares an empty class whose constructor takes a Context and keeps nothing.
 */
package com.mx7.test2.hotspotmanager

import android.content.Context

class WifiApManagerKt(context: Context)
