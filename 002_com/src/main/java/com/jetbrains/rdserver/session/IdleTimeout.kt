package com.jetbrains.rdserver.session

import com.jetbrains.rd.util.lifetime.Lifetime
import java.time.LocalTime
import java.time.temporal.ChronoUnit

class IdleTimeout(lifetime: Lifetime) {
    private var lastTouched: LocalTime? = null

    init {
        lifetime.onTermination { touch() }
    }

    private fun touch() {
        lastTouched = LocalTime.now()
    }

    // True until the lifetime has ended and the timeout has passed since then.
    fun isActive(): Boolean {
        return lastTouched?.let {
            ChronoUnit.MINUTES.between(it, LocalTime.now()) < TIMEOUT_MINUTES
        } ?: true
    }

    private companion object {
        private const val TIMEOUT_MINUTES = 5.0
    }
}
