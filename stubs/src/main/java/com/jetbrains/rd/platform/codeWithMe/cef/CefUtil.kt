// Stand-in for the host platform: helpers for the browser component's request bodies.
package com.jetbrains.rd.platform.codeWithMe.cef

import org.cef.network.CefPostData
import org.cef.network.CefPostDataElement
import java.io.ByteArrayOutputStream
import java.util.Vector

/** The body's bytes, or null if there is no body. */
fun CefPostData?.asByteArray(): ByteArray? {
  if (this == null) return null
  val elements = Vector<CefPostDataElement>()
  getElements(elements)
  val out = ByteArrayOutputStream()
  for (element in elements) {
    val bytes = ByteArray(element.bytesCount)
    val n = element.getBytes(bytes.size, bytes)
    out.write(bytes, 0, n)
  }
  return out.toByteArray()
}
