package com.intellij.ide.about;

// The consent model of a presenter: reads and writes the consents through the source's services.
public class RemoteServiceProxy implements ConsentModel {
  public RemoteServiceProxy(ActionSource presenter, long key) {
  }
}
