/*
 * Keeps sample bytes in a singly linked chain of nodes, where each node covers a byte range of the
 * stream and holds one pool allocation once it has been written to. preAppend gives the write node
 * an allocation and a successor before bytes land. readSample and the two static readers copy
 * bytes out by absolute position. discardTo returns head allocations to the pool as reading moves
 * past them. Every pool access in this class happens while holding the allocator's monitor.
 */
package app.core;

import android.media.MediaCodec;
import android.os.Build;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;

public final class SampleDataQueue {

    /**
     * Absolute count of bytes appended so far; preAppend measures the room left in the write node
     * against it.
     */
    public long totalBytesWritten;

    public final MultiTask allocator;

    /**
     * Byte length given to every new node, read once from the pool so that all nodes match it.
     */
    public final int allocationLength;

    public final ByteBuffer2 scratch;

    /**
     * firstNode is the oldest node still holding data; discardTo advances it and may pull readNode
     * forward along with it.
     */
    public EngagementTracker firstNode;

    public EngagementTracker readNode;

    public EngagementTracker writeNode;

    public SampleDataQueue(MultiTask multiTask) {
        this.allocator = multiTask;
        int length;
        // The pool length is read under the allocator lock, like every other pool access in this
        // class.
        synchronized (multiTask) {
            length = ((AllocatorStats) multiTask.helper).pool.individualAllocationLength;
        }
        this.allocationLength = length;
        this.scratch = new ByteBuffer2(32);
        // All three cursors start on one node at position 0, and that node has no allocation until
        // preAppend runs.
        EngagementTracker node = new EngagementTracker(0L, this.allocationLength);
        this.firstNode = node;
        this.readNode = node;
        this.writeNode = node;
    }

    /**
     * Copies length bytes, starting at an absolute position, into target, crossing node boundaries
     * as needed. It returns the node holding the next unread byte, so a caller can chain reads
     * without searching from the head again. Example with 100-byte nodes: position 90 and length
     * 30 copies 10 bytes from the end of [0,100) and 20 from the start of [100,200).
     */
    public static EngagementTracker readToBuffer(EngagementTracker node, long position, ByteBuffer target, int length) {
        // Skips nodes that end at or before position; the loop body is empty because the update
        // clause advances node.
        for (; position >= node.lastEventMs; node = (EngagementTracker) node.lastResumeMs) {}
        while (length > 0) {
            // Each copy stops at the end of the current node. The offset inside the allocation is
            // position minus the node start, plus the allocation's own offset.
            int toCopy = Math.min(length, (int) (node.lastEventMs - position));
            Allocation allocation = (Allocation) node.screenName;
            target.put(allocation.data, (int) (position - node.screenStartMs) + allocation.offset, toCopy);
            length -= toCopy;
            position += (long) toCopy;
            // Advancing only on an exact boundary keeps node on a partly read node when length
            // runs out.
            if (position == node.lastEventMs) {
                node = (EngagementTracker) node.lastResumeMs;
            }
        }
        return node;
    }

    /**
     * Same walk as readToBuffer, but into a byte array. length - remaining is the write index, so
     * target is filled from index 0 onward.
     */
    public static EngagementTracker readToArray(EngagementTracker node, long position, byte[] target, int length) {
        for (; position >= node.lastEventMs; node = (EngagementTracker) node.lastResumeMs) {}
        int remaining = length;
        while (remaining > 0) {
            int toCopy = Math.min(remaining, (int) (node.lastEventMs - position));
            Allocation allocation = (Allocation) node.screenName;
            System.arraycopy(allocation.data, (int) (position - node.screenStartMs) + allocation.offset, target, length - remaining, toCopy);
            remaining -= toCopy;
            position += (long) toCopy;
            if (position == node.lastEventMs) {
                node = (EngagementTracker) node.lastResumeMs;
            }
        }
        return node;
    }

