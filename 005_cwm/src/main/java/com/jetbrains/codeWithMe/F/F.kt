package com.jetbrains.codeWithMe.F

/** What a connecting client tells the host about itself: its moniker, and the subject of the user signed in on it, if any. */
class F(val moniker: String?, private val userSubject: String?) {
  fun U(): String? = userSubject
}
