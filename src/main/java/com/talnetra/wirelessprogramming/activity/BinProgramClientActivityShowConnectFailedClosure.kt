/*
 * Shows the connection failure with the caught exception's message, flagged false, and disables
 * the send button. As view work, it must run on the main thread.
 */
package com.talnetra.wirelessprogramming.activity

import kotlinx.coroutines.CoroutineScope

// 更新UI状态：连接失败
internal class BinProgramClientActivityShowConnectFailedClosure(
    private val activity: BinProgramClientActivity,
    private val e: Exception
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.updateConnectionStatus("连接失败: ${e.message}", false)
        activity.binding.btnSendBin.isEnabled = false
    }
}
