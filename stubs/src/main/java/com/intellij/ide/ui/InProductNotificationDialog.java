// Stand-in for the host platform: com.intellij.ide.ui.InProductNotificationDialog
package com.intellij.ide.ui;

public class InProductNotificationDialog {
}
