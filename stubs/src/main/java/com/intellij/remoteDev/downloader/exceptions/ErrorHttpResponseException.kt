// Stand-in for the host platform: an HTTP error answer of a remote-development server.
package com.intellij.remoteDev.downloader.exceptions

import java.io.IOException

class ErrorHttpResponseException(val responseCode: Int, val presentableMessage: String) :
  IOException("HTTP $responseCode: $presentableMessage")
