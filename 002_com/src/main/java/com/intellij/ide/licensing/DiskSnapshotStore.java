package com.intellij.ide.licensing;

import com.intellij.ide.feedback.ActionContext;

import java.util.Date;

// Asset store of a licence record kept in a file on disk.
public final class DiskSnapshotStore implements AssetStore {
  private final ActionContext reference;
  private final Date created;
  private final Date modified;
  private final String transport;
  private final String path;
  private final long key;
  private final String backupPath;

  public DiskSnapshotStore(ActionContext reference, Date created, Date modified, String transport, String path,
                           long key, String backupPath) {
    this.reference = reference;
    this.created = created;
    this.modified = modified;
    this.transport = transport;
    this.path = path;
    this.key = key;
    this.backupPath = backupPath;
  }
}
