// Stand-in for the protocol library: generated request models
package com.jetbrains.rd.ide.model

abstract class RdRequest

class RdRefreshRequest : RdRequest()

class RdSaveAllRequest : RdRequest()

class RdSaveSettingsRequest(val forceSavingAllSettings: Boolean, val forceExecuteImmediately: Boolean) : RdRequest()
