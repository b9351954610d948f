package com.jetbrains.rdserver.session

/**
 * Интерфейс, используемый для обеспечения ограниченной иерархии этой sealed-реализации.
 */
sealed interface SessionState : SessionMarker {

    /**
     * Код состояния.
     */
    val code: Int
}
