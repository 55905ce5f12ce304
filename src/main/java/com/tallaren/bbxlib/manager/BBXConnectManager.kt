/*
 * Opens and closes the app's session with the dashcam. Each method fetches the Retrofit service
 * from NetworkGenerator, calls the connect or disconnect endpoint, runs it on a new thread and
 * delivers the BaseResult on the Android main thread. Nothing is sent until the returned Single is
 * subscribed.
 */
package com.tallaren.bbxlib.manager

import com.tallaren.bbxlib.model.BaseResult
import com.tallaren.bbxlib.network.NetworkGenerator
import com.tallaren.bbxlib.network.service.BbxNetworkInterface

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmStatic

object BBXConnectManager {

    /**
     *  BBX와 APP을 연결시킴
     */
    @JvmStatic
    fun appConnect(): Single<BaseResult> {
        return NetworkGenerator.getRetrofitService(BbxNetworkInterface::class.java).connect()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     *  BBX와 APP을 Disconnect 시킴.
     */
    @JvmStatic
    fun appDisconnect(): Single<BaseResult> {
        return NetworkGenerator.getRetrofitService(BbxNetworkInterface::class.java).disconnect()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
