/*
 * Abstract RemoteModelProxy subtype. Of its six constructor arguments, only the key and the model
 * reach the superclass constructor.
 */
package com.intellij.ide.survey;

import com.intellij.ide.about.ActionSource;
import com.intellij.ide.about.PanelContext;
import com.intellij.ide.consent.ConsentHost;

public abstract class RemoteBase extends RemoteModelProxy {
  protected RemoteBase(Object session, Object actions, ActionSource source, ConsentHost host, PanelContext model, long key) {
    super(key, model);
  }
}
