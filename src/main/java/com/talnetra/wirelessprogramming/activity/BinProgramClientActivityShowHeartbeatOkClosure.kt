/*
 * Sets the heartbeat status to the normal text, flagged true. It carries no data, so every call
 * shows the same thing.
 */
package com.talnetra.wirelessprogramming.activity

import kotlinx.coroutines.CoroutineScope

// 心跳处理：更新UI
internal class BinProgramClientActivityShowHeartbeatOkClosure(
    private val activity: BinProgramClientActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.updateHeartbeatStatus("心跳正常", true)
    }
}
