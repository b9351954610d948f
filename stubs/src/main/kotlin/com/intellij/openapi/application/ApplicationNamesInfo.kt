// Stand-in for the IDE platform's names of the running product, as the build of the host stamps them on the host's
// package (empty where it runs from class folders).
package com.intellij.openapi.application

class ApplicationNamesInfo private constructor() {
  val fullProductName: String = ApplicationNamesInfo::class.java.`package`?.implementationTitle.orEmpty()

  val lowercaseProductName: String get() = fullProductName.lowercase()

  companion object {
    private val instance = ApplicationNamesInfo()

    @JvmStatic
    fun getInstance(): ApplicationNamesInfo = instance
  }
}
