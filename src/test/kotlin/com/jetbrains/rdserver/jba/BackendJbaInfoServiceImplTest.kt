package com.jetbrains.rdserver.jba

import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.waitFor
import com.intellij.openapi.components.service
import com.intellij.ui.JBAccountInfoService
import com.intellij.ui.JBAccountInfoService.JBAData
import com.intellij.ui.JBAccountInfoService.LicenseListResult
import com.intellij.ui.JBAccountInfoService.LoginMode
import com.intellij.ui.JBAccountInfoService.LoginResult
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.GetLicensesParams
import com.jetbrains.rd.ide.model.JbaAuthDataModel
import com.jetbrains.rd.ide.model.JbaUserModel
import com.jetbrains.rd.ide.model.LicenseListResultModel
import com.jetbrains.rd.ide.model.LoginParams
import com.jetbrains.rd.ide.model.LoginResultModel
import com.jetbrains.rd.ide.model.jbaInfoModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

class BackendJbaInfoServiceImplTest : HostApplicationTest() {
  @Test
  fun `the host's account is the controlling client's, and its requests go to that client while it controls the host`() {
    val accounts = application.service<JBAccountInfoService>()
    connectClient("guest", protocol = Protocol().apply { jbaInfoModel.jbaAuthData.set(JbaAuthDataModel(JbaUserModel("g", "guest", null), "g-token")) })
    assertNull(accounts.userData)
    assertThrows<ExecutionException> { accounts.getAvailableLicenses("XX").get(10, TimeUnit.SECONDS) }

    val protocol = Protocol()
    val model = protocol.jbaInfoModel
    model.jbaAuthData.set(JbaAuthDataModel(JbaUserModel("42", "owner", "owner@example.org"), "token"))
    model.getAvailableLicenses.set { params: GetLicensesParams -> LicenseListResultModel(listOf("${params.productCode}-1"), null) }
    model.performLogin.set { _: LoginParams -> LoginResultModel(null, "refused") }
    val controller = LifetimeDefinition()
    connectClient("controller", isController = true, protocol = protocol, lifetime = controller)

    waitFor { accounts.userData != null }
    assertEquals(JBAData("42", "owner", "owner@example.org"), accounts.userData)
    assertEquals("token", accounts.idToken)
    model.jbaAuthData.set(JbaAuthDataModel(null, null))
    waitFor { accounts.userData == null }
    assertEquals(LicenseListResult.LicenseList(listOf("XX-1")), accounts.getAvailableLicenses("XX").get(10, TimeUnit.SECONDS))
    assertEquals(LoginResult.LoginFailed("refused"), accounts.performLogin(LoginMode.BROWSER, null).get(10, TimeUnit.SECONDS))

    controller.terminate()
    waitFor { runCatching { accounts.getAvailableLicenses("XX").get(10, TimeUnit.SECONDS) }.isFailure }
  }
}
