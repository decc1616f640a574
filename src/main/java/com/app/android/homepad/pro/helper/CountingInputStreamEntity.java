/*
 * Wraps the output stream so an upload can be watched and stopped while it is written. writeTo
 * gives the parent's writer a FilterOutputStream whose chunk writes first check the cancel flag,
 * then pass the bytes on, add them to a running total and report total * 100 / length to the
 * listener.
 */
package com.app.android.homepad.pro.helper;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.entity.InputStreamEntity;

/**
 * Upload body that reports, while it is written, the share of length sent so far in percent.
 * setCancel(true) stops the upload at the next chunk.
 */
public class CountingInputStreamEntity extends InputStreamEntity {

    public interface UploadListener {
        void onChange(int percent);
    }

    private final long length;
    private UploadListener listener;
    /**
     * Volatile so that a cancel set on another thread is seen by the writing thread at its next
     * chunk.
     */
    private volatile boolean cancel;

    public CountingInputStreamEntity(InputStream instream, long length) {
        super(instream, length);
        this.length = length;
    }

    public void setUploadListener(UploadListener listener) {
        this.listener = listener;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        super.writeTo(new FilterOutputStream(outstream) {
            private long sent;

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                if (cancel) {
                    throw new IOException("upload cancelled");
                }
                out.write(b, off, len);
                sent += len;
                if (listener != null && length > 0) {
                    // Long arithmetic keeps sent * 100 from overflowing; for example, 500 of 2000
                    // bytes reports 25. The length > 0 test skips reporting for a zero or negative
                    // length and so avoids a division by zero.
                    listener.onChange((int) (sent * 100 / length));
                }
            }
        });
    }
}
