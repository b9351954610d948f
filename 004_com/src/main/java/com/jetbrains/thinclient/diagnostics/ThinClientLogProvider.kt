/*
 * Holds a file-private logger created for the ThinClientLogProvider class.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.diagnostic.Logger

private val LOG: Logger = Logger.getInstance(ThinClientLogProvider::class.java)
