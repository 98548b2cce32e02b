/*
 * Binds EnumSerializerBase to every Kind value, with Kind.Unknown as second argument.
 */
package com.jetbrains.codeWithMe.descriptor

class KindEnumSerializer : EnumSerializerBase<Kind>(Kind.values(), Kind.Unknown)
