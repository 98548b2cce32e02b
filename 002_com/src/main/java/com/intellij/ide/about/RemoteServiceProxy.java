/*
 * Takes every behavior from ConsentModel's defaults; the constructor keeps nothing.
 */
package com.intellij.ide.about;

public class RemoteServiceProxy implements ConsentModel {
  public RemoteServiceProxy(ActionSource presenter, long key) {
  }
}
