/*
 * Wraps a suspend function value that, when invoked with a coroutine scope, logs a start message
 * and then begins the activity's bin file send.
 */
package com.talnetra.wirelessprogramming.activity

import android.util.Log
import kotlinx.coroutines.CoroutineScope

//发送协程
internal class WifiProgramActivitySendBinFileClosure(private val activity: WifiProgramActivity) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Log.d("FileSend", "启动文件发送协程")

        // 启动文件发送
        activity.startSendBinFile()
    }
}
