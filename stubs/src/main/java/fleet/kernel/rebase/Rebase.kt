// Stand-in for the host platform: kernel vector clock of the client
package fleet.kernel.rebase

import com.jetbrains.rhizomedb.DB
import fleet.util.CompressedVectorClock

class VectorClock(val clock: Map<String, Long>) {
  fun compressed(): CompressedVectorClock = CompressedVectorClock(clock)
}

val DB.clientClock: VectorClock? get() = null
