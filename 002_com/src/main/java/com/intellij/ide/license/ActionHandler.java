package com.intellij.ide.license;

import java.util.List;

import com.intellij.account.event.ExceptionEvent;
import com.intellij.ide.about.ConfigHolder;
import com.intellij.ide.licensing.BridgeException;

public interface ActionHandler {
  void showError(ActionContext context, long key);

  void showExceptionDialog(ActionContext context, BridgeException exception, long key);

  List listEntries(ActionContext context, long key, ExceptionEvent event);

  LinkResult showLinkDialog(ActionContext context, boolean firstOption, long key, boolean secondOption);

  boolean confirm(long key, ActionContext context, boolean firstOption, boolean secondOption);

  void showWarning(long key, ActionContext context, boolean firstOption, boolean secondOption);

  String resolveUrl(long key, ActionContext context, boolean withProductName);

  String getText(char keyHigh, int keyMid, short keyLow, ActionContext context, boolean fromContext);

  String getHint(ActionContext context, boolean suppressed, long key);

  String getCopyright(long key, ActionContext context, boolean option);

  String getVersion(ActionContext context, char keyHigh, int keyMid, boolean option, short keyLow);

  /**
   * Besides getStringForKey, the only member that needs no ActionContext; it resolves a
   * ConfigHolder from the key triple alone.
   */
  ConfigHolder getProvider(char keyHigh, int keyMid, short keyLow);

  String getTitle(ActionContext context, long key);

  String getSubtitle(ActionContext context, long key);

  String getLabel(ActionContext context, long key);

  String getLink(ActionContext context, long key, String string);

  String getStringForKey(String string, long key);
}
