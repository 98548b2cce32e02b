/*
 * Holds a provider store whose copy-on-write list of licence message providers is returned as is,
 * so callers may iterate it while others add or remove providers without a
 * ConcurrentModificationException.
 */
package com.intellij.ide.licensing;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class PluginRegistry {
  final ProviderStore providerStore = new ProviderStore();

  static final class ProviderStore {
    private final List<AbstractOpenCloseListenerProvider> providers = new CopyOnWriteArrayList<>();

    List<AbstractOpenCloseListenerProvider> getProviders() {
      return providers;
    }
  }
}
