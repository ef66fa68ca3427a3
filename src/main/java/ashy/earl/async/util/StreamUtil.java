/*
 * Stream helpers: a buffered copy from one stream to another, and a close that swallows I/O
 * errors.
 */
package ashy.earl.async.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtil {

    private static final int BUFFER_SIZE = 8 * 1024;

    /** Copies everything left in is to os, then flushes os; closes neither. */
    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int count;
        // read returns -1 only at end of stream, and count may be less than the buffer size, so
        // only that many bytes are written.
        while ((count = is.read(buffer)) != -1) {
            os.write(buffer, 0, count);
        }
        os.flush();
    }

    /** Closes c when it is not null, ignoring any error. */
    public static void closeQuitely(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
        }
    }
}
