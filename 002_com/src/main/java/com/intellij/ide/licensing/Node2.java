package com.intellij.ide.licensing;

public class Node2 {
}
