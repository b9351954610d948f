package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

/** An account: its id, login name and e-mail address. */
data class JbaUserModel(val id: String, val loginName: String?, val email: String?)

/** The account that the client is signed in with, and the token that proves it. */
data class JbaAuthDataModel(val jbaUser: JbaUserModel?, val idToken: String?)

data class JbaServiceConfigurationModel(val accountServerUrl: String)

enum class LoginModeModel { BROWSER, TOKEN }

data class LoginParams(val loginMode: LoginModeModel, val authProviderId: String?)

data class GetLicensesParams(val productCode: String)

data class IssueTrialLicenseParams(val consentOptions: List<String>, val productCode: String)

data class RecordAgreementAcceptanceParams(val productCode: String, val documentName: String, val acceptedVersion: String)

/** The account signed in with, or why signing in failed. */
data class LoginResultModel(val jbaUser: JbaUserModel?, val errorMessage: String?)

/** The ids of the licences found, or why none could be read. */
data class LicenseListResultModel(val licenseIds: List<String>?, val errorMessage: String?)

/** Why the acceptance could not be recorded; null when it was. */
data class AgreementAcceptanceResultModel(val errorMessage: String?)

/** The account of a client and the requests to the account server that the host leaves to that client. */
class JbaInfoModel {
  /** Set by the client to the account that it is signed in with. */
  val jbaAuthData: Property<JbaAuthDataModel?> = Property(null)
  val getServiceConfiguration: RdCall<Unit, JbaServiceConfigurationModel> = RdCall()
  val performLogin: RdCall<LoginParams, LoginResultModel> = RdCall()
  val getAvailableLicenses: RdCall<GetLicensesParams, LicenseListResultModel> = RdCall()
  val issueTrialLicense: RdCall<IssueTrialLicenseParams, LicenseListResultModel> = RdCall()
  val issueTrialLicenseDryRun: RdCall<GetLicensesParams, LicenseListResultModel> = RdCall()
  val recordAgreementAcceptance: RdCall<RecordAgreementAcceptanceParams, AgreementAcceptanceResultModel> = RdCall()
}

val IProtocol.jbaInfoModel: JbaInfoModel
  get() = getOrCreateExtension(JbaInfoModel::class) { JbaInfoModel() }
