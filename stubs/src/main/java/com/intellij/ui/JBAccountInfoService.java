// Stand-in for the host platform: the account info service types.
package com.intellij.ui;

import com.intellij.util.messages.Topic;

import java.time.Instant;
import java.util.List;

/**
 * Only the nested types are declared here; the platform service also offers calls that give the
 * signed-in user's data and licences.
 */
public interface JBAccountInfoService {
  enum LicenseKind { STANDARD, TRIAL, FREE }

  enum LicenseeType { INDIVIDUAL, COMPANY, STUDENT, CLASSROOM, UNKNOWN }

  enum LicensePack { ALL_PRODUCTS_PACK, DOTULTIMATE, STUDENT, NONE }

  record JBAData(String id, String loginName, String email, String presentableName) {
  }

  record JbaLicense(String licenseId, String productCode, LicenseKind licenseKind, LicenseeType licenseeType,
                    LicensePack licensePack, String metadata, Instant expiresAt) {
  }

  record JbaOAuthProvider(String connectorId, String name, String clientId, String scope) {
  }

  record JbaServiceConfiguration(String accountApiBaseUrl, String accountWebBaseUrl, String oAuthRedirectUrl,
                                 List<JbaOAuthProvider> oAuthProviders) {
  }

  interface LicenseListResult {
    record LicenseList(List<JbaLicense> licenses) implements LicenseListResult {
    }
  }

  enum LoginMode { AUTH, REGISTER }

  interface LoginResult {
    record LoginSuccessful(JBAData jbaUser) implements LoginResult {
    }

    record LoginFailed(String errorMessage) implements LoginResult {
    }
  }

  interface AgreementAcceptanceResult {
    record Success() implements AgreementAcceptanceResult {
    }

    record Failure(String errorMessage) implements AgreementAcceptanceResult {
    }
  }

  interface AuthStateListener {
    Topic<AuthStateListener> TOPIC = new Topic<>(AuthStateListener.class);

    void authStateChanged(JBAData data);
  }
}
