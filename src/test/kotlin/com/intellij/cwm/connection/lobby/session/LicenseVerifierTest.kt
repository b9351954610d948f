/*
 * Builds an application whose plug-in descriptors come from a class loader over a temporary folder
 * holding one plugin.xml with a product code, then asks that application's LicenseVerifier service
 * about the product.
 */
package com.intellij.cwm.connection.lobby.session

import com.intellij.openapi.application.ApplicationImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.extensions.PluginDescriptors
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.net.URLClassLoader
import java.nio.file.Path
import kotlin.io.path.createDirectories
import kotlin.io.path.writeText

class LicenseVerifierTest {
  private var application: ApplicationImpl? = null

  private fun start(classLoader: ClassLoader): LicenseVerifier {
    val application = ApplicationImpl(PluginDescriptors(classLoader))
    this.application = application
    // Made the global application before the service is fetched.
    ApplicationManager.setApplication(application)
    return application.getService(LicenseVerifier::class.java)
  }

  @AfterEach
  fun exit() {
    // Does nothing when a test never called start.
    application?.exit(true, true, false)
  }

  @Test
  fun `a paid plug-in's product has no licence while the licensing refuses its stamp`(@TempDir folder: Path) {
    folder.resolve("META-INF").createDirectories().resolve("plugin.xml")
      .writeText("<idea-plugin><id>paid</id><product-descriptor code=\"PAID\"/></idea-plugin>")
    // The parent loader keeps the test's own classes reachable.
    val verifier = start(URLClassLoader(arrayOf(folder.toUri().toURL()), javaClass.classLoader))

    // The product code comes from the descriptor, while both licence checks fail.
    assertEquals(listOf("PAID"), verifier.getProductCodes())
    assertFalse(verifier.hasActiveLicense())
    assertFalse(verifier.isLicenseValid())
  }
}
