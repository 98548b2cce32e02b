// Stand-in for the host platform: string helpers.
@file:JvmName("StringsKt")
package com.intellij.util.text

fun String?.nullize(nullizeSpaces: Boolean = false): String? =
  if (this == null || isEmpty() || (nullizeSpaces && isBlank())) null else this
