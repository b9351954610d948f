// Stand-in for the IDE platform's application listeners: who hears that a write action starts.
package com.intellij.openapi.application

interface ApplicationListener {
  /** A write action starts; [action] is what it runs. */
  fun writeActionStarted(action: Any) {}
}
