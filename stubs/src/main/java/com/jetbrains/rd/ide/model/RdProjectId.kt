// Stand-in for the host platform: the protocol's id of an open project.
package com.jetbrains.rd.ide.model

data class RdProjectId(val value: String)
