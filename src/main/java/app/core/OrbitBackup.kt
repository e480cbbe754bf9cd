/*
 * Writes and reads encrypted backups in a storage folder. createBackup makes a new folder with a
 * random 32-byte key and writes metadata to backup.orbit with the password. For each category, the
 * worker then feeds records into a buffer, which is written out as numbered encrypted parts, and a
 * complete.orbit file holding the part count comes last. scanBackup walks the chosen categories of
 * a FolderCipher, decrypts each part, and filters, validates and hands each record to the worker,
 * counting imported, skipped and failed records. Failures are counted per category, part or record
 * instead of thrown, while an interrupt becomes a CancellationException at each check.
 */
package app.core

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.crypto.Cipher
import kotlin.math.min

/** A backup's folder in a storage place: the place's own store. */
typealias BackupDirectory = HttpSession

object OrbitBackup {
    @JvmField
    val namePattern = """[a-z][a-z0-9_-]{0,63}""".toRegex()
    val random = SecureRandom()

    /**
     * This is called in loops and at the top of every catch block below, so an interrupt surfaces
     * as CancellationException and is never counted as an error.
     */
    fun checkCancelled() {
        if (Thread.currentThread().isInterrupted) throw CancellationException()
    }

    fun createBackup(
        destination: BackupDirectory,
        password: CharArray,
        categories: List<String>,
        worker: BackupWorker,
        progress: Converter
    ): Pair<String, ApplyResult> {

        // There must be 1 to 32 distinct categories matching namePattern, because each one becomes
        // a subdirectory name.
        require(categories.size in 1..32)
        require(categories.toSet().size == categories.size)
        require(categories.all { namePattern.matches(it) })
        val id = UUID.randomUUID().toString()
        val folder = "OrbitAItv-${System.currentTimeMillis()}-$id"
        // The folder name joins the current time and the new id, and the require fails if an entry
        // with that name already exists.
        require(destination.openFile(folder) == null)
        // Each backup gets its own random 32-byte key, which goes into the metadata and into the
        // FolderCipher used for every part.
        val key = ByteArray(32).also { random.nextBytes(it) }
        val cipher = FolderCipher(id, categories, key)
        cipher.use {
            (destination.openSubdirectory(folder, true) as BackupDirectory).use { directory ->
                val metadata = JsonObject().apply {
                    addProperty("format", 1)
                    addProperty("minimumReader", 1)
                    addProperty("id", id)
                    // If the cipher has already been closed, this throws IllegalStateException
                    // before the key is written out.
                    check(!cipher.closed)
                    addProperty("key", Base64.getEncoder().encodeToString(key))
                    add("categories", JsonParser.parseString(SourceResolver.gsonInstance.toJson(categories)))
                }
                // The metadata, key included, is written as backup.orbit through ActionRouter with
                // the password before any category data.
                MiscUtils.writeBackup(directory, "backup.orbit", ActionRouter(25, password, metadata))
                val items = IntBox()
                val errors = IntBox()
                for ((index, category) in categories.withIndex()) {
                    checkCancelled()
                    val files = IntBox()
                    val step = stepOf(progress, index, categories.size)
                    step.convert(JobProgress(category, files.value, items.value, 0, errors.value))
                    // A category that fails is counted as an error and the backup goes on with the next one.
                    try {
                        (directory.openSubdirectory(category, true) as BackupDirectory).use { categoryDirectory ->
                            val buffer = ArrayList<JsonElement>(64)
                            val partCount = IntBox()
                            partCount.value = 2
                            // The PartCollector receives the same buffer, cipher and counters that
                            // flushPart updates. The flushPart call after it writes whatever is
                            // left in the buffer, and complete.orbit then records the part count
                            // that scanBackup reads.
                            worker.dispatch(category, PartCollector(category, buffer, step, categoryDirectory, cipher, partCount, files, items, errors))
                            flushPart(category, buffer, step, categoryDirectory, cipher, files, items, partCount, errors)
                            // For three parts, this file holds {"parts":3}. It is written only
                            // after the last part, so a category that fails midway has no such
                            // file.
                            writePart(cipher, categoryDirectory, category, "complete.orbit", """{"parts":${files.value}}""".toByteArray())
                        }
                    } catch (_: Exception) {
                        checkCancelled()
                        errors.value++
                        step.convert(JobProgress(category, files.value, items.value, 0, errors.value))
                    }
                }
                // skipped is always 0 when creating; items counts the records written across all
                // categories.
                return folder to ApplyResult(items.value, 0, errors.value)
            }
        }
    }

