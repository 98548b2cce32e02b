/*
 * Asset store built from a licence record reference, creation and modification dates, a transport,
 * a path, a key and a backup path.
 */
package com.intellij.ide.licensing;

import com.intellij.ide.feedback.ActionContext;

import java.util.Date;

public final class DiskSnapshotStore implements AssetStore {
  public DiskSnapshotStore(ActionContext reference, Date created, Date modified, String transport, String path,
                           long key, String backupPath) {
  }
}