    /**
     * Reads the queued sample whose position and size are held in extras into buffer, and returns
     * the node after the last byte read. Header bytes consumed by the encryption step are removed
     * from extras before the payload is read, so the later branches see only the remaining bytes.
     */
    public static EngagementTracker readSample(EngagementTracker node, SampleBuffer buffer, SampleExtras extras, ByteBuffer2 scratch) {
        // Encrypted sample: read the IV and the subsample layout first.
        if (buffer.hasFlag(1073741824)) {
            long offset = extras.offset;
            int subsampleCount = 1;
            scratch.reset(1);
            EngagementTracker afterSignal = readToArray(node, offset, scratch.data, 1);
            long position = offset + 1L;
            byte[] signal = scratch.data;
            int index = 0;
            byte signalByte = signal[0];
            int subsampleEncryption;
            // The first header byte packs a subsample flag into its top bit and the IV length into
            // its low 7 bits; for example, 0x88 means subsamples are present and the IV is 8
            // bytes.
            if ((signalByte & 0x80) != 0) {
                subsampleEncryption = 1;
            } else {
                subsampleEncryption = 0;
            }
            int ivSize = signalByte & 0x7f;
            CryptoInfo cryptoInfo = buffer.cryptoInfo;
            byte[] currentIv = cryptoInfo.iv;
            // The IV array is reused after zeroing, or created at 16 bytes, so a shorter IV leaves
            // trailing zero bytes.
            if (currentIv == null) {
                cryptoInfo.iv = new byte[16];
            } else {
                Arrays.fill(currentIv, (byte) 0);
            }
            node = readToArray(afterSignal, position, cryptoInfo.iv, ivSize);
            long dataPosition = position + ivSize;
            // When subsamples are present, a 2-byte unsigned count follows the IV; otherwise the
            // count stays at 1.
            if (subsampleEncryption != 0) {
                scratch.reset(2);
                node = readToArray(node, dataPosition, scratch.data, 2);
                dataPosition += 2L;
                subsampleCount = scratch.readUnsignedShort();
            }
            int[] clearData = cryptoInfo.numBytesOfClearData;
            // The clear-length and encrypted-length arrays are reused only when they are long
            // enough for subsampleCount.
            if (clearData == null || clearData.length < subsampleCount) {
                clearData = new int[subsampleCount];
            }
            int[] encryptedData = cryptoInfo.numBytesOfEncryptedData;
            if (encryptedData == null || encryptedData.length < subsampleCount) {
                encryptedData = new int[subsampleCount];
            }
            if (subsampleEncryption != 0) {
                // Each subsample entry is 6 bytes: an unsigned 16-bit clear length followed by a
                // 32-bit encrypted length. So 3 subsamples read 18 bytes.
                int subsampleDataLength = subsampleCount * 6;
                scratch.reset(subsampleDataLength);
                node = readToArray(node, dataPosition, scratch.data, subsampleDataLength);
                dataPosition += (long) subsampleDataLength;
                scratch.setPosition(0);
                for (; index < subsampleCount; index++) {
                    clearData[index] = scratch.readUnsignedShort();
                    encryptedData[index] = scratch.readInt();
                }
            } else {
                // Without subsamples, everything after the header is one encrypted run. A
                // 1000-byte sample with a 1-byte signal and an 8-byte IV gives 0 clear bytes and
                // 991 encrypted bytes.
                clearData[0] = 0;
                encryptedData[0] = extras.size - (int) (dataPosition - extras.offset);
            }
            CryptoData cryptoData = (CryptoData) extras.cryptoData;
            String tag = MediaUtil.TAG;
            byte[] key = cryptoData.key;
            byte[] iv = cryptoInfo.iv;
            int mode = cryptoData.mode;
            int encryptedBlocks = cryptoData.encryptedBlocks;
            int clearBlocks = cryptoData.clearBlocks;
            cryptoInfo.numSubSamples = subsampleCount;
            cryptoInfo.numBytesOfClearData = clearData;
            cryptoInfo.numBytesOfEncryptedData = encryptedData;
            cryptoInfo.key = key;
            cryptoInfo.iv = iv;
            cryptoInfo.mode = mode;
            cryptoInfo.encryptedBlocks = encryptedBlocks;
            cryptoInfo.clearBlocks = clearBlocks;
            // The same values are mirrored into the framework MediaCodec.CryptoInfo so both
            // objects agree.
            MediaCodec.CryptoInfo frameworkInfo = cryptoInfo.frameworkCryptoInfo;
            frameworkInfo.numSubSamples = subsampleCount;
            frameworkInfo.numBytesOfClearData = clearData;
            frameworkInfo.numBytesOfEncryptedData = encryptedData;
            frameworkInfo.key = key;
            frameworkInfo.iv = iv;
            frameworkInfo.mode = mode;
            // The block pattern is applied only on API 24 and later, through the pattern holder.
            if (Build.VERSION.SDK_INT >= 24) {
                PatternHolder patternHolder = cryptoInfo.patternHolder;
                PatternHolder.set(patternHolder, encryptedBlocks, clearBlocks);
            }
            // extras is shifted past the header bytes so the later steps start at the payload.
            long start = extras.offset;
            int consumed = (int) (dataPosition - start);
            extras.offset = start + consumed;
            extras.size -= consumed;
        }
        // Sample followed by supplemental data: a size prefix separates the two parts.
        if (buffer.hasFlag(268435456)) {
            // The first 4 bytes give the main sample size, and whatever follows it within
            // extras.size is supplemental data.
            scratch.reset(4);
            EngagementTracker afterSize = readToArray(node, extras.offset, scratch.data, 4);
            int sampleSize = scratch.readInt();
            extras.offset += 4L;
            extras.size -= 4;
            buffer.ensureCapacity(sampleSize);
            EngagementTracker afterSample = readToBuffer(afterSize, extras.offset, buffer.data, sampleSize);
            extras.offset += (long) sampleSize;
            int remaining = extras.size - sampleSize;
            extras.size = remaining;
            Buffer supplemental = buffer.supplementalData;
            // The supplemental buffer is cleared and reused when its capacity fits. Otherwise it
            // is replaced by a new heap buffer of exactly the remaining size.
            if (supplemental != null && supplemental.capacity() >= remaining) {
                ((Buffer) buffer.supplementalData).clear();
            } else {
                buffer.supplementalData = ByteBuffer.allocate(remaining);
            }
            return readToBuffer(afterSample, extras.offset, buffer.supplementalData, extras.size);
        }
        // A plain sample is copied whole into buffer.data once buffer is sure to hold extras.size
        // bytes.
        buffer.ensureCapacity(extras.size);
        return readToBuffer(node, extras.offset, buffer.data, extras.size);
    }

