/*
 * Abstract RemoteModelProxy subtype whose constructor forwards only the key and the model to the
 * superclass.
 */
package com.intellij.ide.survey;

import com.intellij.ide.about.ActionSource;
import com.intellij.ide.about.PanelContext;

public abstract class ReflectiveBinding extends RemoteModelProxy {
  protected ReflectiveBinding(Object session, Object actions, ActionSource source, PanelContext model, long key) {
    super(key, model);
  }
}
