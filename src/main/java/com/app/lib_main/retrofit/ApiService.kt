package com.app.lib_main.retrofit

import com.app.lib_common.model.request.APIRequest
import com.app.lib_common.model.request.CaptionRequest
import com.app.lib_common.model.response.ApiResponse
import com.app.lib_common.model.response.CaptionResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The AI backend: text generation and image captioning, both JSON in and out.
 */
interface ApiService {
    @POST("generateResult")
    fun generateResult(@Body request: APIRequest): Call<ApiResponse>

    @POST("generateCaption")
    fun generateCaption(@Body request: CaptionRequest): Call<CaptionResponse>
}
