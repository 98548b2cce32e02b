// Stand-in for the protocol library: generated user account models
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

class JbaUserModel(val id: String, val loginName: String, val email: String, val presentableName: String)

class JbaAuthDataModel(val jbaUser: JbaUserModel?, val idToken: String?)

class JbaServiceConfigurationModel(val accountApiBaseUrl: String, val accountWebBaseUrl: String, val oAuthRedirectUrl: String)

enum class LoginModeModel { AUTH, REGISTER }

class LoginParams(val loginMode: LoginModeModel, val authProviderId: String?)

class LoginResultModel(val jbaUser: JbaUserModel?, val errorMessage: String?)

class GetLicensesParams(val productCode: String)

class IssueTrialLicenseParams(val consentOptions: List<String>, val productCode: String)

class JbaLicenseModel(val licenseId: String, val productCode: String)

class LicenseListResultModel(val licenses: List<JbaLicenseModel>)

class RecordAgreementAcceptanceParams(val productCode: String, val documentName: String, val acceptedVersion: String)

class AgreementAcceptanceResultModel(val errorMessage: String?)

class JbaInfoModel {
  val jbaAuthData = Property<JbaAuthDataModel?>(null)
  val getServiceConfiguration = RdCall<Unit, JbaServiceConfigurationModel>()
  val performLogin = RdCall<LoginParams, LoginResultModel>()
  val getAvailableLicenses = RdCall<GetLicensesParams, LicenseListResultModel>()
  val issueTrialLicense = RdCall<IssueTrialLicenseParams, LicenseListResultModel>()
  val issueTrialLicenseDryRun = RdCall<GetLicensesParams, LicenseListResultModel>()
  val recordAgreementAcceptance = RdCall<RecordAgreementAcceptanceParams, AgreementAcceptanceResultModel>()
}

val IProtocol.jbaInfoModel: JbaInfoModel
  get() = getOrCreateExtension(JbaInfoModel::class) { JbaInfoModel() }
