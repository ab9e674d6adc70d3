/*
 * Runs the activity's file send as a suspendable call and returns its Boolean result, handing each
 * progress value to a coroutine on the main dispatcher that runs the progress-display closure.
 */
package com.talnetra.wirelessprogramming.activity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class BinProgramClientActivitySendBinFileCoroutineResultClosure(
    private val activity: BinProgramClientActivity
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        // Each callback starts a separate coroutine in a new main-dispatcher scope, independent of
        // the scope passed to invoke.
        return activity.sendFileToServer { progress ->
            // Progress updates are posted to the main thread
            CoroutineScope(Dispatchers.Main).launch(
                block = BinProgramClientActivityShowSendProgressClosure(activity, progress)
            )
        }
    }
}
