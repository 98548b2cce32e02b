// Stand-in for the host platform: the usage-statistics machine id; no anonymized id is known here.
package com.intellij.internal.statistic.eventLog.fus

object MachineIdManager {
  fun getAnonymizedMachineId(purpose: String): String? = null
}
