package com.jetbrains.ls.data

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotSame
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class LicenseDataTest {
  @Test
  fun `a copy of the licence data is a separate object that shares its products`() {
    val products = listOf(ProductData())
    val data = LicenseData().apply {
      licenseId = "id"
      this.products = products
    }
    val copy = data.clone()
    assertNotSame(data, copy)
    assertEquals("id", copy.licenseId)
    assertSame(products, copy.products)
  }
}