    /**
     * Returns to the pool the allocations held by node and by each following node, stopping at the
     * chain's end or at the first node without an allocation, and then detaches node. A node with
     * no allocation returns at once.
     */
    public final void clearNodes(EngagementTracker node) {
        if ((Allocation) node.screenName == null) {
            return;
        }
        MultiTask multiTask = this.allocator;
        synchronized (multiTask) {
            ((AllocatorStats) multiTask.helper).pool.release(node);
            EngagementTracker current = node;
            while (current != null) {
                Allocation allocation = (Allocation) current.screenName;
                multiTask.releaseHandle(allocation);
                current = (EngagementTracker) current.lastResumeMs;
                if (current != null && (Allocation) current.screenName != null) {
                    continue;
                }
                current = null;
            }
        }
        // Clearing the allocation and the link makes node look unwritten, so preAppend would
        // allocate for it again if it is the write node.
        node.screenName = null;
        node.lastResumeMs = null;
    }

    /**
     * Frees every head node whose range ends at or before position, while -1 leaves the queue
     * untouched. With 100-byte nodes, discardTo(250) frees [0,100) and [100,200) and leaves
     * [200,300) as firstNode.
     */
    public final void discardTo(long position) {
        if (position != -1L) {
            EngagementTracker first;
            while (true) {
                first = this.firstNode;
                if (position < first.lastEventMs) {
                    break;
                }
                MultiTask multiTask = this.allocator;
                Allocation allocation = (Allocation) first.screenName;
                synchronized (multiTask) {
                    ((AllocatorStats) multiTask.helper).pool.releaseOne(allocation);
                    multiTask.releaseHandle(allocation);
                }
                EngagementTracker head = this.firstNode;
                head.screenName = null;
                EngagementTracker next = (EngagementTracker) head.lastResumeMs;
                head.lastResumeMs = null;
                this.firstNode = next;
            }
            // readNode must not sit before firstNode, because the nodes behind firstNode have just
            // lost their allocations.
            if (this.readNode.screenStartMs < first.screenStartMs) {
                this.readNode = first;
            }
            return;
        }
    }

    /**
     * Makes sure the write node owns an allocation, then returns how many of the requested bytes
     * fit before its end. Example: a write node ending at 300, with 260 bytes written and length
     * 100, returns 40.
     */
    public final int preAppend(int length) {
        EngagementTracker write = this.writeNode;
        if ((Allocation) write.screenName == null) {
            MultiTask multiTask = this.allocator;
            Allocation allocation;
            synchronized (multiTask) {
                // Taking the allocation, recording it in the allocator's map against its target,
                // and notifying the listener all happen under one lock.
                allocation = ((AllocatorStats) multiTask.helper).pool.allocate();
                ((HashMap) multiTask.source).put(allocation, (Allocator) multiTask.target);
                AllocationListener listener = (AllocationListener) ((AllocatorStats) multiTask.helper).listeners.get((Allocator) multiTask.target);
                if (listener != null) {
                    listener.onAllocated();
                }
            }
            // A successor node is linked in, starting where the write node ends, so writing past
            // this node has a node to continue into.
            EngagementTracker next = new EngagementTracker(this.writeNode.lastEventMs, this.allocationLength);
            write.screenName = allocation;
            write.lastResumeMs = next;
        }
        return Math.min(length, (int) (this.writeNode.lastEventMs - this.totalBytesWritten));
    }
}
