/*
 * Checks runtime permission state and supplies the permission lists the app requests, choosing the
 * storage permissions by API level.
 */
package com.vallevan.mdq.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import timber.log.Timber

/**
 * 퍼미션들의 부여 상태 확인
 */
fun Context.hasDeniedPermissions(vararg permissions: String): Boolean {
    // This returns true if at least one permission is denied. With no arguments any() is false, so
    // nothing counts as denied. The result is logged before it is returned.
    return permissions.map { ContextCompat.checkSelfPermission(this, it) }.any { it == PackageManager.PERMISSION_DENIED }.also {
        Timber.d("checkSelfPermissions :: ${permissions.toList()} : $it")
    }
}

/**
 *  API 버전에 따른 파일 쓰기 / 읽기 퍼미션 가져오기
 */
fun getStoragePermissions(): MutableList<String> {
    return when {
        // From API 33 (TIRAMISU) onward, this single media-video permission replaces the two
        // storage permissions requested on older levels.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
            mutableListOf(Manifest.permission.READ_MEDIA_VIDEO)
        }

        else -> {
            mutableListOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
    }
}

/**
 *  위치 설정 퍼미션 가져오기
 */
fun getLocationPermissions(): MutableList<String> {
    return mutableListOf(Manifest.permission.ACCESS_COARSE_LOCATION)
}
