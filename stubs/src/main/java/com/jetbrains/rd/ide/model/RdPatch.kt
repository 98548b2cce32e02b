// Stand-in for the protocol library: generated patch model
package com.jetbrains.rd.ide.model

class RdPatch(changes: List<Any>)
