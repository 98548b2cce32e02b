/*
 * Follows a documentation link from a target by resolving the URL against the target pointer. When
 * the link leads to another documentation request, the popup host turns that request's pointer and
 * presentation into element info.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.impl.InternalLinkResult
import com.intellij.platform.backend.documentation.impl.handleLink
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import kotlinx.coroutines.CoroutineScope

internal class QuickDocSessionLinkHandler(
    private val targetPointer: Pointer<out DocumentationTarget>,
    private val url: String,
    private val popupHost: BackendEditorMouseHoverPopupHost
) : suspend (CoroutineScope) -> QuickDocElementInfo? {

    override suspend fun invoke(scope: CoroutineScope): QuickDocElementInfo? {
        // A null link result, or any result other than InternalLinkResult.Request, ends in null
        // without calling the host.
        val linkResult = handleLink(targetPointer, url) as? InternalLinkResult.Request ?: return null
        return popupHost.computeQuickDocElementInfo(
            scope,
            linkResult.request.targetPointer,
            linkResult.request.presentation
        )
    }
}
