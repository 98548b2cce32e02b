package com.jetbrains.bean.cache;

/** The handler owning a certificate check (CertChainValidator's owner). */
public class PromptInfo {
}
