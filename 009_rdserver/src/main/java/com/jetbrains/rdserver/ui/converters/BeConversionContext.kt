/*
 * The setting a component is converted in, carried by TrackOptions as popupOptions.
 */
package com.jetbrains.rdserver.ui.converters

enum class BeConversionContext { DEFAULT, POPUP, TREE_GRID, SCROLL_PANE, LUX }
