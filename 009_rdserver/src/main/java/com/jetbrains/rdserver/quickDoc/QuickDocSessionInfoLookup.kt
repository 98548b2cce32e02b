/*
 * Builds quick-doc element info for a documentation target by computing the target's presentation
 * and passing it, together with the target's pointer, to the popup host, returning whatever the
 * host returns, null included.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import kotlinx.coroutines.CoroutineScope

internal class QuickDocSessionInfoLookup(
    private val popupHost: BackendEditorMouseHoverPopupHost,
    private val targetPointer: Pointer<out DocumentationTarget>,
    private val target: DocumentationTarget
) : suspend (CoroutineScope) -> QuickDocElementInfo? {

    override suspend fun invoke(scope: CoroutineScope): QuickDocElementInfo? {
        val presentation = target.computePresentation()
        return popupHost.computeQuickDocElementInfo(scope, targetPointer, presentation)
    }
}
