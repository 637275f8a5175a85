/*
 * Wraps another OkHttp request body and reports upload progress while it is written. writeTo
 * routes the wrapped body's output through ByteSink. ByteSink counts bytes as they pass to the
 * real sink and calls LoadingListener.onProgress with the running count and contentLength().
 */
package com.belvivia.mechanic_base.utils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class X3FileRequestBody extends RequestBody {
    private RequestBody mRequestBody;
    private LoadingListener mLoadingListener;

    public X3FileRequestBody(RequestBody requestBody, LoadingListener loadingListener) {
        mRequestBody = requestBody;
        mLoadingListener = loadingListener;
    }

    private long mContentLength;

    /**
     * 重写调用实际的响应体的contentLength
     * <p>
     * return 返回实际的长度值，出错时返回 -1
     */
    @Override
    public long contentLength() {
        try {
            // A cached 0 counts as not yet read, so a body whose length is 0 is asked again on
            // every call.
            if (mContentLength == 0) {
                mContentLength = mRequestBody.contentLength();
            }
            return mContentLength;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }


    /**
     * 重写调用实际的响应体的contentType
     * <p>
     * return MediaType
     */
    @Override
    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    /**
     * 重写进行写入
     * <p>
     * sink BufferedSink
     *
     * @throws IOException 异常
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink mBufferedSink = Okio.buffer(new ByteSink(sink));
        mRequestBody.writeTo(mBufferedSink);
        // Flush pushes bytes still held in the Okio buffer through ByteSink, so the last chunk is
        // written and counted before writeTo returns.
        mBufferedSink.flush();
    }

    /**
     * 写入，回调进度接口
     */
    private final class ByteSink extends ForwardingSink {
        //当前写入字节数
        private long mByteLength = 0L;

        /**
         * 构造函数，赋值
         *
         * @param delegate Sink
         */
        ByteSink(Sink delegate) {
            super(delegate);
        }

        /**
         * 重写写入
         *
         * @param source Buffer
         * @param byteCount 字节byteCount
         * @throws IOException 异常
         */
        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            if (isEnd) {
                //增加当前写入的字节数
                mByteLength += byteCount;
                // For a 1000-byte body written as 400, 400 and 200 bytes, the listener sees
                // 400/1000, 800/1000 and 1000/1000.
                mLoadingListener.onProgress(mByteLength, contentLength());
                System.out.println("读取进度");
            }
            // Once the count reaches the total, isEnd is cleared, and later writes through this
            // object are forwarded without counting or reporting.
            if (mByteLength == contentLength()) {
                isEnd = false;
            }
        }
    }

    private boolean isEnd = true;

    /**
     * 根据自己的情况进行更新UI
     */
    public interface LoadingListener {
        void onProgress(long progress, long total);
    }
}
