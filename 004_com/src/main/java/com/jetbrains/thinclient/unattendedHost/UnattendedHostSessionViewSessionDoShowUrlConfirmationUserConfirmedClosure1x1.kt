/*
 * Supplies the "do not ask again" checkbox for a URL confirmation dialog: the label names the
 * domain, and ticking the box marks that domain as trusted in the settings.
 */
package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.ui.DoNotAskOption
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.unattendedHost.settings.TrustedDomainsSettings

class UnattendedHostSessionViewSessionDoShowUrlConfirmationUserConfirmedClosure1x1(
    private val domain: String?,
    private val trustedDomainsSettings: TrustedDomainsSettings,
) : DoNotAskOption.Adapter() {
    override fun getDoNotShowMessage(): String {
        // domain is required here: a null domain makes !! throw NullPointerException while the
        // label is being built.
        return PlatformFrontendSplitBundle.message(messageKey, domain!!)
    }

    /**
     * exitCode is not checked, so a ticked box trusts the domain whichever button closed the
     * dialog.
     */
    override fun rememberChoice(isSelected: Boolean, exitCode: Int) {
        if (isSelected) {
            trustedDomainsSettings.makeTrusted(domain!!)
        }
    }

    companion object {
        private const val messageKey = ""
    }
}
