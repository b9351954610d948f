/*
 * Holds a file-level logger keyed to the locale and region listener.
 */
package com.jetbrains.thinclient.settings

import com.intellij.openapi.diagnostic.Logger

private val logger = Logger.getInstance(FrontendLocaleAndRegionExtListener::class.java)
