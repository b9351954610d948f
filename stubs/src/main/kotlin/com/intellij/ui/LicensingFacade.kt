// Stand-in for the IDE platform's licensing facade, which hands out the confirmation stamp of a
// product's licence. The stand-in host holds no licence: it refuses every product.
package com.intellij.ui

class LicensingFacade private constructor() {
  fun getConfirmationStamp(productCode: String): String? = null

  companion object {
    private val instance = LicensingFacade()

    @JvmStatic
    fun getInstance(): LicensingFacade? = instance
  }
}
