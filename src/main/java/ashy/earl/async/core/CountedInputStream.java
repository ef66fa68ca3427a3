package ashy.earl.async.core;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * Passes every call to the wrapped stream; it adds no counting.
 */
public class CountedInputStream extends FilterInputStream {

    /**
     * Constructs a new filter input stream.
     * 
     * @param in
     */
    public CountedInputStream(InputStream in) {
        super(in);
    }
    
}
