package com.app.lib_main.retrofit

import android.content.Context
import androidx.core.content.ContextCompat
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object RestAdapter {
    /**
     * A new client for every call. Generation is slow, so the timeouts are long. The system
     * property api.base.url, when set, replaces the given base URL (a backend on this machine).
     * Callbacks run on the context's main thread.
     */
    fun getAdapter(context: Context, baseUrl: String): ApiService {
        val client = OkHttpClient.Builder()
            .connectTimeout(2, TimeUnit.MINUTES)
            .readTimeout(2, TimeUnit.MINUTES)
            .writeTimeout(2, TimeUnit.MINUTES)
            .build()
        return Retrofit.Builder()
            .baseUrl(System.getProperty("api.base.url") ?: baseUrl)
            .client(client)
            .callbackExecutor(ContextCompat.getMainExecutor(context))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
