/*
 * Dialog callbacks for dispose, login, entered email and resend, each taking a key.
 */
package com.intellij.ide.consent;

interface ConsentController extends Dialog {
  void dispose(long key);

  void loginRequested(long key);

  void emailEntered(String email, long key);

  void resendEmailRequested(long key);
}
