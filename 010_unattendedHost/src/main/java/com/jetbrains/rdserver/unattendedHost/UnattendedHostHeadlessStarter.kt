/*
 * Reuses UnattendedHostStarter unchanged apart from overriding its legacyCommandName property.
 */
package com.jetbrains.rdserver.unattendedHost

class UnattendedHostHeadlessStarter : UnattendedHostStarter() {
  override val legacyCommandName: String get() = ""
}
