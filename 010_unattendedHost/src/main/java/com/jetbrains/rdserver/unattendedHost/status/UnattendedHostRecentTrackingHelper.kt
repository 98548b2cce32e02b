/*
 * Starts, at most once per process, a background task that writes the current time in milliseconds
 * to a file named after the process id under the system directory. The task runs right away and
 * then 60 seconds after each write finishes.
 */
package com.jetbrains.rdserver.unattendedHost.status

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import java.io.IOException
import java.nio.file.Files
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Keeps this host's status file fresh, so that tools listing recent hosts see it running.
 */
object UnattendedHostRecentTrackingHelper {
  private val logger = Logger.getInstance(UnattendedHostRecentTrackingHelper::class.java)
  private const val RENEWAL_PERIOD_SECONDS = 60L

  private var renewal: ScheduledFuture<*>? = null

  @JvmStatic
  @Synchronized
  fun startCommonStatusRenewal() {
    // The null check together with @Synchronized makes repeated or concurrent calls create only
    // one executor and one schedule.
    if (renewal != null) return
    // The daemon flag keeps this executor's thread from holding the JVM open at exit.
    val executor = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "Unattended host status renewal").apply { isDaemon = true } }
    // With a fixed delay the next run is timed from the end of the previous one, and on a single
    // thread writes never overlap.
    renewal = executor.scheduleWithFixedDelay(::renewStatus, 0, RENEWAL_PERIOD_SECONDS, TimeUnit.SECONDS)
  }

  private fun renewStatus() {
    // Using the pid as the file name, e.g. unattended-host/12345, gives each process sharing a
    // system directory its own file.
    val file = PathManager.getSystemDir().resolve("unattended-host").resolve(ProcessHandle.current().pid().toString())
    try {
      Files.createDirectories(file.parent)
      Files.writeString(file, System.currentTimeMillis().toString())
    }
    catch (e: IOException) {
      logger.warn("Status file could not be written: $file", e)
    }
  }
}
