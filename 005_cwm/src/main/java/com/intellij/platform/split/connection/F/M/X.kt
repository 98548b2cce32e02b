package com.intellij.platform.split.connection.F.M

import com.intellij.platform.split.connection.F.F.F.V
import com.intellij.platform.split.connection.F.g

/** A wire whose transport carries what the connecting client told about itself. */
interface X : g {
  override fun K(): DescribedTransport
}

/** A transport that knows the connected client's description (a com.jetbrains.codeWithMe.F.F). */
interface DescribedTransport : V {
  fun F(): Any?
}
