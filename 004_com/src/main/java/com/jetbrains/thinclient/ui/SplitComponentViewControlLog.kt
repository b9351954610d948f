/*
 * Defines a file-private logger registered under the SplitComponentViewControl class.
 */
package com.jetbrains.thinclient.ui

import com.intellij.openapi.diagnostic.Logger

private val LOG: Logger = Logger.getInstance(SplitComponentViewControl::class.java)
