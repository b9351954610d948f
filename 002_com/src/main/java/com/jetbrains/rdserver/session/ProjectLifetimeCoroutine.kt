package com.jetbrains.rdserver.session

import com.intellij.platform.split.connection.l.l.l.F
import com.intellij.platform.split.connection.l.l.l.I
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/**
 * Вызывает соединение с переданным [LifetimeDefinition].
 *
 * @property connection канал.
 * @property lifetime время жизни, передаваемое соединению.
 */
class ProjectLifetimeCoroutine(
    private val connection: F,
    private val lifetime: LifetimeDefinition,
) {

    suspend fun run(): I =
        connection.d(lifetime)
}
