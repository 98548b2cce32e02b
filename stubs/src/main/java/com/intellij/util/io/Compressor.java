// Stand-in for the host platform: writes archives.
package com.intellij.util.io;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public abstract class Compressor implements Closeable {
  public abstract void addFile(String entryName, byte[] content) throws IOException;

  public static class Zip extends Compressor {
    private final ZipOutputStream out;

    public Zip(File file) throws IOException {
      out = new ZipOutputStream(new FileOutputStream(file));
    }

    @Override
    public void addFile(String entryName, byte[] content) throws IOException {
      out.putNextEntry(new ZipEntry(entryName));
      out.write(content);
      out.closeEntry();
    }

    @Override
    public void close() throws IOException { out.close(); }
  }
}
