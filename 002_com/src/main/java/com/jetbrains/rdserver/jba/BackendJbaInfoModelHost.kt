/*
 * Bridges one client session's JBA account state and requests to the session protocol. Two
 * reactive views are derived from the model's jbaAuthData property and update whenever it changes.
 * Each suspending method packs its arguments into a protocol params object, awaits the remote call
 * with startSuspending, and converts the reply back with fromModel. The model is fetched from
 * session.protocol on every access, not stored. Callers obtain the per-session instance through
 * getInstance.
 */
package com.jetbrains.rdserver.jba

import com.intellij.ide.gdpr.Version
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.ui.JBAccountInfoService.AgreementAcceptanceResult
import com.intellij.ui.JBAccountInfoService.JBAData
import com.intellij.ui.JBAccountInfoService.JbaServiceConfiguration
import com.intellij.ui.JBAccountInfoService.LicenseListResult
import com.intellij.ui.JBAccountInfoService.LoginMode
import com.intellij.ui.JBAccountInfoService.LoginResult
import com.jetbrains.rd.ide.model.GetLicensesParams
import com.jetbrains.rd.ide.model.IssueTrialLicenseParams
import com.jetbrains.rd.ide.model.JbaAuthDataModel
import com.jetbrains.rd.ide.model.JbaInfoModel
import com.jetbrains.rd.ide.model.LoginParams
import com.jetbrains.rd.ide.model.RecordAgreementAcceptanceParams
import com.jetbrains.rd.ide.model.jbaInfoModel
import com.jetbrains.rd.platform.codeWithMe.jba.fromModel
import com.jetbrains.rd.platform.codeWithMe.jba.toModel
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.map
import com.jetbrains.rdserver.core.protocol

/**
 * Exposes JBA account data of the session and forwards JBA requests over the session protocol
 */
class BackendJbaInfoModelHost(private val session: ClientAppSession) {
    private val jbaInfoModel: JbaInfoModel
        get() = session.protocol.jbaInfoModel

    /**
     * Yields null both when no auth data is present and when auth data exists without a jbaUser;
     * otherwise the user is converted with fromModel.
     */
    val userData: IPropertyView<JBAData?> = jbaInfoModel.jbaAuthData.map { jbaAuthData: JbaAuthDataModel? ->
        if (jbaAuthData == null) return@map null

        val jbaUser = jbaAuthData.jbaUser ?: return@map null
        jbaUser.fromModel()
    }

    /**
     * Passes the token through unchanged, so it is null whenever jbaAuthData is null.
     */
    val idToken: IPropertyView<String?> = jbaInfoModel.jbaAuthData.map { jbaAuthData: JbaAuthDataModel? ->
        if (jbaAuthData != null) {
            return@map jbaAuthData.idToken
        } else {
            return@map null
        }
    }

    suspend fun getServiceConfiguration(): JbaServiceConfiguration {
        return jbaInfoModel.getServiceConfiguration.startSuspending(Unit).fromModel()
    }

    suspend fun performLogin(loginMode: LoginMode, authProviderId: String?): LoginResult {
        return jbaInfoModel.performLogin.startSuspending(LoginParams(loginMode.toModel(), authProviderId)).fromModel()
    }

    suspend fun getAvailableLicenses(productCode: String): LicenseListResult {
        return jbaInfoModel.getAvailableLicenses.startSuspending(GetLicensesParams(productCode)).fromModel()
    }

    suspend fun issueTrialLicense(productCode: String, consentOptions: List<String>): LicenseListResult {
        // IssueTrialLicenseParams takes consentOptions before productCode, unlike the order of
        // this method's parameters.
        val fromModel = jbaInfoModel.issueTrialLicense.startSuspending(IssueTrialLicenseParams(consentOptions, productCode)).fromModel()
        return fromModel
    }

    suspend fun dryRunIssueTrialLicense(productCode: String): LicenseListResult {
        // Issues the separate issueTrialLicenseDryRun call but reuses GetLicensesParams, so only
        // the product code is sent.
        return jbaInfoModel.issueTrialLicenseDryRun.startSuspending(GetLicensesParams(productCode)).fromModel()
    }

    suspend fun recordAgreementAcceptance(productCode: String, documentName: String, acceptedVersion: Version): AgreementAcceptanceResult {
        // The accepted version crosses the protocol as its toString text.
        return jbaInfoModel.recordAgreementAcceptance.startSuspending(RecordAgreementAcceptanceParams(productCode, documentName, acceptedVersion.toString()))
            .fromModel()
    }

    companion object {
        fun getInstance(session: ClientAppSession): BackendJbaInfoModelHost {
            // Resolved as a session-level service, so each ClientAppSession gets its own host
            // bound to its own protocol.
            return session.service<BackendJbaInfoModelHost>()
        }
    }
}
