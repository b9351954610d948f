package com.intellij.cwm.plugin.common

import com.intellij.cwm.connection.lobby.session.LicenseVerifier
import com.intellij.openapi.components.service

/** Whether the collaboration features are offered: only with a valid licence for one of their product codes. */
object CodeWithMeAvailabilityService {
  @JvmStatic
  fun isAvailable(): Boolean = service<LicenseVerifier>().isLicenseValid()
}
