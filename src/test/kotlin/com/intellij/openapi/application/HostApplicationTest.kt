package com.intellij.openapi.application

import com.intellij.openapi.extensions.PluginDescriptors
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.BeforeEach

/** A test that runs in the host stand-in's application, made from every plugin.xml on the class path and ended after each test. */
abstract class HostApplicationTest {
  protected lateinit var application: ApplicationImpl

  @BeforeEach
  fun startApplication() {
    application = ApplicationImpl(PluginDescriptors(javaClass.classLoader))
    ApplicationManager.setApplication(application)
  }

  @AfterEach
  fun exitApplication() = application.exit(true, true, false)
}
