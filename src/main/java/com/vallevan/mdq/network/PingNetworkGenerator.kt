/*
 * Builds the OkHttp client and the Retrofit instance for camera pings once, when the object is
 * first touched. The init block adds an interceptor that sets an Accept header and applies three
 * equal timeouts. It then wraps the client in Retrofit with a Gson converter that reads only
 * @Expose fields and an RxJava2 adapter, so service methods can return Single. getRetrofitService
 * creates service proxies from that single instance, and okHttpClient is public for callers that
 * need the raw client.
 */
package com.vallevan.mdq.network

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tallaren.bbxlib.BBXlib
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Built once on first access, for the ping that runs every second. Ping passes a full URL, so the
 * base URL read here is only the required default. The timeout is short, so a camera that is gone
 * fails the ping before the next one is due; there is no body logging, for the same rate.
 */
object PingNetworkGenerator {

    /**
     * Milliseconds, applied separately to the connect, write and read phases.
     */
    private const val PING_TIMEOUT = 3000L

    /**
     * Assigned in init, which runs before any outside access, so it is always set when read.
     */
    lateinit var okHttpClient: OkHttpClient
    private lateinit var retrofit: Retrofit

    init {
        val httpClient = OkHttpClient().newBuilder()

        httpClient.addInterceptor(HeaderSettingInterceptor())

        // Milliseconds.
        httpClient.connectTimeout(PING_TIMEOUT, TimeUnit.MILLISECONDS)
        httpClient.writeTimeout(PING_TIMEOUT, TimeUnit.MILLISECONDS)
        httpClient.readTimeout(PING_TIMEOUT, TimeUnit.MILLISECONDS)

        okHttpClient = httpClient.build()

        // The base URL is read only here, so a later change in BBXlib.apiConfig is not picked up;
        // Retrofit throws if it does not end in '/'.
        retrofit = Retrofit.Builder()
                .baseUrl(BBXlib.apiConfig.baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }

    private fun getGson(): Gson {
        // Only @Expose fields are read or written; others are skipped.
        return GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
    }

    internal fun <T> getRetrofitService(restClass: Class<T>): T {
        // Each call returns a new proxy, and all of them share okHttpClient.
        return retrofit.create(restClass)
    }

    /**
     * Header Setting Interceptor
     */
    private class HeaderSettingInterceptor : Interceptor {

        /**
         * Adds the JSON Accept header to every request
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            val requestBuilder = originalRequest.newBuilder()
            // addHeader appends, so a request that already has an Accept header ends up with two
            // values.
            requestBuilder.addHeader(
                    "Accept",
                    "application/json"
            )
            val newRequest = requestBuilder.build()
            return chain.proceed(newRequest)
        }

    }
}
