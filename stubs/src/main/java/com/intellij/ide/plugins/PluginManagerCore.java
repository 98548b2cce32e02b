// Stand-in for the host platform: com.intellij.ide.plugins.PluginManagerCore (plugin vendor checks)
package com.intellij.ide.plugins;

public final class PluginManagerCore {
  private PluginManagerCore() {
  }

  /** The platform's vendor is named nowhere here, so no vendor counts as it. */
  public static boolean isDevelopedByJetBrains(String vendor) {
    return false;
  }

  public static final PluginManagerCore INSTANCE = new PluginManagerCore();

  public static boolean arePluginsInitialized() {
    return true;
  }

  public static IdeaPluginDescriptor[] getPlugins() {
    return new IdeaPluginDescriptor[0];
  }

  public java.util.concurrent.CompletableFuture<java.util.List<IdeaPluginDescriptor>> getEnabledPluginRawList() {
    return java.util.concurrent.CompletableFuture.completedFuture(java.util.Arrays.asList(getPlugins()));
  }

  public static boolean isRunningFromSources() {
    return false;
  }
}
