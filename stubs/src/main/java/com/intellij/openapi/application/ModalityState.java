// Stand-in for the host platform: modality state (one state here).
package com.intellij.openapi.application;

public class ModalityState {
  private static final ModalityState ANY = new ModalityState();

  public static ModalityState any() { return ANY; }

  public static ModalityState defaultModalityState() { return ANY; }

  public static ModalityState nonModal() { return ANY; }

  public static ModalityState current() { return ANY; }

  public boolean accepts(ModalityState requestedModality) { return true; }
}
