/*
 * Launch outcomes: refused, dropped, or a version mismatch that keeps the server and client build
 * strings.
 */
package com.jetbrains.thinclient.connection.session

interface ConnectionLaunchResult

class ConnectionRefused : ConnectionLaunchResult

class ConnectionDropped : ConnectionLaunchResult

class VersionMismatch(private val server: String, private val client: String) : ConnectionLaunchResult {
  fun serverBuild(): String = server
  fun clientBuild(): String = client
}
