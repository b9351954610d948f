// Stand-in for the IDE platform's build number: a build string such as "XX-123.45", whose part before the dash is
// the product's code (empty where the string has none).
package com.intellij.openapi.util

class BuildNumber(val productCode: String) {
  companion object {
    @JvmStatic
    fun fromString(version: String): BuildNumber = BuildNumber(version.substringBefore('-', ""))
  }
}
