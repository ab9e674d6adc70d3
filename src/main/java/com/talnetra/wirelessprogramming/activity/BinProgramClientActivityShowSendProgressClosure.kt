/*
 * Moves the progress bar to progress and shows the same number as a percentage; for example, 42
 * sets the bar to 42 and the text to 发送中: 42%.
 */
package com.talnetra.wirelessprogramming.activity

import kotlinx.coroutines.CoroutineScope

// 更新进度
internal class BinProgramClientActivityShowSendProgressClosure(
    private val activity: BinProgramClientActivity,
    private val progress: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.binding.progressBar.progress = progress
        activity.binding.tvStatus.text = "发送中: $progress%"
    }
}
