// Stand-in for the host platform: modality of a dialog state (one state here, no modal dialogs run).
package com.intellij.openapi.application;

public class ModalityState {
  private static final ModalityState ANY = new ModalityState();

  public static ModalityState any() { return ANY; }

  public static ModalityState defaultModalityState() { return ANY; }

  public static ModalityState nonModal() { return ANY; }

  public static ModalityState current() { return ANY; }

  public boolean accepts(ModalityState requestedModality) { return true; }
}
