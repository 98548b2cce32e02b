package com.jetbrains.thinclient.lux.swing

import javax.swing.JPanel

/** A panel whose content the frontend (Lux) draws itself. */
open class LuxFrontendPanel : JPanel()
