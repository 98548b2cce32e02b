// Stand-in for the host platform: the kernel's clock waits and transactor.
package fleet.kernel

import com.jetbrains.rhizomedb.DB
import com.jetbrains.rhizomedb.DbContext
import fleet.util.CompressedVectorClock
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class TimedOutWaitingForClockException(message: String) : Exception(message)

/** The kernel's transactor, found in the coroutine context. */
class Transactor : AbstractCoroutineContextElement(Transactor) {
  companion object Key : CoroutineContext.Key<Transactor>
}

fun db(): DB = DbContext.current().db

/** Waits until the local database has seen [this] clock; without a kernel there is nothing to wait for. */
suspend fun CompressedVectorClock.await() {}
