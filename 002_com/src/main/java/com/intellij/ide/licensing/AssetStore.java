package com.intellij.ide.licensing;

// Store of the assets of a licence record.
public interface AssetStore {
}
