/*
 * Runs a heartbeat loop once a second for as long as the scope is active and the activity reports
 * a connection. Each pass outside transfer mode writes and flushes a packet, records the send time
 * and increments a shared counter shown on screen. Any exception is reported on the main thread
 * and then followed by a disconnect.
 */
package com.talnetra.wirelessprogramming.activity

import android.util.Log
import com.talnetra.wirelessprogramming.R
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

//每秒发送心跳包，失败时提示并断开连接
internal class WifiProgramActivityStartHeartbeatClosure(
    private val activity: WifiProgramActivity,
    private val sendNum: AtomicReference<Int?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            while (scope.isActive && activity.isConnected.get()) {
                // 如果在传输模式下，暂停心跳发送
                if (!activity.isSendVoice) {
                    Log.d("TCP", "心跳管理0: 发送正常")
                    val heartbeatData = activity.createHeartbeatPacket()
                    activity.dos?.write(heartbeatData)
                    activity.dos?.flush()
                    activity.lastHeartbeatTime = System.currentTimeMillis()
                    // A null counter counts as zero, so the first heartbeat shows 1.
                    val sendCount = (sendNum.get() ?: 0) + 1
                    sendNum.set(sendCount)
                    withContext(Dispatchers.Main) { activity.binding.cscs.text = sendCount.toString() }
                }


                // The delay also runs while transfer mode skips the heartbeat, so the loop keeps
                // rechecking both flags once a second.
                delay(1000)
            }
        } catch (e: Exception) {
            Log.e("Heartbeat", "心跳发送失败", e)
            withContext(Dispatchers.Main) {
                val errorMsg = activity.getString(R.string.wifi_program_toast5, e.message)
                activity.updateHeartbeatStatus(errorMsg, false)
            }
            activity.disconnect()
        }
    }
}
