/*
 * Contract for keyed properties. Callers read and write the values of ActionState properties, or
 * advise, link, map or combine properties, and get back a Subscription to close. Keys arrive
 * either as one long or split into char, int and short parts, and the interface does not relate
 * the two forms. Only the two default methods at the end have bodies.
 */
package com.intellij.ide.survey;

import com.intellij.ide.about.PanelContext;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

public interface BannerModel {
  PanelContext getModel(long key);

  Subscription advise(long key, ActionState property, Consumer listener);

  Subscription linkProperties(ActionState first, ActionState second, Consumer listener, char keyHigh, int keyMiddle, short keyLow);

  void setValue(ActionState property, Object value, long key);

  Object getValue(char keyHigh, int keyMiddle, ActionState property, short keyLow);

  Subscription mapProperty(ActionState source, long key, ActionState target, Function mapping);

  Subscription combineProperties(ActionState first, ActionState second, ActionState target, BiFunction combine, long key);

  /** Hands the current error and info notices of the two slots to the consumer (nothing here: the notices come through the member table). */
  default void processNotifications(ActionContext error, ActionContext info,
                                    Consumer<com.intellij.openapi.util.Pair<NotifiableItem, NotifiableItem>> consumer,
                                    char keyHigh, int keyMiddle, short keyLow) {
    // Both halves of the pair are null, so any consumer must cope with null notices.
    consumer.accept(new com.intellij.openapi.util.Pair<>(null, null));
  }

  /**
   * The default ignores slot, item and key, so setting an item has no effect unless an implementer
   * overrides this.
   */
  default void setItem(ActionContext slot, NotifiableItem item, long key) {
  }
}
