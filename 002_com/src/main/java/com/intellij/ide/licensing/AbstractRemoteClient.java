/*
 * Base for a remote licence client that works with Assets through a channel: subclasses obtain,
 * prolong and release leases and tickets, handle events, describe themselves, and close or clean
 * up. obtainLease declares four licence exception types, and handleEvent may throw a
 * BridgeException.
 */
package com.intellij.ide.licensing;

import com.intellij.account.event.ExceptionEvent;

import java.util.function.Consumer;

public abstract class AbstractRemoteClient extends ChannelHandle<Asset> {
  protected AbstractRemoteClient(BuildInfoSource buildInfo, long key, String address, RuntimeFlags runtimeFlags) {
  }

  protected abstract String describe(long key);

  public abstract void closeLease(long key);

  public abstract void cleanup(long key);

  public abstract void handleEvent(long key, ExceptionEvent event) throws BridgeException;

  /**
   * The outcome is one LeaseResult constant: PROLONGED, KEPT, RELEASED or FAILED.
   */
  protected abstract LeaseResult prolongLease(long key, Asset prevAsset);

  protected abstract boolean releaseTicket(String id, long key, String assetN);

  protected abstract Asset obtainLease(char scenario, int version, String prevAssetN, short timeout, Consumer indicator)
    throws ServerLicense, LicenseException, TicketFailure, TicketStateException;
}
