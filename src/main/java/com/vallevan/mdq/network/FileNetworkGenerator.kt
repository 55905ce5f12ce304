/*
 * Builds one shared OkHttp client and two Retrofit instances from the global API configuration on
 * first access. No logging interceptor is added to this client. Every request gets a JSON Accept
 * header, and the configured timeout applies in milliseconds to connect, write and read. Both
 * Retrofit instances use the same client and base URL and return RxJava 2 types. One converts with
 * Gson restricted to @Expose fields, the other with the scalars converter.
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

object FileNetworkGenerator {

    lateinit var okHttpClient: OkHttpClient
    private lateinit var retrofit: Retrofit
    private lateinit var retrofitWithoutGson: Retrofit

    init {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BODY
        val httpClient = OkHttpClient().newBuilder()

        // This is the only interceptor added to this client.
        httpClient.addInterceptor(HeaderSettingInterceptor())

        // BBXlib.apiConfig.timeout is read once, during init, so later changes to it do not reach
        // this client.
        httpClient.connectTimeout(BBXlib.apiConfig.timeout, TimeUnit.MILLISECONDS)
        httpClient.writeTimeout(BBXlib.apiConfig.timeout, TimeUnit.MILLISECONDS)
        httpClient.readTimeout(BBXlib.apiConfig.timeout, TimeUnit.MILLISECONDS)

        okHttpClient = httpClient.build()

        retrofit = Retrofit.Builder()
                .baseUrl(BBXlib.apiConfig.baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()

        retrofitWithoutGson = Retrofit.Builder()
                .baseUrl(BBXlib.apiConfig.baseUrl)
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

    /**
     * Hands back the client created in init on every call.
     */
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
            requestBuilder.addHeader(
                "Accept",
                "application/json"
            )
            val newRequest = requestBuilder.build()
            return chain.proceed(newRequest)
        }

    }
}
