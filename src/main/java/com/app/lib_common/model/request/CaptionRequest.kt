package com.app.lib_common.model.request

/**
 * Body of an image (base64) plus prompt request.
 */
data class CaptionRequest(
    val base64: String,
    val prompt: String,
    val appName: String,
    val appVersionName: String,
    val appVersionCode: Int
)
