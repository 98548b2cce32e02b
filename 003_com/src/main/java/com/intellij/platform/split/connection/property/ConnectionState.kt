package com.intellij.platform.split.connection.property

/** State of a connection as held by an [ObservableProperty]. */
abstract class ConnectionState {
  override fun toString(): String = javaClass.simpleName

  companion object {
    private var flags: Array<ConnectionState?>? = arrayOfNulls(0)

    @JvmStatic
    fun flags(): Array<ConnectionState?>? = flags

    @JvmStatic
    fun update(newFlags: Array<ConnectionState?>?) {
      flags = newFlags
    }
  }
}

/** Being made; the first state. */
object ConnectingState : ConnectionState()

/** Dropped; may be made again. */
object DisconnectedState : ConnectionState()

/** Closed for good. */
object ClosedState : ConnectionState()

/** Failed for good with [exception]. */
data class ErrorState(val exception: Throwable) : ConnectionState()

/** Ended for good with an error value. */
data class ErrorValue(val value: Any?) : ConnectionState()
