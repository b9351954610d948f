/*
 * Creates a file-level logger tied to the BackendLanguageAndRegionSettingsListener class.
 */
package com.jetbrains.rdserver.settings

import com.intellij.openapi.diagnostic.Logger

private val logger = Logger.getInstance(BackendLanguageAndRegionSettingsListener::class.java)
