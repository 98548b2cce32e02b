/*
 * Replaces the platform file separator with '/'. On Windows, a\b becomes a/b; on Unix, the string
 * is unchanged.
 */
package com.jetbrains.rdserver.clipboard

import java.io.File

fun String.toRemoteFileAddress(): String = replace(File.separatorChar, '/')
