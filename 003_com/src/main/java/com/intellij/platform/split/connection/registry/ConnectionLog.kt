/*
 * Provides one public top-level logger, named after ClientWireRegistry's class, for shared use.
 */
package com.intellij.platform.split.connection.registry

import com.intellij.openapi.diagnostic.Logger

val logger: Logger = Logger.getInstance(ClientWireRegistry::class.java)
