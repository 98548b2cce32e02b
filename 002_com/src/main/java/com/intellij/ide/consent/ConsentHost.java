/*
 * Host interface whose defaults do nothing, so implementors override only the calls they need. The
 * listener, card, refresh and login hooks are no-ops, and the provider lookup returns at once.
 */
package com.intellij.ide.consent;

import com.jetbrains.bean.cache.OAuthProviderSource;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

public interface ConsentHost extends com.intellij.ide.survey.LicenseItem {
  interface Listener {
  }

  default void addListener(Listener listener, long key) {
  }

  default void addCardListener(long key, Consumer<CardType> listener) {
  }

  default void refresh(boolean force, long key, Object context) {
  }

  default void startLogin(OAuthProviderSource provider, long key) {
  }

  default CompletableFuture<List<OAuthProviderSource>> getCompatibleOAuthProviders(long key) {
    // Returns an already completed future of an empty list, so callbacks chained on it run without
    // waiting.
    return CompletableFuture.completedFuture(List.of());
  }
}
