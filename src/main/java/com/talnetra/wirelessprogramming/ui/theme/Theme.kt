/*
 * Passes content to MaterialTheme unchanged, so the default colors, typography and shapes apply.
 */
package com.talnetra.wirelessprogramming.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun WirelessProgrammingTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
