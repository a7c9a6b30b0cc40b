package app.protobuf;

import com.google.common.io.ByteStreams;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import io.grpc.Drainable;
import io.grpc.KnownLength;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * {@link Drainable} implementation that is tied to a {@link MessageLite} for serialization
 * purposes. Provides optimized access to the protocol message in cases where the message is fully
 * consumed at once.
 */
final class MessageInputStream extends InputStream implements Drainable, KnownLength {
  /**
   * Exactly one source is live at a time. While message is non-null, the stream has not been read.
   * Once reading starts, buffer holds the bytes and message is null. When both are null, the
   * stream is exhausted.
   */
  private MessageLite message;
  private final Parser<?> parser;
  private ByteArrayInputStream buffer;

  MessageInputStream(MessageLite message, Parser<?> parser) {
    this.message = message;
    this.parser = parser;
  }

  @Override
  public int available() {
    // Before any read this reports the full serialized size. After that it reports what is left in
    // buffer.
    if (message != null) {
      return message.getSerializedSize();
    } else if (buffer != null) {
      return buffer.available();
    }
    return 0;
  }

  @Override
  public int read() {
    if (message != null) {
      // The buffer is only materialized once a read is requested.
      buffer = new ByteArrayInputStream(message.toByteArray());
      message = null;
    }

    if (buffer != null) {
      return buffer.read();
    }

    return -1;
  }

  @Override
  public int read(byte[] dest, int offset, int length) throws IOException {
    // Optimized read for reading the message in a single pass
    if (message != null) {
      int size = message.getSerializedSize();
      // An empty message ends the stream at once, with no bytes written into dest.
      if (size == 0) {
        message = null;
        buffer = null;
        return -1;
      }

      // When dest has room for the whole message, it is written straight into dest without an
      // intermediate array. For example, size 10 and length 16 returns 10, and the next read
      // returns -1.
      if (length >= size) {
        // This is a single pass. Write the message to the destination buffer and return.
        CodedOutputStream stream = CodedOutputStream.newInstance(dest, offset, size);
        message.writeTo(stream);
        stream.flush();
        stream.checkNoSpaceLeft();

        message = null;
        buffer = null;
        return size;
      }

      // The request was too large for the destination buffer, so fall back to a buffered copy
      // of the message.
      buffer = new ByteArrayInputStream(message.toByteArray());
      message = null;
    }

    if (buffer != null) {
      return buffer.read(dest, offset, length);
    }

    return -1;
  }

  @Override
  public int drainTo(OutputStream output) throws IOException {
    int written;
    if (message != null) {
      written = message.getSerializedSize();
      message.writeTo(output);
      message = null;
    } else if (buffer != null) {
      written = (int) ByteStreams.copy(buffer, output);
      buffer = null;
    } else {
      written = 0;
    }
    return written;
  }

  /**
   * Gets the {@link MessageLite} that will be serialized with this {@link
   * Drainable} instance. If a partial read has occurred, then this method will throw
   * an {@link IllegalStateException}.
   */
  MessageLite getMessage() {
    if (message != null) {
      return message;
    }
    throw new IllegalStateException("message not available");
  }

  /**
   * Get the {@link Parser} that will be used to serialize the
   * {@link #getMessage()}.
   */
  Parser<?> getParser() {
    return parser;
  }
}
