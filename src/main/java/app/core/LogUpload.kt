package app.core

/**
 * The body of the backend's log.start call for a log sent from the help page: the device's key,
 * the size of the compressed log that follows, and what the viewer wrote about what happened.
 */
class LogUploadRequest(val deviceKey: String, val size: Int, val description: String) : Converter {
    override fun convert(body: Any?): Any {
        val json = body as JsonObject
        json.addProperty("device_key", deviceKey)
        json.addProperty("size", size)
        json.addProperty("description", description)
        return Unit
    }
}

/** The log arrived; the backend knows it by [ref]. */
class LogUploaded(val ref: String)

/** The log could not be sent: no device key, or its upload failed. */
object LogUploadFailed

/** The backend refused the log, or could not be reached ([result]: an ApiError or DefaultSettings). */
class LogUploadRejected(val result: Any)
