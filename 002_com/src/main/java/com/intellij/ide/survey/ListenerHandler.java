/*
 * BannerModel subtype whose three defaults do no work. stepNext is empty, and the label and button
 * methods pass null to their consumers, so those consumers must accept null.
 */
package com.intellij.ide.survey;

public interface ListenerHandler extends BannerModel {

  default void stepNext(char keyHigh, int keyMiddle, short keyLow) {
  }

  default void setLabelContent(long key, Object label, java.util.function.Consumer<Runnable> content) {
    content.accept(null);
  }

  default void assembleButtons(long key, Object options, java.util.function.Consumer<BannerModel> buttons) {
    buttons.accept(null);
  }
}
