// Stand-in for the host platform: the protocol's drag-and-drop enums of the project view.
package com.jetbrains.rd.ide.model

enum class RdDndActionType { Copy, Move }

enum class RdDndOrderType { None, Before, After }

enum class RdDndTargetType { Default, Ordered }
