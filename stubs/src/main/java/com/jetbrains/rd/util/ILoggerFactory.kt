// Stand-in for the protocol library: logger factory
package com.jetbrains.rd.util

interface ILoggerFactory
