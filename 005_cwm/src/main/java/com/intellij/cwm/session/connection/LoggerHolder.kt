/*
 * Holds one shared logger, named after the SessionLogSource class.
 */
package com.intellij.cwm.session.connection

import com.intellij.openapi.diagnostic.Logger

val logger: Logger = Logger.getInstance(SessionLogSource::class.java)
