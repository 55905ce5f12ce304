/*
 * Holds the app's shared compile-time constants: type codes, size limits, timer values, keys for
 * extras and stored preferences, remote address strings, build flags and play-mode strings. Every
 * entry is a const val, so its value is copied into each place that uses it, and any class that
 * reads a changed value must be rebuilt. The file keeps no state and needs no call order.
 */
package com.vallevan.mdq.utils

/**
 * The event codes 1, 3 and 4 share no value with DRIVING_TYPE and PARKING_TYPE (0 and 2), so a
 * single Int cannot match one code from each group.
 */
const val DRIVING_EVENT_TYPE = 1
const val PARKING_EVENT_TYPE = 3
const val MANUAL_TYPE = 4

const val DRIVING_TYPE = 0
const val PARKING_TYPE = 2

/**
 * These limits are decimal strings, not numbers, so callers must parse them before doing
 * arithmetic. 180 × 1024 × 1024 = 188743680 and 90 × 1024 × 1024 = 94371840, so the drive limit is
 * exactly twice the other.
 */
const val DRIVE_FILE_TOTAL_BYTE = "188743680" //180M
const val FILE_TOTAL_BYTE = "94371840" //90M

const val MESSAGE_TIMER_STOP = 2000
const val MESSAGE_TIMER_REPEAT = 1000

const val CAM1 = "CAM1"
const val CAM2 = "CAM2"
const val CAM_FRONT = "전방"

const val EXTRA_KEY_DELETE_FILE_INDEX = "EXTRA_KEY_DELETE_FILE_INDEX"
const val EXTRA_KEY_FIRST_CONNECT_STATE = "EXTRA_KEY_FIRST_CONNECT_STATE"

const val PREF_KEY_ADAS_FCWS_INDEX = "PREF_KEY_ADAS_FCWS_INDEX"
const val PREF_KEY_ADAS_LDWS_INDEX = "PREF_KEY_ADAS_LDWS_INDEX"
/**
 * Some key strings differ from their constant names, such as this one and PREF_KEY_TIME_DST.
 * Lookups use the string shown here, so renaming a constant keeps stored entries, but editing a
 * string points the key at a different entry.
 */
const val PREF_KEY_BOARD_CURRENT_VERSION = "PREF_KEY_CURRENT_VERSION"
const val PREF_KEY_CALL_REVIEW_DATETIME = "PREF_KEY_CALL_REVIEW_DATETIME"
const val PREF_KEY_CONNECT_DEVICE_OVER_ONCE = "PREF_KEY_CONNECT_DEVICE_OVER_ONCE"
const val PREF_KEY_CURRENT_SAVED_BORAD_VERSION = "PREF_KEY_CURRENT_SAVED_BORAD_VERSION"
const val PREF_KEY_CUT_VOLT_INDEX = "PREF_KEY_CUT_VOLT_INDEX"
const val PREF_KEY_DATE_TIME = "PREF_KEY_DATE_TIME"
const val PREF_KEY_DEVICE_VERSION = "PREF_KEY_DEVICE_VERSION"
const val PREF_KEY_GSENSOR_SENSITIVITY_INDEX = "PREF_KEY_GSENSOR_SENSITIVITY_INDEX"
const val PREF_KEY_IS_SECURITY_LED_ON = "PREF_KEY_SECURITY_LED"
const val PREF_KEY_IS_VERSION_CHECK = "PREF_KEY_IS_VERSION_CHECK"
const val PREF_KEY_LANGUAGE_INDEX = "PREF_KEY_LANGUAGE_INDEX"
const val PREF_KEY_LCD_SETTINGS_INDEX = "PREF_KEY_LCD_SETTINGS"
const val PREF_KEY_MOTION_SENSITIVITY_INDEX = "PREF_KEY_MOTION_SENSITIVITY_INDEX"
const val PREF_KEY_ORIENTATION = "PREF_KEY_ORIENTATION"
const val PREF_KEY_PARKING_MODE_INDEX = "PREF_KEY_PARKING_MODE_INDEX"
const val PREF_KEY_PING_TIME = "PREF_KEY_PING_TIME"
const val PREF_KEY_RADAR_SENSITIVITY_INDEX = "PREF_KEY_RADAR_SENSITIVITY_INDEX"
const val PREF_KEY_SAFE_ASSIST_INDEX = "PREF_KEY_SAFE_ASSIST_INDEX"
const val PREF_KEY_SECRET_MODE = "PREF_KEY_SECRET_MODE"
const val PREF_KEY_SHOW_GUIDE = "PREF_KEY_SHOW_GUIDE"
const val PREF_KEY_SPEED_UNIT_INDEX = "PREF_KEY_SPEED_UNIT"
const val PREF_KEY_STREAMING_SHOW_WARNING_POPUP = "PREF_KEY_STREAMING_SHOW_WARNING_POPUP"
const val PREF_KEY_TIME = "PREF_KEY_TIME"
const val PREF_KEY_TIME_DST = "REF_KEY_TIME_DST"
const val PREF_KEY_TIME_MANUAL = "PREF_KEY_TIME_MANUAL"
const val PREF_KEY_TIME_ZONE_INDEX = "PREF_KEY_TIME_ZONE_INDEX"
const val PREF_KEY_VOL_MIC_INDEX = "PREF_KEY_VOL_MIC_INDEX"
const val PREF_KEY_VOL_SPEAKER_INDEX = "PREF_KEY_VOL_SPEAKER_INDEX"
const val PREF_KEY_WIFI_PASSWORD = "PREF_KEY_WIFI_PASSWORD"

const val VERSION_URL = "https://vendor.example/md_q/notice_ver.txt"
const val WEBPAGE_KO = "https://vendor.example/md_q/notice_ko.html"
const val WEBPAGE_EN = "https://vendor.example/md_q/notice_en.html"
const val WEBPAGE_JP = "https://vendor.example/md_q/notice_jp.html"

/**
 * Because these flags are constants, any branch on them is fixed when the app is built rather than
 * decided at run time.
 */
const val isClon7000 = false
const val isM7 = true

/**
 * This is a Double, so multiplying an Int size by it gives a Double that must be converted back
 * before use as a pixel value.
 */
const val popUpRatio = 0.8

const val VALUE_VOD = "vod"
const val VALUE_LOCAL_FILE = "local_file"
const val PLAY_MODE = "play_mode"
