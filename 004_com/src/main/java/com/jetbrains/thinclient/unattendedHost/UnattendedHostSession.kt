package com.jetbrains.thinclient.unattendedHost

import com.intellij.ide.BrowserUtil
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.ui.messages.MessagesService
import com.jetbrains.codeWithMe.model.RemoteControlModel
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteGraphicsDeviceModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.unattendedHost.settings.TrustedDomainsSettings
import java.awt.GraphicsEnvironment
import java.net.URI

/** A thin client's session with an unattended host that it controls, over the control model between them. */
class UnattendedHostSession(val model: RemoteControlModel?, lifetime: Lifetime) {
  init {
    var viewLifetime: LifetimeDefinition? = null
    model?.session?.advise(lifetime) { session ->
      viewLifetime?.terminate()
      viewLifetime = session?.let { lifetime.createNested().also { nested -> ViewSession(nested, it) } }
    }
  }

  /** Tells the host this client's screens (none where there is no screen). */
  fun updateGraphicsDevices(lifetime: Lifetime, session: RemoteControlSession) {
    val devicesModel = if (GraphicsEnvironment.isHeadless()) emptyList()
    else GraphicsEnvironment.getLocalGraphicsEnvironment().screenDevices.map { device ->
      val configuration = device.defaultConfiguration
      val bounds = configuration.bounds
      RemoteGraphicsDeviceModel(device.iDstring, bounds.x, bounds.y, bounds.width, bounds.height, configuration.defaultTransform.scaleX)
    }
    lifetime.launch(block = UnattendedHostSessionUpdateGraphicsDevicesClosure2(session, devicesModel))
  }

  /** The client's side of one session with the host: its screens and how it draws text (where it has a screen), and what the host asks the client to show. */
  inner class ViewSession(lifetime: Lifetime, session: RemoteControlSession) {
    init {
      updateGraphicsDevices(lifetime, session)
      if (!GraphicsEnvironment.isHeadless()) ThinClientFontMetricsReporterBase.getInstance().initialize(lifetime, session)
      session.openUrl.advise(lifetime) { doShowUrlConfirmation(it) }
    }

    /** Opens the host's [url] in this client's browser: at once for a trusted domain, else once the user agrees. */
    fun doShowUrlConfirmation(url: String) {
      val domain = runCatching { URI(url).host }.getOrNull()
      val trustedDomainsSettings = TrustedDomainsSettings.getInstance()
      if (domain != null && trustedDomainsSettings.isTrusted(domain)) {
        BrowserUtil.browse(url)
        return
      }
      var userConfirmed = false
      ApplicationManager.getApplication().invokeAndWait {
        val doNotAskOption = domain?.let { UnattendedHostSessionViewSessionDoShowUrlConfirmationUserConfirmedClosure1x1(it, trustedDomainsSettings) }
        userConfirmed = MessagesService.getInstance().showMessageDialog(
          project = null,
          message = PlatformFrontendSplitBundle.message("unattended.host.open.url.message", url),
          title = PlatformFrontendSplitBundle.message("unattended.host.open.url.title"),
          options = arrayOf(PlatformFrontendSplitBundle.message("unattended.host.open.url.open"),
                            PlatformFrontendSplitBundle.message("unattended.host.open.url.cancel")),
          doNotAskOption = doNotAskOption) == Messages.OK
      }
      if (userConfirmed) {
        BrowserUtil.browse(url)
      }
    }
  }
}
