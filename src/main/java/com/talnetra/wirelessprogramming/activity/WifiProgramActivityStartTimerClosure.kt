/*
 * Polls about every 50 ms while both the coroutine scope is active and the activity's
 * isTimerRunning flag is set, watching the activity's lastTimer timestamp. If more than 12 seconds
 * pass since lastTimer, it calls the activity's handleSendTimeout on the main dispatcher and
 * stops. Cancellation ends the loop quietly with a log line, while other exceptions are logged and
 * polling continues.
 */
package com.talnetra.wirelessprogramming.activity

import android.util.Log

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * 定时器循环逻辑
 */
internal class WifiProgramActivityStartTimerClosure(
    private val activity: WifiProgramActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var wasCancelled = false
        // Both conditions are rechecked on each pass, so clearing isTimerRunning elsewhere stops
        // the loop within one tick.
        while (scope.isActive && activity.isTimerRunning.get()) {
            try {
                val currentTime = System.currentTimeMillis()
                // 检查是否超时（超过12秒）
                if (activity.lastTimer > 0 && currentTime - activity.lastTimer > 10 * 1000 + 2 * 1000 ) {
                    Log.d("Timer", "检测到超时，lastTimer:777")
                    withContext(Dispatchers.Main) {
                        // 调用超时处理函数
                        activity.handleSendTimeout()
                    }
                    // Leaving here means handleSendTimeout fires at most once per loop run.
                    break
                }
                // 延迟一段时间（比如 50 毫秒）
                delay(50)
            } catch (e: CancellationException) {
                // The flag lets the log after the loop tell cancellation apart from a timeout or a
                // cleared flag.
                wasCancelled = true
                break
            } catch (e: Exception) {
                // If the failure happens before delay, the next pass starts without waiting 50 ms.
                Log.e("Timer", "定时器执行异常: ${e.message}")
            }
        }
        if (wasCancelled) {
            Log.d("Timer", "定时器被取消")
        }
    }
}