    fun flushPart(
        category: String,
        buffer: ArrayList<JsonElement>,
        progress: Converter,
        directory: BackupDirectory,
        cipher: FolderCipher,
        files: IntBox,
        items: IntBox,
        partCount: IntBox,
        errors: IntBox
    ) {
        // An empty buffer writes no part, so a category with no records gets only a complete.orbit
        // with a count of 0.
        if (buffer.none()) return
        // Keeping part indices below 100000 means partName's six digits suffice.
        require(files.value < 100_000)
        writePart(
            cipher,
            directory,
            category,
            partName(files.value),
            buffer.joinToString(",", "[", "]").toByteArray()
        )
        // files is both the next part index and the count that ends up in complete.orbit.
        files.value++
        items.value += buffer.size
        buffer.clear()
        partCount.value = 2
        progress.convert(JobProgress(category, files.value, items.value, 0, errors.value))
    }

    // A part is a 12-byte nonce followed by the encrypted content.
    fun decryptPart(cipher: FolderCipher, directory: BackupDirectory, category: String, name: String): ByteArray {
        // The limit is writePart's 256 KiB plaintext cap plus 28 bytes, and at least 28 bytes are
        // required: the 12-byte nonce and 16 more.
        val input = readBounded(directory, name, 256 * 1024 + 28)
        require(input.size >= 28)
        // The first 12 bytes, the category and the part name go to createCipher, and the remaining
        // bytes are decrypted in a single doFinal call.
        return cipher.createCipher(Cipher.DECRYPT_MODE, category, name, input.copyOfRange(0, 12)).doFinal(input, 12, input.size - 12)
    }

    /**
     * partName(7) gives part-000007.orbit.
     */
    fun partName(i: Int) = "part-${i.toString().padStart(6, '0')}.orbit"

    @JvmStatic
    fun readBounded(directory: BackupDirectory, name: String, max: Int): ByteArray {
        val info = directory.openFile(name)
        // Only an existing regular file is read; a directory or a symbolic link fails the require.
        require(info != null && !info.directory && !info.symbolicLink)
        return directory.getEntry(name).openStream().use { s ->
            ByteArrayOutputStream().use {
                val bytes = ByteArray(8192)
                while (true) {
                    checkCancelled()
                    // At most one byte past max is requested, so an oversized file is caught
                    // without reading all of it. For example, with max 10 and 10 bytes held, one
                    // more byte is asked for, and if it arrives, 11 > 10 throws.
                    val read = s.read(bytes, 0, min(bytes.size, max - it.size() + 1))
                    if (read < 0) break
                    if (it.size() + read > max) throw IllegalArgumentException("backup_part_too_large")
                    it.write(bytes, 0, read)
                }
                it.toByteArray()
            }
        }
    }

