// Stand-in for the IDE platform's account service: the account that the user is signed in with, and the requests to the
// account server (signing in, the licences of a product, a trial licence, accepting an agreement), answered as futures.
// The implementation is the application service registered for this interface.
package com.intellij.ui

import com.intellij.ide.gdpr.Version
import java.util.concurrent.CompletableFuture

interface JBAccountInfoService {
  /** The account signed in with, or null when none is. */
  val userData: JBAData?

  /** The token that proves the signed-in account, or null when none is signed in. */
  val idToken: String?

  fun getServiceConfiguration(): CompletableFuture<JbaServiceConfiguration>

  fun performLogin(loginMode: LoginMode, authProviderId: String?): CompletableFuture<LoginResult>

  fun getAvailableLicenses(productCode: String): CompletableFuture<LicenseListResult>

  fun issueTrialLicense(productCode: String, consentOptions: List<String>): CompletableFuture<LicenseListResult>

  fun dryRunIssueTrialLicense(productCode: String): CompletableFuture<LicenseListResult>

  fun recordAgreementAcceptance(productCode: String, documentName: String, acceptedVersion: Version): CompletableFuture<AgreementAcceptanceResult>

  /** An account: its id, login name and e-mail address. */
  data class JBAData(val id: String, val loginName: String?, val email: String?)

  /** Where the account server is. */
  data class JbaServiceConfiguration(val accountServerUrl: String)

  /** How the user signs in: in the browser, or with a token given by hand. */
  enum class LoginMode { BROWSER, TOKEN }

  sealed interface LoginResult {
    data class LoginSuccessful(val jbaUser: JBAData) : LoginResult
    data class LoginFailed(val errorMessage: String) : LoginResult
  }

  sealed interface LicenseListResult {
    /** The ids of the licences found. */
    data class LicenseList(val licenseIds: List<String>) : LicenseListResult
    data class LoadFailed(val errorMessage: String) : LicenseListResult
  }

  sealed interface AgreementAcceptanceResult {
    data object Success : AgreementAcceptanceResult
    data class Failure(val errorMessage: String) : AgreementAcceptanceResult
  }
}
