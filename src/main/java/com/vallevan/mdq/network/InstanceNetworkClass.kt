/*
 * Each instance builds its own OkHttp client and two Retrofit instances pointed at the
 * caller-supplied url, not the global configured base URL. Body logging is added only when isLog
 * is true and the global configuration is in debug mode. After it, an interceptor adds a JSON
 * Accept header. timeOut applies to connect, write and read. The client field is private and is
 * reached only through build().
 */
package com.vallevan.mdq.network

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tallaren.bbxlib.BBXlib
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * url must be a valid HTTP or HTTPS URL whose path ends in '/', or Retrofit's baseUrl throws
 * IllegalArgumentException while the instance is being constructed. timeOut defaults to 30000
 * milliseconds, i.e. 30 seconds.
 */
class InstanceNetworkClass(url:String,isLog:Boolean=true,timeOut:Long=30000) {

    private lateinit var okHttpClient: OkHttpClient
    private lateinit var retrofit: Retrofit
    private lateinit var retrofitWithoutGson: Retrofit

    init {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BODY
        val httpClient = OkHttpClient().newBuilder()

        if (isLog) {
            if (BBXlib.apiConfig.isDebug) {
                httpClient.addInterceptor(logging)
            }
        }
        httpClient.addInterceptor(HeaderSettingInterceptor())

        httpClient.connectTimeout(timeOut, TimeUnit.MILLISECONDS)
        httpClient.writeTimeout(timeOut, TimeUnit.MILLISECONDS)
        httpClient.readTimeout(timeOut, TimeUnit.MILLISECONDS)

        okHttpClient = httpClient.build()

        // Both builders reuse the one client, so the two kinds of service share its connection
        // pool, interceptors and timeouts.
        retrofit = Retrofit.Builder()
                .baseUrl(url)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()

        retrofitWithoutGson = Retrofit.Builder()
                .baseUrl(url)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }

    private fun getGson(): Gson {
        return GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
    }

    internal fun <T> getRetrofitService(restClass: Class<T>): T {
        return retrofit.create(restClass)
    }

    internal fun <T> getRetrofitServiceWithoutGson(restClass: Class<T>): T {
        return retrofitWithoutGson.create(restClass)
    }

    fun build(): OkHttpClient {
        return okHttpClient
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
            // addHeader keeps any Accept header the caller set and adds this value after it.
            requestBuilder.addHeader(
                "Accept",
                "application/json"
            )
            val newRequest = requestBuilder.build()
            return chain.proceed(newRequest)
        }

    }
}
