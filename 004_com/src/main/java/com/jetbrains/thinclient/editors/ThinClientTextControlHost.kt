/*
 * Holds a module-internal logger named after the ThinClientTextControlHost class.
 */
package com.jetbrains.thinclient.editors

import com.intellij.openapi.diagnostic.Logger

internal val logger = Logger.getInstance(ThinClientTextControlHost::class.java)
