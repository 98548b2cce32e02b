/*
 * Runs the link handling of QuickDocSessionLinkHandler inside a coroutine context that carries the
 * client id current when invoke is called, so code reached from the handler sees the same client.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal class QuickDocSessionLookup(
    private val targetPointer: Pointer<out DocumentationTarget>,
    private val url: String,
    private val popupHost: BackendEditorMouseHoverPopupHost
) : suspend (CoroutineScope) -> QuickDocElementInfo? {

    /**
     * ClientId.current is read before withContext switches context, and the handler instance
     * serves as the block that receives the new scope.
     */
    override suspend fun invoke(scope: CoroutineScope): QuickDocElementInfo? = withContext(
        ClientId.current.asContextElement(),
        QuickDocSessionLinkHandler(targetPointer, url, popupHost)
    )
}
