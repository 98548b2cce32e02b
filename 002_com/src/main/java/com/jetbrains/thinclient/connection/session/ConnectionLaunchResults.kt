package com.jetbrains.thinclient.connection.session

/** What launching a connection to a link ended with. */
interface ConnectionLaunchResult

/** The backend could not be reached. */
class ConnectionRefused : ConnectionLaunchResult

/** The connection broke while it was being set up. */
class ConnectionDropped : ConnectionLaunchResult

/** The backend runs a build the client cannot talk to. */
class VersionMismatch(private val server: String, private val client: String) : ConnectionLaunchResult {
  fun serverBuild(): String = server
  fun clientBuild(): String = client
}
