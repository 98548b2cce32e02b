// Stand-in for the host platform: human-readable durations.
package com.intellij.openapi.util.text

object Formats {
  @JvmStatic
  fun formatDuration(duration: java.time.Duration): String = formatDuration(duration.toMillis())

  @JvmStatic
  fun formatDuration(millis: Long): String = when {
    millis < 1000 -> "$millis ms"
    millis < 60_000 -> "${millis / 1000} s"
    else -> "${millis / 60_000} m ${millis % 60_000 / 1000} s"
  }
}
