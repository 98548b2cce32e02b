// Stand-in for the host platform: usage statistics of the application's life cycle (nothing is collected here).
package com.intellij.featureStatistics.fusCollectors

object LifecycleUsageTriggerCollector {
  @JvmStatic
  fun onIdeStart() {}
}
