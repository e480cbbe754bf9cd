package app.core

import com.google.gson.JsonElement
import com.google.gson.JsonParser

/**
 * The sink one backup category is written through: each record becomes one item of the current
 * part, and the part is written first when it already holds 64 items or the record would take it
 * past 256 KiB. [partSize] counts the bytes of the part's JSON array, starting at 2 for its
 * brackets; [OrbitBackup.flushPart] resets it.
 */
class PartCollector(
    val category: String,
    val buffer: ArrayList<JsonElement>,
    val progress: Converter,
    val directory: BackupDirectory,
    val cipher: FolderCipher,
    val partSize: IntBox,
    val files: IntBox,
    val items: IntBox,
    val errors: IntBox
) : Converter {
    override fun convert(obj: Any?): Any {
        OrbitBackup.checkCancelled()
        val record = obj as SyncRecord
        OrbitBackup.validateRecord(record)
        val element = JsonParser.parseString(SourceResolver.gsonInstance.toJson(record))
        // One comma joins it to the items already held.
        val added = element.toString().toByteArray().size + if (buffer.isEmpty()) 0 else 1
        if (buffer.size >= 64 || partSize.value + added > 256 * 1024) {
            OrbitBackup.flushPart(category, buffer, progress, directory, cipher, files, items, partSize, errors)
        }
        buffer.add(element)
        partSize.value += element.toString().toByteArray().size + if (buffer.size > 1) 1 else 0
        return Unit
    }
}
