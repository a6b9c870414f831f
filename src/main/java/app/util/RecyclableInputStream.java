package app.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

/**
 * An InputStream that wraps the provided InputStream & passes on all calls
 * to the underlying stream.  The difference between this & a normal InputStream
 * is that this wrapper can be pooled & re-used through the use of
 * obtain() and release().
 */
public final class RecyclableInputStream extends InputStream {
    /**
     * Shared by every instance. All access synchronizes on POOL itself.
     */
    public static final Queue<RecyclableInputStream> POOL = Util.createQueue(0);

    public InputStream wrapped;
    public IOException exception;

    /**
     * Obtains an RecyclableInputStream from the pool with the specified underlying InputStream.
     *
     * @param toWrap The InputStream that this RecyclableInputStream will wrap.
     */
    public static RecyclableInputStream obtain(InputStream toWrap) {
        // A new instance is built outside the lock, and only when the pool is empty.
        RecyclableInputStream result;
        synchronized (POOL) {
            result = POOL.poll();
        }
        if (result == null) {
            result = new RecyclableInputStream();
        }

        result.setStream(toWrap);
        return result;
    }

    /**
     * Sets the InputStream that will be used to service the calls this InputStream does.
     * Used in obtain().
     *
     * @param toWrap the InputStream to use to service IO requests.
     */
    public void setStream(InputStream toWrap) {
        this.wrapped = toWrap;
    }

    @Override
    public int available() throws IOException {
        return wrapped.available();
    }

    @Override
    public void close() throws IOException {
        wrapped.close();
    }

    @Override
    public void mark(int readLimit) {
        wrapped.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return wrapped.markSupported();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        try {
            return wrapped.read(buffer);
        } catch (IOException e) {
            // Kept so a caller that swallowed the exception can still find it through
            // getException(). Only read and skip record failures; mark, reset, available and close
            // do not.
            exception = e;
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        try {
            return wrapped.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        wrapped.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        try {
            return wrapped.skip(byteCount);
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }

    @Override
    public int read() throws IOException {
        try {
            return wrapped.read();
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }

    /**
     * If an IOException was caught while reading from the underlying stream, then the exception
     * will be saved & can be accessed with this method.
     */
    public IOException getException() {
        // Returns the most recent failure, or null if none happened since the last release().
        return exception;
    }

    /**
     * Releases the object back into the pool.
     * Caller should no longer use the object after calling this method.
     */
    public void release() {
        // Both fields are cleared before pooling, so a pooled instance keeps no old stream or
        // stale exception. The wrapped stream is not closed here.
        exception = null;
        wrapped = null;
        synchronized (POOL) {
            POOL.offer(this);
        }
    }
}
