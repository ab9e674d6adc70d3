/*
 * Polls the activity's input stream while the scope is active and connected, passing each chunk of
 * at most 1024 bytes to the activity's data handler. When nothing is available, it sleeps 10 ms in
 * transfer mode or 100 ms otherwise. Cancellation is only logged, while I/O and other failures are
 * logged and followed by a disconnect.
 */
package com.talnetra.wirelessprogramming.activity

import android.util.Log
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

//实时收取的包
internal class WifiProgramActivityStartReceivingClosure(private val activity: WifiProgramActivity) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val buffer = ByteArray(1024)
        try {
            while (scope.isActive && activity.isConnected.get()) {
                // 检查是否有可用数据
                val available = activity.dis?.available() ?: 0
                if (available > 0) {
                    // The read asks for no more than available() reports, so it should not wait on
                    // the stream; for example, 3000 available reads 1024 now and the rest on later
                    // passes.
                    val bytesRead =
                        activity.dis?.read(buffer, 0, minOf(available, buffer.size)) ?: 0
                    if (bytesRead > 0) {
                        // The copy trims the reused buffer to just the bytes read in this pass.
                        val yxByte = buffer.copyOfRange(0, bytesRead)
                        // 处理接收的数据
                        activity.processReceivedData(yxByte)
                    }
                } else {
                    // 根据模式动态调整等待时间
                    if (activity.isSendVoice) {

                        // 高速模式：无数据时极短等待
                        delay(10) // 10ms 快速级
                    } else {
                        // 正常模式
                        delay(100)
                    }
                }
            }
        } catch (e: CancellationException) {
            Log.e("TCP", "接收异常1", e)
            // 协程被取消，正常退出
        } catch (e: IOException) {
            Log.e("TCP", "接收异常2", e)
            // 网络异常：断开后重连
            activity.disconnect()
        } catch (e: Exception) {
            Log.e("TCP", "接收异常3", e)
            // 其他异常
            activity.disconnect()
        }
    }
}
