// Stand-in for the protocol library: result of a remote call
package com.jetbrains.rd.framework

sealed class RdTaskResult<out T> {
  class Success<out T>(val value: T) : RdTaskResult<T>()
  class Cancelled : RdTaskResult<Nothing>()
  class Fault(error: Throwable) : RdTaskResult<Nothing>()
}
