/*
 * Wraps a BinProgramClientActivity in a suspending function object that, when invoked, runs one of
 * the activity's two bin-file send routines.
 */
package com.talnetra.wirelessprogramming.activity

import kotlinx.coroutines.CoroutineScope

// 根据发送类型选择发送方式
internal class BinProgramClientActivitySendBinFileClosure(
    private val type: Int,
    private val activity: BinProgramClientActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only type 1 takes the coroutine path; every other value, including 0, goes to
        // startSendBinFile.
        if (type == 1) {
            activity.sendBinFileCoroutine()
        } else {
            activity.startSendBinFile()
        }
    }
}
