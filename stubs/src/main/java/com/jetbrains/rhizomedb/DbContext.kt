// Stand-in for the host platform: kernel database context (none bound here)
package com.jetbrains.rhizomedb

class DB

class DbContext(val db: DB) {
  companion object {
    fun isBound(): Boolean = false

    fun current(): DbContext = throw IllegalStateException("No database bound")
  }
}
