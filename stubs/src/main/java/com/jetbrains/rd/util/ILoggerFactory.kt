// Stand-in for the protocol library: the factory its loggers come from.
package com.jetbrains.rd.util

interface ILoggerFactory
