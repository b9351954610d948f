/*
 * Decides whether an exit confirmation may be shown, using remote-dev host mode and a static
 * launch-argument array held in the companion. The companion's init sets that array to three
 * nulls, so it stays non-null unless setLaunchArgs(null) is called.
 */
package com.jetbrains.rdserver.unattendedHost.ide

import com.intellij.idea.AppMode
import com.intellij.platform.ide.core.customization.IdeLifecycleUiCustomization

class BackendSplitIdeLifecycleUiCustomization : IdeLifecycleUiCustomization() {
    /**
     * With the default array, a remote dev host gets false and any other mode gets true; after
     * setLaunchArgs(null), the result equals the host flag.
     */
    override val canShowExitConfirmation: Boolean
        get() {
            val remoteDevHost = AppMode.isRemoteDevHost()
            // A set array inverts the host check
            return if (getLaunchArgs() != null) !remoteDevHost else remoteDevHost
        }

    companion object {
        private var launchArgs: Array<String?>? = null

        @JvmStatic
        fun getLaunchArgs(): Array<String?>? {
            return launchArgs
        }

        @JvmStatic
        fun setLaunchArgs(launchArgs: Array<String?>?) {
            Companion.launchArgs = launchArgs
        }

        init {
            if (getLaunchArgs() == null) setLaunchArgs(arrayOfNulls(3))
        }
    }
}
