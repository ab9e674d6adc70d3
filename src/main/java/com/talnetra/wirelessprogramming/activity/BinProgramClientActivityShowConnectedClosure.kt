/*
 * Marks the link as up, flagged true, and enables the send button. As view work, it must run on
 * the main thread.
 */
package com.talnetra.wirelessprogramming.activity

import kotlinx.coroutines.CoroutineScope

// 更新UI状态：连接成功
internal class BinProgramClientActivityShowConnectedClosure(
    private val activity: BinProgramClientActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.updateConnectionStatus("已连接到服务器", true)
        activity.binding.btnSendBin.isEnabled = true
    }
}
