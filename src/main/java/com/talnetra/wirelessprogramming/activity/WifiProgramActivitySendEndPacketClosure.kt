/*
 * Writes the 0x14 end frame and ignores sendDataPacket's result, so showEndConfirmationDialog
 * finishes the screen whether or not the write succeeded.
 */
package com.talnetra.wirelessprogramming.activity

import kotlinx.coroutines.CoroutineScope

//发送文件结束数据包
internal class WifiProgramActivitySendEndPacketClosure(private val activity: WifiProgramActivity) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        //朝向设备发送数据
        activity.sendDataPacket(activity.createEndPacket())
    }
}
