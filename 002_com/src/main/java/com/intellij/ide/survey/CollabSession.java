/*
 * Extends BannerModel with a start stage, string flags looked up by a long seed, and per-id
 * options. The option defaults do nothing, report every id as disabled and never call the contents
 * consumer.
 */
package com.intellij.ide.survey;

public interface CollabSession extends BannerModel {
  java.util.concurrent.CompletionStage<Void> start();

  void setFlag(String code, boolean disabled, long seed);

  boolean hasFlag(long seed, String code);

  boolean isEnabled(long seed);

  default void adviseContents(com.jetbrains.rd.util.lifetime.Lifetime lifetime, java.util.concurrent.Executor scheduler,
                              java.util.function.Consumer<com.intellij.openapi.util.Pair<java.util.List<OptionItem>, Boolean>> consumer) {
  }

  default boolean isOptionEnabled(String id) {
    return false;
  }

  default void setOptionEnabled(String id, boolean enabled) {
  }
}
