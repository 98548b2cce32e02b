package com.intellij.cwm.backend.session.join

import com.intellij.cwm.backend.links.SessionNotifier

/** A join link of a licensed session: [entry] is the session's entry at the lobby server, if it is registered there. */
class LicenseJoinLinkData(val entry: Entry?) {
  /** The session's entry at the lobby server, with the notifier that tells it of the guests. */
  class Entry(val notifier: SessionNotifier)
}
