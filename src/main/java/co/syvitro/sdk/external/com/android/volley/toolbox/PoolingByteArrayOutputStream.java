package co.syvitro.sdk.external.com.android.volley.toolbox;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import com.android.volley.toolbox.ByteArrayPool;

/**
 * A {@link ByteArrayOutputStream} that uses a {@link ByteArrayPool} to pool
 * the internal buffer of the stream.
 */
public class PoolingByteArrayOutputStream extends ByteArrayOutputStream {

    private static final int DEFAULT_SIZE = 256;

    private final ByteArrayPool mPool;

    /**
     * Constructs a new {@code ByteArrayOutputStream} with a default size of
     * {@code DEFAULT_SIZE} bytes. If more than {@code DEFAULT_SIZE} bytes are
     * written to this instance, the underlying byte array will expand.
     *
     * @param pool The ByteArrayPool that backs the output stream
     */
    public PoolingByteArrayOutputStream(final ByteArrayPool pool) {
        this(pool, DEFAULT_SIZE);
    }

    /**
     * Constructs a new {@code ByteArrayOutputStream} with a default size of
     * {@code size} bytes. If more than {@code size} bytes are
     * written to this instance, the underlying byte array will expand.
     *
     * @param pool The ByteArrayPool that backs the output stream
     * @param size A hint about the size of the internal buffer needed
     */
    public PoolingByteArrayOutputStream(final ByteArrayPool pool, final int size) {
        mPool = pool;
        // The buffer is never smaller than DEFAULT_SIZE, so a hint of 100 still takes a 256-byte
        // buffer from the pool.
        buf = mPool.getBuf(Math.max(size, DEFAULT_SIZE));
    }

    /**
     * Ensures that we have a large enough buffer for the given size.
     *
     * @param newBytes The number of bytes that's about to be written
     */
    private void expand(final int newBytes) {
        final int newCount = count + newBytes;
        if (newCount <= buf.length) {
            return;
        }
        // Asks for twice the needed size to cut later regrowth: 300 bytes held and 100 more to
        // write request 800. The old buffer goes back to the pool only after its bytes are copied.
        final byte[] newBuf = mPool.getBuf(newCount * 2);
        System.arraycopy(buf, 0, newBuf, 0, count);
        mPool.returnBuf(buf);
        buf = newBuf;
    }

    @Override
    public void close() throws IOException {
        // The buffer goes back to the pool and is dropped, so the stream must not be written to
        // after close.
        mPool.returnBuf(buf);
        buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        mPool.returnBuf(buf);
    }

    @Override
    public synchronized void write(final byte[] buffer, final int offset, final int len) {
        // Grows through the pool first, so the superclass always finds room and never allocates
        // its own array.
        expand(len);
        super.write(buffer, offset, len);
    }

    @Override
    public synchronized void write(final int oneByte) {
        expand(1);
        super.write(oneByte);
    }

}
