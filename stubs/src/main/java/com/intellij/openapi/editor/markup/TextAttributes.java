// Stand-in for the host platform: colors and font style of a text range.
package com.intellij.openapi.editor.markup;

public class TextAttributes {
}
