package com.app.lib_common.model.request

/**
 * Body of a text generation request; Gson sends the property names as JSON keys.
 */
data class APIRequest(
    val frequency_penalty: Double,
    val presence_penalty: Double,
    val temperature: Int,
    val prompt: String,
    val appName: String,
    val appVersionName: String,
    val appVersionCode: Int,
    val packageName: String
)
