// Stand-in for the host platform: frontend request
package com.jetbrains.rdclient.requests

import com.jetbrains.rd.ide.model.RdRequest

abstract class FrontendSimpleRequest {
  abstract fun createModel(): RdRequest

  abstract fun debugDescription(): String
}
