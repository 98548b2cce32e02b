/*
 * Window peer type kept apart for the Lux implementation.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.rdserver.lux.awt.peer

import java.awt.peer.WindowPeer

interface LuxWindowPeer : WindowPeer
