/*
 * Product information check type of the licence model, declaring no members.
 */
package com.intellij.ide.license.model;

public class ProductInfoCheck {
}
