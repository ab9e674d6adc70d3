/*
 * Writes the 0x15 stop frame from the stop dialog's IO coroutine; a failed write is not reported.
 */
package com.talnetra.wirelessprogramming.activity

import kotlinx.coroutines.CoroutineScope

//发送中断传输的响应帧
internal class WifiProgramActivitySendStopPacketClosure(private val activity: WifiProgramActivity) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.sendDataPacket(activity.createStopPacket())
    }
}
