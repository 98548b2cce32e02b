/*
 * Builds the UI row model for a forwarded port, picking the subclass from the port's
 * configuration. It then ties the model to a lifetime, so that the model's port reference is
 * cleared once that lifetime ends.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.util.lifetime.Lifetime

object ForwardPortUiDataFactory {
  @JvmStatic
  fun createUiDataFromForwardedPort(lifetime: Lifetime, port: ForwardedPort): ForwardedPortUiData {
    val configuration = port.configuration
    // The reversed check comes first, so a configuration for which
    // isPerClientReversedForwardedPort is true always yields a reverse row, whatever isExposedPort
    // says.
    val uiData = when {
      configuration.isPerClientReversedForwardedPort -> ForwardedReversePortUiData(port)
      configuration.isExposedPort -> ForwardedExposedPortUiData(port).also {
        // The cast expects every configuration passing isExposedPort to be a
        // PortConfiguration.UrlExposure; any other type would throw ClassCastException here. The
        // exposed URL replaces the counterpart port number in the local field.
        it.localPortValueProperty.set((configuration as PortConfiguration.UrlExposure).exposedUrl)
      }
      else -> ForwardedDirectPortUiData(port)
    }
    // On termination only forwardedPortProperty is set to null, so its observers see the row lose
    // its port; name, ports and the other fields keep their last values.
    lifetime.onTermination { uiData.forwardedPortProperty.set(null) }
    return uiData
  }
}
