package com.intellij.ide.licensing;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The licence message providers registered by the loaded plug-ins. */
final class PluginRegistry {
  final ProviderStore providerStore = new ProviderStore();

  static final class ProviderStore {
    private final List<AbstractOpenCloseListenerProvider> providers = new CopyOnWriteArrayList<>();

    List<AbstractOpenCloseListenerProvider> getProviders() {
      return providers;
    }
  }
}
