// Stand-in for the protocol library: generated project id
package com.jetbrains.rd.ide.model

data class RdProjectId(val value: String)
