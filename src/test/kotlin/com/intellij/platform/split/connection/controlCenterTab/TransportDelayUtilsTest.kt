/*
 * Checks that a configured connection delay is halved for each transport direction, so 300 ms
 * configured gives 150 ms per direction.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigDurationStateProperty
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.DurationUnit

class TransportDelayUtilsTest {
  @Test
  fun `a configured delay is split between the two directions of a transport`() {
    assertEquals(150.milliseconds, ConnectionConfigDurationStateProperty(300, DurationUnit.MILLISECONDS).toTransportDelay())
  }
}
