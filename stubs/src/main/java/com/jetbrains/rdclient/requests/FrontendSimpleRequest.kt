// Stand-in for the host platform: a frontend request sent to the backend as one protocol model.
package com.jetbrains.rdclient.requests

import com.jetbrains.rd.ide.model.RdRequest

/**
 * A request of the frontend that is sent to the backend as one protocol model.
 */
abstract class FrontendSimpleRequest {
  abstract fun createModel(): RdRequest

  abstract fun debugDescription(): String
}
