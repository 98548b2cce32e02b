// Stand-in for the host platform: the protocol's generated model of a patch of document and caret changes.
package com.jetbrains.rd.ide.model

class RdPatch(changes: List<Any>)
