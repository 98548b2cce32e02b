// Stand-in for the host platform: the protocol's generated request models.
package com.jetbrains.rd.ide.model

abstract class RdRequest

class RdRefreshRequest : RdRequest()

class RdSaveAllRequest : RdRequest()

class RdSaveSettingsRequest(val forceSavingAllSettings: Boolean, forceExecuteImmediately: Boolean) : RdRequest()
