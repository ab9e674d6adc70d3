/*
 * Shows the heartbeat line with a count of 0 after a programming result, flagged true so it keeps
 * the green color.
 */
package com.talnetra.wirelessprogramming.activity

import com.talnetra.wirelessprogramming.R
import kotlinx.coroutines.CoroutineScope

/** Shows a zero heartbeat count. */
internal class WifiProgramActivityShowHeartbeatCountResetClosure(
    private val activity: WifiProgramActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(activity) {
            updateHeartbeatStatus(getString(R.string.wifi_program_toast6) + ":0", true)
        }
    }
}
