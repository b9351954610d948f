/*
 * Wraps the service's full repaint as a suspend callback that ignores its Unit argument.
 */
package com.jetbrains.thinclient.ui

internal class FrontendImageIconConverterServiceClosure1x1(private val service: FrontendImageIconConverterService) : suspend (Unit) -> Unit {
    override suspend fun invoke(value: Unit) {
        service.repaintEverything()
    }
}
