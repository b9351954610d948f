// Stand-in for the IDE platform's version of an end-user agreement: unknown when no version is given.
package com.intellij.ide.gdpr

class Version(private val text: String?) {
  fun isUnknown(): Boolean = text == null

  override fun toString(): String = text.toString()
}
