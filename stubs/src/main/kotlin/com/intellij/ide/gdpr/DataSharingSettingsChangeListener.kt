// Stand-in for the IDE platform's listener of the user's data sharing consent, told through the application's message bus.
package com.intellij.ide.gdpr

import com.intellij.util.messages.Topic

interface DataSharingSettingsChangeListener {
  /** The user's data sharing consent has been written. */
  fun consentWritten()

  companion object {
    @JvmField
    val TOPIC: Topic<DataSharingSettingsChangeListener> = Topic(DataSharingSettingsChangeListener::class.java)
  }
}
