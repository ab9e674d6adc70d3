/*
 * Back-press callback, enabled from construction, that asks for exit confirmation while the
 * activity's transfer flag is set and otherwise shows the close dialog.
 */
package com.talnetra.wirelessprogramming.activity

import androidx.activity.OnBackPressedCallback

//下方按键对应返回键处理
class WifiProgramActivitySetupBackPressedHandlerClosure internal constructor(private val activity: WifiProgramActivity) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (activity.isSendVoice) {
            // 如果有传输任务，显示确认对话框
            activity.showExitConfirmationDialog()
        } else {
            // 正常关闭活动并断开连接
            activity.showCloseDialog()
        }
    }
}
