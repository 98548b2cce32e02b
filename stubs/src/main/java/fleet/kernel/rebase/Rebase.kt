// Stand-in for the host platform: the client's vector clock of the kernel database.
package fleet.kernel.rebase

import com.jetbrains.rhizomedb.DB
import fleet.util.CompressedVectorClock

class VectorClock(val clock: Map<String, Long>) {
  fun compressed(): CompressedVectorClock = CompressedVectorClock(clock)
}

/** None without a kernel. */
val DB.clientClock: VectorClock? get() = null
