/*
 * Gson target for a chat-style reply whose choices each hold a message.
 */
package com.app.lib_common.model.response

data class ApiResponse(
    val choices: List<Choice>?
)
