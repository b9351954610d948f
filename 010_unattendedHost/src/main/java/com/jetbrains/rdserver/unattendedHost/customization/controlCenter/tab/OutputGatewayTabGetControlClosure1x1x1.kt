/*
 * Polls the tab's logs every two seconds and copies them into the text control on the UI thread,
 * scheduling each update under the given lifetime. Instances are suspend function objects that a
 * coroutine scope runs.
 */
package com.jetbrains.rdserver.unattendedHost.customization.controlCenter.tab

import com.intellij.openapi.rd.util.launchOnUi
import com.jetbrains.ide.model.uiautomation.BeTextControlWithLanguage
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class OutputGatewayTabGetControlClosure1x1x1(
    private val outputGatewayTab: OutputGatewayTab,
    private val lifetime: Lifetime,
    private val textControl: BeTextControlWithLanguage
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Refreshes the shown logs every two seconds until the coroutine is cancelled
        while (true) {
            delay(2000)

            val logsString = outputGatewayTab.logs

            // Joining waits for each UI write to finish before the next delay starts, so updates
            // never overlap.
            lifetime.launchOnUi {
                textControl.textControl.text.set(logsString)
            }.join()
        }
    }
}
