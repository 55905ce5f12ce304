/*
 * Wraps a RequestBody so the bytes sent to the network are counted and reported as they go.
 * writeTo puts a CountingSink between the wrapped body and the real sink, and each chunk raises
 * the running count and calls the listener. The companion builds a file body whose listener turns
 * each report into a percentage and emits it as an uploading ProgressInfo on an Rx emitter.
 */
package com.tallaren.bbxlib.network.request

import com.orhanobut.logger.Logger
import com.tallaren.bbxlib.model.ProgressInfo
import io.reactivex.ObservableEmitter
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Okio
import okio.Sink

class CountingRequestBody(var delegate: RequestBody, var listener: ProgressListener): RequestBody() {
    companion object {
        fun createRequestBody(contentType: MediaType, file: File, emitter: ObservableEmitter<ProgressInfo>): RequestBody {
            val fileBody = CountingRequestBody.createRequestBody(contentType, file)

            return CountingRequestBody(fileBody, object : CountingRequestBody.ProgressListener {
                override fun onRequestProgress(bytesWritten: Long, contentLength: Long) {
                    // The percentage is written / length * 100. For example, 512 of 2048 bytes
                    // gives 25.0, and toInt truncates it to 25.
                    val progress = (bytesWritten.toDouble() * 1.0f / contentLength) * 100

                    Logger.d("byte >> $bytesWritten // contentLength >> $contentLength // progress >> $progress")

                    // One onNext is sent per written chunk and nothing completes the emitter here,
                    // so the caller must end the stream.
                    emitter.onNext(ProgressInfo(progress.toInt(), ProgressInfo.From.UPLOADING))
                }
            })
        }

        private fun createRequestBody(contentType: MediaType, file: File): RequestBody {
            return RequestBody.create(contentType, file)
        }
    }

    override fun contentType(): MediaType? {
        return delegate.contentType()
    }

    override fun contentLength(): Long {
        return delegate.contentLength()
    }

    override fun writeTo(sink: BufferedSink) {
        val countingSink = CountingSink(sink)
        val bufferedSink = Okio.buffer(countingSink)

        delegate.writeTo(bufferedSink)
        // The flush pushes bytes still held in the buffer through CountingSink, so the final chunk
        // is counted and reported before writeTo returns.
        bufferedSink.flush()
    }

    internal inner class CountingSink(sink: Sink) : ForwardingSink(sink) {
        /**
         * Each writeTo call makes a fresh CountingSink, so a repeated write counts again from
         * zero.
         */
        private var bytesWritten: Long = 0

        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            bytesWritten += byteCount

            listener.onRequestProgress(bytesWritten, contentLength())
        }
    }

    interface ProgressListener {
        fun onRequestProgress(bytesWritten: Long, contentLength: Long)
    }
}
