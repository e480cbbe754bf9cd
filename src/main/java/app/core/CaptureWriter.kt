package app.core

/**
 * The writer thread of a CaptureBuffer: hands its bytes and items to the sink until the buffer is
 * drained, then tells the sink how the buffer ended.
 */
class CaptureWriter(private val first: Any, private val second: Any) : Runnable {
    override fun run() {
        val buffer = first as CaptureBuffer
        val sink = second as StreamSink
        // One 64 KiB buffer is reused for every pump; the loop ends when pump returns
        // false.
        val chunk = ByteArray(65536)
        // Pump until the buffer is drained, then always hand the result to the sink.
        try {
            while (buffer.drain(chunk, sink)) {
            }
        } catch (error: Throwable) {
            buffer.fail(error)
        } finally {
            try {
                sink.onEnd(buffer.outcome())
            } catch (error: Throwable) {
                buffer.fail(error)
            }
        }
    }
}
