/*
 * reponsendFile uses this for both the next packet and a resend. lastTimer is restamped, so the
 * timeout counts from this write.
 */
package com.talnetra.wirelessprogramming.activity

import kotlinx.coroutines.CoroutineScope

/**
 * 恢复bin文件发送
 */
internal class WifiProgramActivitySendPacketClosure(
    private val activity: WifiProgramActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(activity) {
            lastTimer = System.currentTimeMillis()
            sendBinContent()
        }
    }
}
