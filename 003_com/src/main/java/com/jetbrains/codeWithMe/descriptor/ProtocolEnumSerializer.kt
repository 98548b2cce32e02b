/*
 * Binds EnumSerializerBase to every Protocol value, with Protocol.Unknown as second argument.
 */
package com.jetbrains.codeWithMe.descriptor

class ProtocolEnumSerializer : EnumSerializerBase<Protocol>(Protocol.values(), Protocol.Unknown)
