/*
 * Join link data for a licensed session; entry, when present, carries the session notifier.
 */
package com.intellij.cwm.backend.session.join

import com.intellij.cwm.backend.links.SessionNotifier

class LicenseJoinLinkData(val entry: Entry?) {
  class Entry(val notifier: SessionNotifier)
}
