/*
 * Builds, on first use of apiService, a Retrofit client whose scalars converter hands back the
 * version body as a String.
 */
package com.vallevan.mdq.retrofit

import com.vallevan.mdq.utils.VERSION_URL

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET

/**
 * Reads the notice board's version text (VERSION_URL) as a plain string.
 */
object Retrofit2Helper {
    interface ApiService {
        @GET(VERSION_URL)
        fun getBoardVersion(): Call<String>
    }

    val apiService: ApiService by lazy {
        // The base is VERSION_URL up to and including its last '/', which satisfies Retrofit's
        // trailing-slash rule; the full VERSION_URL in @GET then resolves to itself.
        Retrofit.Builder()
            .baseUrl(VERSION_URL.substringBeforeLast('/') + "/")
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
