/*
 * Wraps another request body to report upload progress: writeTo routes the delegate's output
 * through a CountingSink, which adds each chunk's byte count to a running total and passes it,
 * with the delegate's content length, to the callback's onProgress. Type and length come straight
 * from the delegate.
 */
package network.request;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ProgressRequestBody extends RequestBody {
    protected RequestBody delegate;
    protected JsonCallback listener;
    protected CountingSink sink;

    public ProgressRequestBody(RequestBody delegate, JsonCallback listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public MediaType contentType() {
        return this.delegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new sink on every writeTo, so a repeated write counts from zero again.
        this.sink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(this.sink);

        this.delegate.writeTo(bufferedSink);
        // Flushing pushes the buffered bytes through CountingSink, so the last chunk is counted.
        bufferedSink.flush();
    }

    protected final class CountingSink extends ForwardingSink {
        private long bytesWritten = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);

            bytesWritten += byteCount;
            listener.onProgress(bytesWritten, contentLength());
        }
    }
}
