package app.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An {@link java.io.InputStream} that throws an {@link IOException} if the read fails to return the
 * number of bytes expected before the stream reaches EOF. The number of bytes available for reading
 * is set to the maximum of the expected read size and the actual available size. If the underlying
 * input stream does not support {@link #available()} then this can be used to throw if EOF is reached
 * before the expected data is reached.
 */
public final class ExpectedLengthInputStream extends FilterInputStream {
    public final long length;
    public int bytesRead;

    public static InputStream wrap(InputStream wrapped, long length) {
        return new ExpectedLengthInputStream(wrapped, length);
    }

    public ExpectedLengthInputStream(InputStream wrapped, long length) {
        super(wrapped);
        this.length = length;
    }

    @Override
    public synchronized int available() throws IOException {
        // Reports whichever is larger: the bytes still expected or what the wrapped stream says is
        // ready. Example: length 100, 40 read, in.available() 10 gives 60. Remaining counts above
        // the int range are truncated by the cast.
        return (int) Math.max(length - bytesRead, in.available());
    }

    @Override
    public synchronized int read() throws IOException {
        int read = super.read();
        // Converts a byte value into a count of 1, so the byte's value is never added to
        // bytesRead.
        onBytesRead(read >= 0 ? 1 : -1);
        return read;
    }

    /**
     * A negative count means EOF. It throws only if fewer than length bytes were consumed;
     * otherwise the count is returned unchanged.
     */
    public final int onBytesRead(int bytesRead) throws IOException {
        if (bytesRead >= 0) {
            this.bytesRead += bytesRead;
        } else if (length - this.bytesRead > 0) {
            throw new IOException("Failed to read all expected data"
                    + ", expected: " + length
                    + ", but read: " + this.bytesRead);
        }
        return bytesRead;
    }

    @Override
    public int read(byte[] b) throws IOException {
        // Goes through the counting overload so every bulk read updates bytesRead.
        return read(b, 0, b.length);
    }

    @Override
    public synchronized int read(byte[] b, int offset, int length) throws IOException {
        return onBytesRead(super.read(b, offset, length));
    }
}
