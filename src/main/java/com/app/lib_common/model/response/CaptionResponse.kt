/*
 * Gson targets for a reply nested as candidates, content, parts and text.
 */
package com.app.lib_common.model.response

data class CaptionResponse(
    val candidates: List<Candidate>?
)

data class Candidate(
    val content: Content?
)

data class Content(
    val parts: List<Part>?
)

data class Part(
    val text: String?
)
