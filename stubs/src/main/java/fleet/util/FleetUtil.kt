// Stand-in for the host platform: vector clock and causality context of the kernel.
package fleet.util

import kotlinx.serialization.Serializable
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

@Serializable
data class CompressedVectorClock(val clock: Map<String, Long>)

/** Marks a coroutine whose calls carry no causality clock. */
class WithoutCausalityContextElement : AbstractCoroutineContextElement(WithoutCausalityContextElement) {
  companion object Key : CoroutineContext.Key<WithoutCausalityContextElement>
}
