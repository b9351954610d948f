package com.jetbrains.rdserver.session

/**
 * Интерфейс, предназначенный для обеспечения ограниченной иерархии реализации объекта состояний сессии.
 */
sealed interface SessionMarker
