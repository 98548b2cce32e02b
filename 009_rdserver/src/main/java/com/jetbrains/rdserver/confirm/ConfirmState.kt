package com.jetbrains.rdserver.confirm

/** The host's decision on a connecting peer. */
enum class ConfirmState {
  DecisionDisabledRejectedByUser,
  DecisionEnabledGuestLimitReached,
  DecisionEnabledGuestAllowed,
  DecisionEnabledGuestPasswordRequired,
}
