/*
 * Outcomes of confirming a guest: one rejection and three enabled decisions.
 */
package com.jetbrains.rdserver.confirm

enum class ConfirmState {
  DecisionDisabledRejectedByUser,
  DecisionEnabledGuestLimitReached,
  DecisionEnabledGuestAllowed,
  DecisionEnabledGuestPasswordRequired,
}
