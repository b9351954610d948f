/*
 * A package-wide logger, obtained with the Connection class as its category.
 */
package com.intellij.platform.split.connection.flow2

import com.intellij.openapi.diagnostic.Logger

val logger: Logger = Logger.getInstance(Connection::class.java)
