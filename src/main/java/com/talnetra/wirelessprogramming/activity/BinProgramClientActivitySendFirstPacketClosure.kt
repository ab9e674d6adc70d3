/*
 * A suspend block that, when run, hands control straight to the activity's sendBinContent; the
 * scope it receives goes unused.
 */
package com.talnetra.wirelessprogramming.activity

import kotlinx.coroutines.CoroutineScope

internal class BinProgramClientActivitySendFirstPacketClosure(
    private val activity: BinProgramClientActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // 开始发送bin文件内容
        activity.sendBinContent()
    }
}
