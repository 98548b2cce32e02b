// Stand-in for the host platform: life-cycle usage statistics (nothing collected).
package com.intellij.featureStatistics.fusCollectors

object LifecycleUsageTriggerCollector {
  @JvmStatic
  fun onIdeStart() {}
}
