/*
 * Record of one prompt and its result, with creation date and time. Every property has a default,
 * so it can be built without arguments.
 */
package com.app.lib_common.model

data class FBHistoryDetail(

    val uid:String = "",
    val user_id:String = "",
    val type:Int = 0,
    val prompt:String = "",
    var result:String = "",
    var fbDocumentID:String = "",
    var imageURL: String = "",
    val created_date:String = "",
    val created_time:String = ""
)
