/*
 * Suspend callback that returns fingerprint data from getFingerprints; both its lifetime and Unit
 * arguments are ignored.
 */
package com.jetbrains.rdserver.diagnostics

import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.rd.util.lifetime.Lifetime

internal class CodeWithMeDiagnosticsModelListenerExtensionCreatedClosure4 : suspend (Lifetime, Unit) -> FingerprintsData {
	override suspend operator fun invoke(lifetime: Lifetime, unit: Unit): FingerprintsData {
		return getFingerprints()
	}
}
