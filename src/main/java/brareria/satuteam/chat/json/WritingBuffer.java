/*
 * Collects characters in a fixed char array, sixteen by default, and passes them to a wrapped
 * Writer in chunks. A write that does not fit triggers flush first; a block longer than the whole
 * buffer then bypasses it and goes straight to the wrapped writer.
 */
package brareria.satuteam.chat.json;

import java.io.IOException;
import java.io.Writer;

class WritingBuffer extends Writer {

  private final Writer writer;
  private final char[] buffer;
  private int fill = 0;

  WritingBuffer(Writer writer, int bufferSize) {
    this.writer = writer;
    this.buffer = new char[bufferSize];
  }

  WritingBuffer(Writer writer) {
    this(writer, 16);
  }

  public void write(int c) throws IOException {
    if (fill > buffer.length - 1) {
      flush();
    }
    buffer[fill++] = (char) c;
  }

  public void write(char[] cbuf, int off, int len) throws IOException {
    // With size 16 and fill 10, a 7-char write fails 10 > 9, so it flushes and copies; a 20-char
    // write flushes and then goes direct.
    if (fill > buffer.length - len) {
      flush();
      if (len > buffer.length) {
        writer.write(cbuf, off, len);
        return;
      }
    }
    System.arraycopy(cbuf, off, buffer, fill, len);
    fill += len;
  }

  public void write(String str, int off, int len) throws IOException {
    if (fill > buffer.length - len) {
      flush();
      if (len > buffer.length) {
        writer.write(str, off, len);
        return;
      }
    }
    str.getChars(off, off + len, buffer, fill);
    fill += len;
  }

  /**
   * Empties only the local buffer into the wrapped writer; the wrapped writer's own flush is not
   * called.
   */
  public void flush() throws IOException {
    writer.write(buffer, 0, fill);
    fill = 0;
  }

  /**
   * Does nothing, so pending characters reach the wrapped writer only through flush.
   */
  public void close() throws IOException {
  }

}
