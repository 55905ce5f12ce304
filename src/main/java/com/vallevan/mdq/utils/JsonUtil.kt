package com.vallevan.mdq.utils

import org.json.JSONObject

/**
 * 호출시 value 값이 존재 할경우 Type 변환 실패시 [onFailed] 을 호출
 * [OriginType] value 로 부터 가져올 값의 타입 [함수 호출시 필수]
 * [ConvertType] variant 로 변환할 타입 [함수 호출시 생략 가능]
 * [onSuccess] 값 변환에 성공시 값을 넘겨줄 콜백
 * [onFailed] 값 변환에 실패시 실행할 콜백
 */
inline fun <reified OriginType, reified ConvertType> JSONObject.executeWhenGetSuccess(
    key: String,
    noinline onSuccess: (obj: ConvertType) -> Unit,
    noinline onFailed: () -> Unit = {}
) {
    try {
        // The value is read as OriginType, turned into text, then parsed as ConvertType. For
        // example, getInt gives 5, which becomes "5" and then 5.0 as a Double. A missing key or a
        // mismatched type throws, which leads to onFailed.
        val value: String = when (OriginType::class) {
            Boolean::class -> this.getBoolean(key)
            String::class -> this.getString(key)
            Int::class -> this.getInt(key)
            Double::class -> this.getDouble(key)
            Long::class -> this.getLong(key)
            else -> return onFailed()
        }.toString()

        val result: Any = when (ConvertType::class) {
            // toBoolean never throws. It is true only for "true", ignoring case, so "1" becomes
            // false.
            Boolean::class -> value.toBoolean()
            String::class -> value
            // "5.0" throws here and goes to onFailed.
            Int::class -> value.toInt()
            Double::class -> value.toDouble()
            Float::class -> value.toFloat()
            Long::class -> value.toLong()
            else -> return onFailed()
        }

        onSuccess(result as ConvertType)
    } catch (e: Exception) {
        onFailed()
    }
}
