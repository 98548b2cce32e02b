package com.intellij.platform.split.connection.F

import com.intellij.platform.split.connection.F.F.F.V

/** A client connection (wire) to this backend. */
interface g {
  /** The transport the wire runs over. */
  fun K(): V
}

/** State of a transport's flow. */
abstract class T

/** The flow is being set up. */
class N private constructor() : T() {
  companion object {
    @JvmField val L = N()
  }
}

/** The flow is up. */
class Y private constructor() : T() {
  companion object {
    @JvmField val L = Y()
  }
}

/** The backend's answer to a connecting wire. */
enum class b { ACCEPTED, DECLINED, USER_DECLINED, GUEST_LIMIT_REACHED, PASSWORD_REQUIRED }
