/*
 * Suspends until the service state flow first emits true.
 */
package com.intellij.platform.split.connection.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class FirstValueLambda(
	private val service: ConnectionService,
) {
	suspend operator fun invoke(scope: CoroutineScope) {
		// Throws if the state flow completes without ever emitting true.
		TrueOnlyFlow(service.stateFlow()).first()
	}
}
