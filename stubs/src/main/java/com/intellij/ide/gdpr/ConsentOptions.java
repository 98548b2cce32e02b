// Stand-in for the host platform: the stored consents (in memory).
package com.intellij.ide.gdpr;

import com.intellij.openapi.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class ConsentOptions {
  private static final ConsentOptions INSTANCE = new ConsentOptions();
  private final Map<String, Consent> consents = new LinkedHashMap<>();

  public static ConsentOptions getInstance() {
    return INSTANCE;
  }

  public static Predicate<Consent> condEAPFeedbackConsent() {
    return consent -> consent.getId().startsWith("eap");
  }

  public synchronized Pair<List<Consent>, Boolean> getConsents(Predicate<Consent> filter) {
    List<Consent> result = new ArrayList<>();
    for (Consent consent : consents.values()) {
      if (filter.test(consent)) {
        result.add(consent);
      }
    }
    // The second value is always false here, while the platform sets it when consents need
    // confirming again.
    return new Pair<>(result, false);
  }

  public synchronized void setConsents(Collection<Consent> confirmed) {
    for (Consent consent : confirmed) {
      consents.put(consent.getId(), consent);
    }
  }
}
