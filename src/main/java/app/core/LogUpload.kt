package app.core

/**
 * The body of the backend's "log.start" call (TaskRunner5 kind 2): the device's key, the size in
 * bytes of the compressed log about to be sent and the scope the viewer gave it.
 */
class LogUploadRequest(val deviceKey: String, val size: Int, val scope: String) : Converter {
    override fun convert(obj: Any?): Any {
        val body = obj as JsonObject
        body.addString("device_key", deviceKey)
        body.addNumber("size", size)
        body.addString("scope", scope)
        return Unit
    }
}

/** How sending a log ended, as the help screen is told. */
sealed class LogUploadOutcome

/** Both steps went through; [ref] is the reference the backend gave the log. */
class LogUploaded(val ref: String) : LogUploadOutcome()

/** The backend took the request but the upload itself failed or could not reach it. */
object LogUploadFailed : LogUploadOutcome()

/** The backend refused the request; [result] is its answer (an ApiError, or unreachable). */
class LogUploadRejected(val result: Result) : LogUploadOutcome()
