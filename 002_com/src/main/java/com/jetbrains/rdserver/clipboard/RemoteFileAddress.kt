package com.jetbrains.rdserver.clipboard

import java.io.File

/** The address of a client file as the backend gets it: the path with forward slashes. */
fun String.toRemoteFileAddress(): String = replace(File.separatorChar, '/')
