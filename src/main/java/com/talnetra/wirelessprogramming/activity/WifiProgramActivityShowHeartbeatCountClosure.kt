/*
 * Shows the heartbeat line as toast6, the count in parentheses, a colon and the last state; for
 * example, 5 replies with an idle board read "…(5):0".
 */
package com.talnetra.wirelessprogramming.activity

import com.talnetra.wirelessprogramming.R
import kotlinx.coroutines.CoroutineScope

/** Shows the heartbeat count together with the last reported state. */
internal class WifiProgramActivityShowHeartbeatCountClosure(
    private val activity: WifiProgramActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(activity) {
            updateHeartbeatStatus(getString(R.string.wifi_program_toast6) + "(" + heatNum + "):" + lastShaoluState, true)
        }
    }
}
