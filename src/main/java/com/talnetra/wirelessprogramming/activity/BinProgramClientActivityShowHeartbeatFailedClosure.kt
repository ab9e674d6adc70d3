/*
 * Reports a heartbeat error with the exception's message in the heartbeat status, flagged false.
 * The connection status and buttons stay as they are.
 */
package com.talnetra.wirelessprogramming.activity

import kotlinx.coroutines.CoroutineScope

internal class BinProgramClientActivityShowHeartbeatFailedClosure(
    private val activity: BinProgramClientActivity,
    private val e: Exception
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.updateHeartbeatStatus("心跳异常: ${e.message}", false)
    }
}
