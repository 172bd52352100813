/*
 * Groups five AppWiseData values, one for each named app section, each with its own plans.
 */
package com.app.lib_common.model.remoteConfig

data class PlanResponse(
    val app_ai_remover: AppWiseData,
    val app_ai_social_content: AppWiseData,
    val app_ai_lyric: AppWiseData,
    val app_ai_trademark: AppWiseData,
    val app_ai_academic: AppWiseData
)
