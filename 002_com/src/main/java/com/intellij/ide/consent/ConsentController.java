package com.intellij.ide.consent;

// The login flow behind the consent panel.
interface ConsentController extends Dialog {
  void dispose(long key);

  void loginRequested(long key);

  void emailEntered(String email, long key);

  void resendEmailRequested(long key);
}
