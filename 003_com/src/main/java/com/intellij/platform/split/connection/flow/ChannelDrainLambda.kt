/*
 * Drains the service channel, handling each element's id and then reporting its payload.
 */
package com.intellij.platform.split.connection.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach

internal class ChannelDrainLambda(
	private val service: ConnectionService,
	private val config: ConnectionConfig,
) {
	suspend operator fun invoke(scope: CoroutineScope) {
		// consumeEach cancels the channel if the loop body throws.
		service.channel().consumeEach {
			service.handle(it.id())
			config.report(it.payload())
		}
	}
}
