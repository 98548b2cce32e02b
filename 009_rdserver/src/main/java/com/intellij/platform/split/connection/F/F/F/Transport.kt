package com.intellij.platform.split.connection.F.F.F

import com.intellij.platform.split.connection.F.T
import com.jetbrains.rd.util.reactive.IPropertyView

/** The transport of a wire; its value is the state of the transport's flow. */
interface V : IPropertyView<T> {
  /** The transport's configuration. */
  fun K(): M
}

/** A transport configuration. */
interface M : com.intellij.platform.split.connection.TransportType {
  /** Whether a wire over this transport needs the host's confirmation. */
  fun M(): Boolean
}
