/*
 * Contract for a licence record: whether it is active or verified, its expiry date, settings,
 * asset store and revision, plus factories for events, assets and item filters. Methods take a
 * long key, a char, int and short triple, or both; createFilter takes neither.
 */
package com.intellij.ide.feedback;

import com.intellij.account.event.ExceptionEvent;
import com.intellij.ide.licensing.Asset;
import com.intellij.ide.licensing.AssetStore;

import java.util.Date;

public interface LicenseRecord {
  boolean isActive(char keyHigh, int keyMiddle, short keyLow);

  boolean isVerified(long key);

  ExceptionEvent createEntry(String result, long key);

  Asset createRecord(String firstName, long key, char keyHigh, String lastName, int keyMiddle, String email,
                     int inProgressMessage, String layout, String process, String detail, short keyLow);

  ItemNode createFilter();

  AssetStore getConfig(long key);

  int getRevision(long key);

  ActionContext getSettings(char keyHigh, int keyMiddle, short keyLow);

  Date getExpiration(char keyHigh, int keyMiddle, short keyLow);
}