    fun scanBackup(
        root: BackupDirectory,
        cipher: FolderCipher,
        selected: Set<String>,
        worker: BackupWorker,
        progress: Converter,
        filter: Function3<Any?, Any?, Any?, Any?>
    ): ApplyResult {

        // Every selected name must be one of the backup's categories. An empty selection passes
        // this check but chooses nothing, so the result is all zeros.
        require(selected.none() || selected.all { it in cipher.categories })
        var imported = 0
        var skipped = 0
        var errors = 0
        // Categories are processed in the backup's own order, not in the order of selected.
        val chosen = (cipher.categories as List<String>).filter { it in selected }
        chosen.forEachIndexed { index, category ->
            checkCancelled()
            val step = stepOf(progress, index, chosen.size)
            step.convert(JobProgress(category, 0, imported, skipped, errors))
            var file = 0
            try {
                val info = root.openFile(category)
                // The category entry must be a real directory; otherwise the whole category counts
                // as one error.
                require(info != null && info.directory && !info.symbolicLink)
                (root.openSubdirectory(category, false) as BackupDirectory).use { directory ->
                    // Without a readable part count, parts are read until the next one is missing.
                    val count: Int? = if (directory.openFile("complete.orbit") == null) {
                        errors++
                        null
                    } else try {
                        // An unreadable file or a count outside 0 to 100000 costs one error, and
                        // the loop falls back to probing for parts.
                        JsonParser.parseString(String(decryptPart(cipher, directory, category, "complete.orbit"))).asJsonObject.get("parts").asInt
                            .also { require(it in 0..100_000) }
                    } catch (_: Exception) {
                        checkCancelled()
                        errors++
                        null
                    }
                    // With a count, exactly that many parts are tried and a missing one is an
                    // error. Without a count, up to 100000 parts are read until the first missing
                    // name.
                    while (file < (count ?: 100_000)) {
                        checkCancelled()
                        val name = partName(file)
                        if (count == null && directory.openFile(name) == null) break
                        try {
                            val part = decryptPart(cipher, directory, category, name)
                            val array = try {
                                JsonParser.parseString(String(part)).asJsonArray
                            } finally {
                                // The decrypted bytes are zeroed as soon as parsing ends, whether
                                // it succeeded or not.
                                part.fill(0)
                            }
                            // A part must hold 1 to 64 records; otherwise the whole part counts as
                            // one error.
                            require(array.size() in 1..64)
                            for (element in array) {
                                checkCancelled()
                                // Each record is handled on its own: a failure adds one error and
                                // the loop moves on to the next record in the part.
                                try {
                                    val item = element.asJsonObject
                                    val kind = item.get("kind").asString
                                    val version = item.get("version").asInt
                                    require(namePattern.matches(kind) && version >= 1)
                                    // filter receives the category, kind and version before the
                                    // full record is parsed, and a false answer counts as skipped.
                                    if (filter.invoke(category, kind, version) as Boolean) {
                                        val record = SourceResolver.gsonInstance.fromJson(element.toString(), SyncRecord::class.java)
                                        validateRecord(record)
                                        // YES counts as imported and INCOMPATIBLE as skipped; any
                                        // other answer throws, so the record counts as an error.
                                        when (worker.dispatch(category, record) as Compatibility) {
                                            Compatibility.YES -> imported++
                                            Compatibility.INCOMPATIBLE -> skipped++
                                            else -> throw FormattedException(false)
                                        }
                                    } else skipped++
                                } catch (_: Exception) {
                                    checkCancelled()
                                    errors++
                                }
                            }
                        } catch (_: Exception) {
                            checkCancelled()
                            errors++
                        }
                        // file advances even after a failed part, so progress reports the number
                        // of parts tried.
                        step.convert(JobProgress(category, ++file, imported, skipped, errors))
                    }
                }
            } catch (_: Exception) {
                checkCancelled()
                errors++
            }
            // Every category ends with one final report, even when it failed before reaching any
            // part.
            step.convert(JobProgress(category, file, imported, skipped, errors))
        }
        return ApplyResult(imported, skipped, errors)
    }

    /** The progress of the category at index of count: its reports carry the share of the categories before it, in percent. */
    fun stepOf(progress: Converter, index: Int, count: Int) = Converter { progress.convert((it as JobProgress).withPercent(index * 100 / count)) }

    fun validateRecord(record: SyncRecord) {
        // Any breach of these rules, or a null data field, throws IllegalArgumentException.
        require(namePattern.matches(record.kind) && record.version >= 1 && record.key.length in 1..512)
        requireNotNull(record.data)
    }

    fun writePart(cipher: FolderCipher, directory: BackupDirectory, category: String, name: String, bytes: ByteArray) {
        // Plaintext is capped at 256 KiB, the bound that decryptPart relies on, and each part gets
        // a fresh random 12-byte nonce.
        require(bytes.size <= 256 * 1024)
        val nonce = ByteArray(12).also { random.nextBytes(it) }
        try {
            MiscUtils.writeBackup(directory, name, CallbackRouter(nonce, cipher, category, name, bytes, 4))
        } finally {
            // The caller's plaintext array is zeroed even if writing fails, so it cannot be reused
            // after this call.
            bytes.fill(0)
        }
    }
}
