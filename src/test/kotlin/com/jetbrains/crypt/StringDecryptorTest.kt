package com.jetbrains.crypt

import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class StringDecryptorTest {
  @Test
  fun `the decryptor decodes nothing, its class stops at the member that it reaches by key`() {
    val error = assertThrows<ExceptionInInitializerError> {
      Class.forName("com.jetbrains.crypt.StringDecryptor", true, javaClass.classLoader)
    }
    val cause = assertInstanceOf(NoSuchFieldException::class.java, error.cause)
    assertTrue("4816393338130891818" in cause.message!!)
  }
}
