/*
 * Scales the acknowledged share to 0–93 with integer division: packet 2 of 4 gives 2 * 100 / 4 =
 * 50, then 93 * 50 / 100 = 46.
 */
package com.talnetra.wirelessprogramming.activity

import com.talnetra.wirelessprogramming.R
import kotlinx.coroutines.CoroutineScope

/**
 * 显示响应进度
 */
internal class WifiProgramActivityShowSendProgressClosure(
    private val activity: WifiProgramActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(activity) {
            val baseProgress = (93 * (baoNumber * 100 / allBaoshu)) / 100
            showProgress(true, baseProgress, getString(R.string.wifi_program_toast22, baseProgress.toString()))
        }
    }
}
