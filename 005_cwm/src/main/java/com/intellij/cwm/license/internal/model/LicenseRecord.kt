package com.intellij.cwm.license.internal.model

/** The licence record the verifier reads before each check. */
class LicenseRecord
