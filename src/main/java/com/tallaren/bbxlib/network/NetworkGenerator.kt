/*
 * Builds one shared OkHttpClient and two Retrofit instances on top of it, all created once when
 * the object is first touched. Every request goes through HeaderSettingInterceptor, which moves it
 * onto the configured base URL and asks for JSON. In debug mode a body-level logging interceptor
 * runs before it. Callers get service proxies that either parse bodies with Gson, limited to
 * @Expose fields, or return them as raw scalars. The init block must assign okHttpClient before
 * either Retrofit builder reads it.
 */
package com.tallaren.bbxlib.network

import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tallaren.bbxlib.BBXlib
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object NetworkGenerator {
    private val retrofit: Retrofit
    private val retrofitWithoutGson: Retrofit
    private val okHttpClient: OkHttpClient

    private val gson: Gson
        get() {
            return GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create()
        }

    init {
        okHttpClient = initOkhttp()
        retrofit = init()
        retrofitWithoutGson = initWithoutGson()
    }

    internal fun <T> getRetrofitService(restClass: Class<T>): T {
        return retrofit.create(restClass)
    }

    internal fun <T> getRetrofitServiceWithoutGson(restClass: Class<T>): T {
        return retrofitWithoutGson.create(restClass)
    }

    /**
     * Hands out the same shared client, so callers reuse its interceptors, timeouts and connection
     * pool.
     */
    fun build(): OkHttpClient {
        return okHttpClient
    }

    private fun initOkhttp(): OkHttpClient {
        Log.d("NET", "initOkhttp >>")
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)

        val builder = OkHttpClient()
            .newBuilder()
        if (BBXlib.apiConfig.isDebug)
            // Added before the header interceptor, so the logged request shows the URL and headers
            // before the rewrite and before Accept is added.
            builder.addInterceptor(httpLoggingInterceptor)

        builder.addInterceptor(HeaderSettingInterceptor())
        // All three timeouts share one configured value, read as milliseconds.
        builder.connectTimeout(BBXlib.apiConfig.timeout, TimeUnit.MILLISECONDS)
        builder.writeTimeout(BBXlib.apiConfig.timeout, TimeUnit.MILLISECONDS)
        builder.readTimeout(BBXlib.apiConfig.timeout, TimeUnit.MILLISECONDS)

        return builder.build()
    }

    private fun init(): Retrofit {
        val builder = Retrofit.Builder()
        builder.baseUrl(BBXlib.apiConfig.baseUrl)
        builder.client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())

        return builder.build()
    }

    private fun initWithoutGson(): Retrofit {
        val builder = Retrofit.Builder()
        builder.baseUrl(BBXlib.apiConfig.baseUrl)
        // With the scalars converter, a Single<String> result is the raw response body.
        builder.client(okHttpClient).addConverterFactory(ScalarsConverterFactory.create())
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())

        return builder.build()
    }

    // Re-targets every request onto the configured base URL, keeping path and query, and asks for JSON.
    private class HeaderSettingInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            val query = chain.request().url().encodedQuery()

            val builder = original.newBuilder()
            // The !! throws if the configured base URL can't be parsed. The request keeps only its
            // path and query, so a request to get_info?a=1 is sent to the base URL's scheme, host
            // and port with path /get_info and query a=1.
            val urlBuilder = HttpUrl.parse(BBXlib.apiConfig.baseUrl)!!.newBuilder()

            val newUrl = urlBuilder.encodedPath(chain.request().url().encodedPath())
            if (query != null)
                newUrl.encodedQuery(query)

            builder.url(newUrl.build())
            // addHeader appends rather than replaces, so an Accept header already on the request
            // is kept beside this one.
            builder.addHeader("Accept", "application/json")

            val newRequest = builder.build()
            return chain.proceed(newRequest)
        }
    }
}
