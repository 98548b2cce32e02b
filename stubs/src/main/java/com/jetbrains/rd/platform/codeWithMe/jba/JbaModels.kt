// Stand-in for the host platform: account model conversions
@file:JvmName("JbaModelsKt")
package com.jetbrains.rd.platform.codeWithMe.jba

import com.intellij.ui.JBAccountInfoService.AgreementAcceptanceResult
import com.intellij.ui.JBAccountInfoService.JBAData
import com.intellij.ui.JBAccountInfoService.JbaLicense
import com.intellij.ui.JBAccountInfoService.JbaServiceConfiguration
import com.intellij.ui.JBAccountInfoService.LicenseListResult
import com.intellij.ui.JBAccountInfoService.LoginMode
import com.intellij.ui.JBAccountInfoService.LoginResult
import com.jetbrains.rd.ide.model.AgreementAcceptanceResultModel
import com.jetbrains.rd.ide.model.JbaServiceConfigurationModel
import com.jetbrains.rd.ide.model.JbaUserModel
import com.jetbrains.rd.ide.model.LicenseListResultModel
import com.jetbrains.rd.ide.model.LoginModeModel
import com.jetbrains.rd.ide.model.LoginResultModel

fun JbaUserModel.fromModel(): JBAData = JBAData(id, loginName, email, presentableName)

fun JbaServiceConfigurationModel.fromModel(): JbaServiceConfiguration =
  JbaServiceConfiguration(accountApiBaseUrl, accountWebBaseUrl, oAuthRedirectUrl, emptyList())

fun LoginResultModel.fromModel(): LoginResult =
  jbaUser?.let { LoginResult.LoginSuccessful(it.fromModel()) } ?: LoginResult.LoginFailed(errorMessage ?: "")

fun LicenseListResultModel.fromModel(): LicenseListResult =
  LicenseListResult.LicenseList(licenses.map { JbaLicense(it.licenseId, it.productCode, null, null, null, null, null) })

fun AgreementAcceptanceResultModel.fromModel(): AgreementAcceptanceResult =
  errorMessage?.let { AgreementAcceptanceResult.Failure(it) } ?: AgreementAcceptanceResult.Success()

fun LoginMode.toModel(): LoginModeModel = LoginModeModel.valueOf(name)
