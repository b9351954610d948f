package com.jetbrains.rdserver.jba

import com.intellij.ide.gdpr.Version
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.ui.JBAccountInfoService
import com.intellij.ui.JBAccountInfoService.AgreementAcceptanceResult
import com.intellij.ui.JBAccountInfoService.JBAData
import com.intellij.ui.JBAccountInfoService.JbaServiceConfiguration
import com.intellij.ui.JBAccountInfoService.LicenseListResult
import com.intellij.ui.JBAccountInfoService.LoginMode
import com.intellij.ui.JBAccountInfoService.LoginResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.future.future
import kotlinx.coroutines.launch
import java.util.concurrent.CompletableFuture

/** Answers the account service's requests on the host: the host has no account of its own. */
sealed interface BackendJbaInfoServiceDelegate : JBAccountInfoService

/** While no client controls the host: no account, and each request fails. */
object NoControllerServiceImplDelegate : BackendJbaInfoServiceDelegate {
  override val userData: JBAData? get() = null
  override val idToken: String? get() = null

  private fun <T> noController(): CompletableFuture<T> = CompletableFuture.failedFuture(IllegalStateException("no client controls the host"))

  override fun getServiceConfiguration(): CompletableFuture<JbaServiceConfiguration> = noController()
  override fun performLogin(loginMode: LoginMode, authProviderId: String?): CompletableFuture<LoginResult> = noController()
  override fun getAvailableLicenses(productCode: String): CompletableFuture<LicenseListResult> = noController()
  override fun issueTrialLicense(productCode: String, consentOptions: List<String>): CompletableFuture<LicenseListResult> = noController()
  override fun dryRunIssueTrialLicense(productCode: String): CompletableFuture<LicenseListResult> = noController()
  override fun recordAgreementAcceptance(productCode: String, documentName: String, acceptedVersion: Version): CompletableFuture<AgreementAcceptanceResult> =
    noController()
}

/** Leaves the requests to the controlling client through [host], while [scope] lives (as long as that client controls the host). */
class BackendJbaInfoServiceDelegateImpl(private val scope: CoroutineScope, private val host: BackendJbaInfoModelHost) : BackendJbaInfoServiceDelegate {
  init {
    // the scope, and the requests started in it, live until another client controls the host
    scope.launch { awaitCancellation() }
  }

  override val userData: JBAData? get() = host.userData.value
  override val idToken: String? get() = host.idToken.value

  override fun getServiceConfiguration(): CompletableFuture<JbaServiceConfiguration> = scope.future { host.getServiceConfiguration() }

  override fun performLogin(loginMode: LoginMode, authProviderId: String?): CompletableFuture<LoginResult> =
    scope.future { host.performLogin(loginMode, authProviderId) }

  override fun getAvailableLicenses(productCode: String): CompletableFuture<LicenseListResult> = scope.future { host.getAvailableLicenses(productCode) }

  override fun issueTrialLicense(productCode: String, consentOptions: List<String>): CompletableFuture<LicenseListResult> =
    scope.future { host.issueTrialLicense(productCode, consentOptions) }

  override fun dryRunIssueTrialLicense(productCode: String): CompletableFuture<LicenseListResult> =
    scope.future { host.dryRunIssueTrialLicense(productCode) }

  override fun recordAgreementAcceptance(productCode: String, documentName: String, acceptedVersion: Version): CompletableFuture<AgreementAcceptanceResult> =
    scope.future { host.recordAgreementAcceptance(productCode, documentName, acceptedVersion) }
}

/** The host's account service: the account and requests of the client that controls the host, whichever that is now. */
class BackendJbaInfoServiceImpl(scope: CoroutineScope) : JBAccountInfoService {
  private val delegate: StateFlow<BackendJbaInfoServiceDelegate> = service<ClientSessionsManager>().appSessions
    .map { sessions -> sessions.firstOrNull { it.isController } }
    .distinctUntilChanged()
    .transformLatest(BackendJbaInfoServiceImplDelegateStateClosure())
    .stateIn(scope, SharingStarted.Eagerly, NoControllerServiceImplDelegate)

  override val userData: JBAData? get() = delegate.value.userData
  override val idToken: String? get() = delegate.value.idToken

  override fun getServiceConfiguration(): CompletableFuture<JbaServiceConfiguration> = delegate.value.getServiceConfiguration()

  override fun performLogin(loginMode: LoginMode, authProviderId: String?): CompletableFuture<LoginResult> =
    delegate.value.performLogin(loginMode, authProviderId)

  override fun getAvailableLicenses(productCode: String): CompletableFuture<LicenseListResult> = delegate.value.getAvailableLicenses(productCode)

  override fun issueTrialLicense(productCode: String, consentOptions: List<String>): CompletableFuture<LicenseListResult> =
    delegate.value.issueTrialLicense(productCode, consentOptions)

  override fun dryRunIssueTrialLicense(productCode: String): CompletableFuture<LicenseListResult> = delegate.value.dryRunIssueTrialLicense(productCode)

  override fun recordAgreementAcceptance(productCode: String, documentName: String, acceptedVersion: Version): CompletableFuture<AgreementAcceptanceResult> =
    delegate.value.recordAgreementAcceptance(productCode, documentName, acceptedVersion)
}
