package com.jetbrains.rdserver.distributedTests

import com.jetbrains.rd.util.lifetime.Lifetime

internal class BackendDistributedTestHostBindModelClosure : suspend (Lifetime, Unit) -> Unit {
	// Nothing to do on the backend side
	override suspend operator fun invoke(lifetime: Lifetime, unit: Unit) {
	}
}
