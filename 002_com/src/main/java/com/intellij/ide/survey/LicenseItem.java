/*
 * BannerModel subtype with five void operations. Three take the key as char, int and short parts,
 * and two take it as one long.
 */
package com.intellij.ide.survey;

public interface LicenseItem extends BannerModel {
  void syncItem(char keyHigh, int keyMid, short keyLow);

  void refreshState(long key);

  void updateFilter(char keyHigh, int keyMid, short keyLow);

  void openUrlAsync(long key);

  void openHelpPage(char keyHigh, int keyMid, short keyLow);
}
