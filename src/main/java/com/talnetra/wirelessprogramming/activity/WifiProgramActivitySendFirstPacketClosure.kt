/*
 * Starts an upload on IO from startSendBinFile: arms the answer timer, then writes packet 1. Later
 * packets go out only in reply to the board.
 */
package com.talnetra.wirelessprogramming.activity

import kotlinx.coroutines.CoroutineScope

/**
 * 开始发送数据
 */
internal class WifiProgramActivitySendFirstPacketClosure(
    private val activity: WifiProgramActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // 初始化时间戳，避免被当成超时
        activity.lastTimer = System.currentTimeMillis()
        // 启动定时器
        activity.startTimer()
        activity.sendBinContent()
    }
}
