// Stand-in for the protocol library: generated drag-and-drop enums
package com.jetbrains.rd.ide.model

enum class RdDndActionType { Copy, Move }

enum class RdDndOrderType { None, Before, After }

enum class RdDndTargetType { Default, Ordered }
