/*
 * Base of the connection states; the object states print their simple class name, such as
 * ConnectingState. The companion holds one shared flags array, empty at first, which update
 * replaces wholesale and may set to null.
 */
package com.intellij.platform.split.connection.property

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

object ConnectingState : ConnectionState()

object DisconnectedState : ConnectionState()

object ClosedState : ConnectionState()

data class ErrorState(val exception: Throwable) : ConnectionState()

data class ErrorValue(val value: Any?) : ConnectionState()
