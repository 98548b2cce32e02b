package com.intellij.ide.survey;

import com.intellij.ide.about.ActionSource;
import com.intellij.ide.about.PanelContext;
import com.intellij.ide.consent.ConsentHost;

// Banner model of a session that shows consent cards through its host.
public abstract class RemoteBase extends RemoteModelProxy {
  protected RemoteBase(Object session, Object actions, ActionSource source, ConsentHost host, PanelContext model, long key) {
    super(key, model);
  }
}
