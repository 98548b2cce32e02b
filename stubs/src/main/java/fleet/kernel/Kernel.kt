// Stand-in for the host platform: kernel clock waits and transactor
package fleet.kernel

import com.jetbrains.rhizomedb.DB
import com.jetbrains.rhizomedb.DbContext
import fleet.util.CompressedVectorClock
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class TimedOutWaitingForClockException(message: String) : Exception(message)

class Transactor : AbstractCoroutineContextElement(Transactor) {
  companion object Key : CoroutineContext.Key<Transactor>
}

fun db(): DB = DbContext.current().db

/**
 * Returns at once here, while the kernel's version suspends until that clock is reached.
 */
suspend fun CompressedVectorClock.await() {}
