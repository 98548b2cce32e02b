/*
 * Action handler interface of the licence UI model, declaring no methods.
 */
package com.intellij.ide.license.ui.model;

public interface ActionHandler {
}
