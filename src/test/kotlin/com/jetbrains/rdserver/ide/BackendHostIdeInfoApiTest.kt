/*
 * Checks that the host's HostIdeInfoApi service reports the same product code as the running
 * application's build info.
 */
package com.jetbrains.rdserver.ide

import com.intellij.openapi.application.ApplicationInfo
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.components.service
import com.jetbrains.rd.platform.codeWithMe.rpc.HostIdeInfoApi
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class BackendHostIdeInfoApiTest : HostApplicationTest() {
  @Test
  fun `the host tells the product code of its build`() = runBlocking {
    val api = application.service<HostIdeInfoApi>()
    // The expected value is read straight from ApplicationInfo, so the check holds for whichever
    // product the host is built as.
    assertEquals(ApplicationInfo.getInstance().build.productCode, api.getHostProductCode())
  }
}
