/*
 * Checks the host's RdLanguageSplitRpc service. Its plug-in id list includes host and thin-client.
 * The host plug-in is described as one backend (BE) module, its extensions are all BE, and its
 * applicationService extensions include this RPC implementation itself. An unknown plug-in id
 * yields empty modules and extensions rather than an error.
 */
package com.jetbrains.rdserver.lang

import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.components.service
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ModuleInfo
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ModuleType
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitRpc
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class RdLanguageSplitRpcImplTest : HostApplicationTest() {
  @Test
  fun `the host lists its plug-ins and tells the module and extensions of one as the backend's, and none of one it doesn't run`() = runBlocking {
    val rpc = application.service<RdLanguageSplitRpc>()
    assertTrue(rpc.getPluginIdList().containsAll(listOf("host", "thin-client")))

    val info = rpc.getModulesInfo("host")
    assertEquals(listOf(ModuleInfo("host", ModuleType.BE)), info.modules)
    // single fails the test if the applicationService point is listed zero times or more than
    // once.
    val services = info.extensions.single { it.extensionPointName == "com.intellij.applicationService" }
    assertTrue(RdLanguageSplitRpcImpl::class.java.name in services.implementationList)
    assertTrue(info.extensions.all { it.moduleType == ModuleType.BE })
    assertTrue(rpc.getModulesInfo("no-such-plugin").run { modules.isEmpty() && extensions.isEmpty() })
  }
}
