/*
 * Callback pair reporting success or failure of a remote configuration load, with no data passed.
 */
package com.app.lib_common.listener

interface RemoteConfigListener {
    fun onRemoteConfigSuccess()
    fun onRemoteConfigFailed()
}
