/*
 * Shows the connected text with the received frame's seventh byte (data[6]) appended, then enables
 * sending. data needs at least seven bytes or the index throws.
 */
package com.talnetra.wirelessprogramming.activity

import kotlinx.coroutines.CoroutineScope

// 收到服务器数据后更新连接状态，显示第7个字节
internal class BinProgramClientActivityShowConnectionStateClosure(
    private val activity: BinProgramClientActivity,
    private val data: ByteArray
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.updateConnectionStatus("已连接到服务器 ${data[6]}", true)
        activity.binding.btnSendBin.isEnabled = true
    }
}
