/*
 * Wraps ThinClientFingerprintsRequest in a ten-second limit, returning null instead of waiting
 * longer.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.FingerprintsData
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.withTimeoutOrNull

internal class ThinClientFingerprintsTimeout(private val project: Project) {
  suspend operator fun invoke(): FingerprintsData? {
    // This runs before the timer starts, so its time does not count toward the ten seconds.
    ThinClientConnectionState.detectConnectionState()
    // On timeout the request is cancelled and null is returned.
    return withTimeoutOrNull(10.seconds) {
      ThinClientFingerprintsRequest(project).invoke()
    }
  }
}
