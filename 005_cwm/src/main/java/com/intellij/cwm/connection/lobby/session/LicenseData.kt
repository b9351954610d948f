package com.intellij.cwm.connection.lobby.session

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.ComponentManagerImpl

/** The products whose licence the plug-ins need: the codes that the loaded plug-ins declare as paid. */
internal object LicenseData {
  fun productCodes(): List<String> =
    (ApplicationManager.getApplication() as ComponentManagerImpl).descriptors.productCodes
}
