package com.jetbrains.rdserver.session

import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.DefaultProjectListener
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl

/**
 * Подписывает сессию на инициализацию дефолтного проекта.
 *
 * @property session объект сессии.
 * @property lifetime время жизни, передаваемое вместе с проектом.
 */
class DefaultProjectSessionListener(
    private val session: RemoteAppSessionImpl,
    private val lifetime: LifetimeDefinition,
) : DefaultProjectListener {

    override fun defaultProjectImplCreated(defaultProject: Project) {
        SessionProjectBinder.bind(session, lifetime, defaultProject)
    }
}
