/*
 * Gson targets for one choice and its role-tagged message text.
 */
package com.app.lib_common.model.response

data class Choice(
    val message: Message?
)

data class Message(
    val role: String?,
    val content: String?
)
