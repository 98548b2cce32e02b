package com.jetbrains.rdserver.ui.converters

/** Where a converted component is shown, which decides what of it is converted (borders, size constraints). */
enum class BeConversionContext { DEFAULT, POPUP, TREE_GRID, SCROLL_PANE, LUX }
