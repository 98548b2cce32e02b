/*
 * A license record type that holds no data.
 */
package com.intellij.cwm.license.internal.model

class LicenseRecord
