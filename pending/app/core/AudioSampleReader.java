/*
 * Splits a stream of compressed audio bytes into whole frames and hands them to a track output,
 * using a three-step state machine held in step. Each onRequest call scans for a two-byte sync
 * word, collects a fixed-size header into buffer, and parses it through bitReader to get the frame
 * size, sample rate, channel count and sample count. It then forwards the frame's bytes to output
 * and emits one sample record for each complete frame. onBind must run first to create output, and
 * onProgress must supply timeUs before the first frame completes. All parsing state lives in
 * fields, so a sync word, header or frame may be split across onRequest calls.
 */
package app.core;

import java.util.Objects;
import com.google.common.base.Preconditions;

// Mode 0 reads AC-3 / E-AC-3 frames, mode 1 reads AC-4 frames.
public final class AudioSampleReader implements Callback3 {
   /**
    * Parses the header bytes collected in buffer. The constructor builds both over one reader
    * buffer: 128 bytes in mode 0 and 16 in mode 1.
    */
   public final BitReader bitReader;
   public final ByteBuffer2 buffer;
   /**
    * Counts the bytes of the current frame handled so far, including the two sync bytes and the
    * header, so step 2 ends exactly when it reaches frameSize.
    */
   public int bytesRead;
   /**
    * The last format sent to output. onClose keeps it, so a new format is sent only when a parsed
    * header differs from it.
    */
   public Format format;
   public final int flags;
   /**
    * The whole frame length in bytes, header included, taken from the latest parsed header.
    */
   public int frameSize;
   public final String label;
   public final String language;
   public int mode;
   public SampleSink output;
   public long sampleDurationUs;
   /**
    * True when the previous byte matched the first sync byte. It persists between calls, so a sync
    * word split across two data buffers is still found.
    */
   public boolean synced;
   /**
    * -9223372036854775807L means no timestamp yet. onProgress sets it, and each completed frame
    * adds sampleDurationUs to it.
    */
   public long timeUs;
   public String trackId;
   /**
    * 0 searches for the sync word, 1 fills the header buffer, and 2 forwards the frame's remaining
    * bytes.
    */
   public int step;

   public AudioSampleReader(String label) {
      // Uses mode 0 with flags 0 and no language.
      this(0, 0, (String)null, label);
   }

   public AudioSampleReader(int flags, int mode, String language, String label) {
      this.mode = mode;
      switch(mode) {
         case 1:
            // Mode 1 headers are parsed from 16 bytes.
            BitReader reader = new BitReader(16, new byte[16]);
            this.bitReader = reader;
            this.buffer = new ByteBuffer2(reader.buffer);
            this.step = 0;
            this.bytesRead = 0;
            this.synced = false;
            this.timeUs = -9223372036854775807L;
            this.language = language;
            this.flags = flags;
            this.label = label;
            break;
         default:
            // Any mode other than 1 uses a 128-byte header. bytesRead and synced keep their
            // default values of 0 and false.
            reader = new BitReader(128, new byte[128]);
            this.bitReader = reader;
            this.buffer = new ByteBuffer2(reader.buffer);
            this.step = 0;
            this.timeUs = -9223372036854775807L;
            this.language = language;
            this.flags = flags;
            this.label = label;
      }

   }

   private final void onFlagOne(boolean value) {
   }

   private final void onFlagTwo(boolean value) {
   }

   @Override
   public final void onClose() {
      // Both modes reset the same way: any partial sync, header or frame is dropped, and the next
      // frame must wait for onProgress to supply a time.
      switch(this.mode) {
         case 0:
            this.step = 0;
            this.bytesRead = 0;
            this.synced = false;
            this.timeUs = -9223372036854775807L;
            break;
         default:
            this.step = 0;
            this.bytesRead = 0;
            this.synced = false;
            this.timeUs = -9223372036854775807L;
      }

   }

   @Override
   public final void onRequest(ByteBuffer2 data) {
      switch(this.mode) {
         case 0:
            {
               // Throws NullPointerException when onBind has not yet set output.
               this.output.getClass();
               while(data.remaining() > 0) {
                  int step = this.step;
                  ByteBuffer2 buffer = this.buffer;
                  if (step != 0) {
                     if (step != 1) {
                        if (step != 2) {
                           continue;
                        }

                        // Sends no more than the rest of the frame. For example, with frameSize
                        // 1536 and bytesRead 128, at most 1408 bytes go out even if data holds
                        // more.
                        int length = Math.min(data.remaining(), this.frameSize - this.bytesRead);
                        this.output.sendMetadata(length, data);
                        if ((this.bytesRead += length) == this.frameSize) {
                           // Throws IllegalStateException when a frame completes before onProgress
                           // has given a time.
                           Preconditions.checkState(this.timeUs != -9223372036854775807L);
                           this.output.sampleMetadata(this.timeUs, 1, this.frameSize, 0, (MetadataSignature)null);
                           this.timeUs += this.sampleDurationUs;
                           // Returning to step 0 means any bytes after the frame are searched for
                           // the next sync word.
                           this.step = 0;
                        }

                        continue;
                     }

                     byte[] array = buffer.array;
                     // The sync bytes already count as 2, so this reads up to 126 bytes. If only
                     // 50 arrive, bytesRead becomes 52 and the next call continues filling from
                     // there.
                     int length = Math.min(data.remaining(), 128 - this.bytesRead);
                     data.readInto(array, this.bytesRead, length);
                     if ((this.bytesRead += length) == 128) {
                        BitReader reader = this.bitReader;
                        // Parsing always starts from the first byte of the collected header.
                        reader.setPosition(0);
                        int[] channelCounts = MediaUtils2.channelCounts;
                        int[] sampleRates = MediaUtils2.sampleRates;
                        int startPosition = reader.getBitPosition();
                        reader.skipBits(40);
                        // Peeks at the 5-bit field that follows the first 40 bits, then returns to
                        // startPosition so both branches read the header from its start. Values
                        // above 10 select the enhanced layout.
                        boolean enhanced = reader.readBits(5) > 10;
                        reader.setPosition(startPosition);
                        int frameSize;
                        int sampleRate;
                        int sampleCount;
                        int channelCount;
                        String mimeType;
                        int bitrate;
                        if (enhanced) {
                           reader.skipBits(16);
                           // Code 3 maps to -1, so none of the checks for stream types 0, 1 or 2
                           // below apply to it.
                           int streamTypeCode = reader.readBits(2);
                           int streamType;
                           if (streamTypeCode != 0) {
                              if (streamTypeCode != 1) {
                                 if (streamTypeCode != 2) {
                                    streamType = -1;
                                 } else {
                                    streamType = 2;
                                 }
                              } else {
                                 streamType = 1;
                              }
                           } else {
                              streamType = 0;
                           }

                           reader.skipBits(3);
                           // The 11-bit field counts 16-bit words minus one. For example, a field
                           // value of 767 gives (767 + 1) * 2 = 1536 bytes.
                           frameSize = (reader.readBits(11) + 1) * 2;
                           int sampleRateCode = reader.readBits(2);
                           int blockCount;
                           int blockCountCode;
                           // Sample-rate code 3 takes the rate from lowSampleRates instead, and
                           // the block count is fixed at 6 with blockCountCode 3.
                           if (sampleRateCode == 3) {
                              sampleRate = MediaUtils2.lowSampleRates[reader.readBits(2)];
                              blockCountCode = 3;
                              blockCount = 6;
                           } else {
                              blockCountCode = reader.readBits(2);
                              blockCount = MediaUtils2.mpegLayerIds[blockCountCode];
                              sampleRate = sampleRates[sampleRateCode];
                           }

                           sampleCount = blockCount * 256;
                           // This is bits per second: frameSize * 8 bits over blockCount * 256 /
                           // sampleRate seconds. For example, 1536 bytes at 48000 Hz with 6 blocks
                           // gives 1536 * 48000 / 192 = 384000.
                           bitrate = frameSize * sampleRate / (blockCount * 32);
                           int channelMode = reader.readBits(3);
                           int lfeFlag = reader.readBit() ? 1 : 0;
                           // The LFE bit adds one channel to the count that the table gives for
                           // channelMode.
                           channelCount = channelCounts[channelMode] + lfeFlag;
                           reader.skipBits(10);
                           if (reader.readBit()) {
                              reader.skipBits(8);
                           }

                           if (channelMode == 0) {
                              reader.skipBits(5);
                              if (reader.readBit()) {
                                 reader.skipBits(8);
                              }
                           }

                           if (streamType == 1 && reader.readBit()) {
                              reader.skipBits(16);
                           }

                           // From here to the mime choice, every skip steps over an optional field
                           // whose presence depends on a flag bit, channelMode, streamType or
                           // blockCountCode, so that reader lands on the final flag. A skip of the
                           // wrong width would shift every later read.
                           if (reader.readBit()) {
                              if (channelMode > 2) {
                                 reader.skipBits(2);
                              }

                              if ((channelMode & 1) != 0 && channelMode > 2) {
                                 reader.skipBits(6);
                              }

                              if ((channelMode & 4) != 0) {
                                 reader.skipBits(6);
                              }

                              if (lfeFlag != 0 && reader.readBit()) {
                                 reader.skipBits(5);
                              }

                              if (streamType == 0) {
                                 if (reader.readBit()) {
                                    reader.skipBits(6);
                                 }

                                 if (channelMode == 0 && reader.readBit()) {
                                    reader.skipBits(6);
                                 }

                                 if (reader.readBit()) {
                                    reader.skipBits(6);
                                 }

                                 int mixType = reader.readBits(2);
                                 if (mixType == 1) {
                                    reader.skipBits(5);
                                 } else if (mixType == 2) {
                                    reader.skipBits(12);
                                 } else if (mixType == 3) {
                                    int mixDataSize = reader.readBits(5);
                                    if (reader.readBit()) {
                                       reader.skipBits(5);
                                       if (reader.readBit()) {
                                          reader.skipBits(4);
                                       }

                                       if (reader.readBit()) {
                                          reader.skipBits(4);
                                       }

                                       if (reader.readBit()) {
                                          reader.skipBits(4);
                                       }

                                       if (reader.readBit()) {
                                          reader.skipBits(4);
                                       }

                                       if (reader.readBit()) {
                                          reader.skipBits(4);
                                       }

                                       if (reader.readBit()) {
                                          reader.skipBits(4);
                                       }

                                       if (reader.readBit()) {
                                          reader.skipBits(4);
                                       }

                                       if (reader.readBit()) {
                                          if (reader.readBit()) {
                                             reader.skipBits(4);
                                          }

                                          if (reader.readBit()) {
                                             reader.skipBits(4);
                                          }
                                       }
                                    }

                                    if (reader.readBit()) {
                                       reader.skipBits(5);
                                       if (reader.readBit()) {
                                          reader.skipBits(7);
                                          if (reader.readBit()) {
                                             reader.skipBits(8);
                                          }
                                       }
                                    }

                                    // Skips mixDataSize + 2 bytes of mix data, then aligns to a
                                    // byte. For example, a mixDataSize of 3 skips 40 bits.
                                    reader.skipBits((mixDataSize + 2) * 8);
                                    reader.byteAlign();
                                 }

                                 if (channelMode < 2) {
                                    if (reader.readBit()) {
                                       reader.skipBits(14);
                                    }

                                    if (channelMode == 0 && reader.readBit()) {
                                       reader.skipBits(14);
                                    }
                                 }

                                 if (reader.readBit()) {
                                    if (blockCountCode == 0) {
                                       reader.skipBits(5);
                                    } else {
                                       // Reads one flag per audio block, each followed by an
                                       // optional 5-bit field.
                                       for(int block = 0; block < blockCount; ++block) {
                                          if (reader.readBit()) {
                                             reader.skipBits(5);
                                          }
                                       }
                                    }
                                 }
                              }
                           }

                           if (reader.readBit()) {
                              reader.skipBits(5);
                              if (channelMode == 2) {
                                 reader.skipBits(4);
                              }

                              if (channelMode >= 6) {
                                 reader.skipBits(2);
                              }

                              if (reader.readBit()) {
                                 reader.skipBits(8);
                              }

                              if (channelMode == 0 && reader.readBit()) {
                                 reader.skipBits(8);
                              }

                              if (sampleRateCode < 3) {
                                 reader.skipBit();
                              }
                           }

                           if (streamType == 0 && blockCountCode != 3) {
                              reader.skipBit();
                           }

                           if (streamType == 2 && (blockCountCode == 3 || reader.readBit())) {
                              reader.skipBits(6);
                           }

                           // The && chain reads the 6-bit and 8-bit values only while the earlier
                           // checks match. Only the sequence 1, 1, 1 selects the JOC mime type.
                           if (reader.readBit() && reader.readBits(6) == 1 && reader.readBits(8) == 1) {
                              mimeType = "audio/eac3-joc";
                           } else {
                              mimeType = "audio/eac3";
                           }
                        } else {
                           // This is the plain AC-3 layout, read from the start of the header.
                           reader.skipBits(32);
                           int sampleRateCode = reader.readBits(2);
                           // Sample-rate code 3 leaves the mime type null.
                           mimeType = sampleRateCode == 3 ? null : "audio/ac3";
                           int frameSizeCode = reader.readBits(6);
                           // The table is indexed by frameSizeCode / 2, so codes 20 and 21, for
                           // example, both use entry 10, scaled by 1000.
                           bitrate = MediaUtils2.bitrateTable[frameSizeCode / 2] * 1000;
                           frameSize = MediaUtils2.computeFrameLength(sampleRateCode, frameSizeCode);
                           reader.skipBits(8);
                           int channelMode = reader.readBits(3);
                           // The presence of these 2-bit fields depends on channelMode, and the
                           // LFE bit follows them.
                           if ((channelMode & 1) != 0 && channelMode != 1) {
                              reader.skipBits(2);
                           }

                           if ((channelMode & 4) != 0) {
                              reader.skipBits(2);
                           }

                           if (channelMode == 2) {
                              reader.skipBits(2);
                           }

                           // Sample-rate code 3 gives -1 here.
                           sampleRate = sampleRateCode < 3 ? sampleRates[sampleRateCode] : -1;
                           int lfeFlag = reader.readBit() ? 1 : 0;
                           channelCount = channelCounts[channelMode] + lfeFlag;
                           // Plain AC-3 always gives 1536 samples per frame.
                           sampleCount = 1536;
                        }

                        Format current = this.format;
                        // A new format is built and sent only when the channel count, sample rate
                        // or mime type differs from the current format's channelCount, sampleRate
                        // or n.
                        if (current == null || channelCount != current.channelCount || sampleRate != current.sampleRate || !Objects.equals(mimeType, current.n)) {
                           FormatBuilder builder = new FormatBuilder();
                           builder.containerType = this.trackId;
                           builder.sampleMime = k00.p(this.label);
                           builder.containerMime = k00.p(mimeType);
                           builder.encoderPadding = channelCount;
                           builder.cropLeft = sampleRate;
                           builder.label = this.language;
                           builder.frameRateDen = this.flags;
                           builder.height = bitrate;
                           if ("audio/ac3".equals(mimeType)) {
                              // Only plain AC-3 also copies the bitrate into width.
                              builder.width = bitrate;
                           }

                           Format created = this.format = new Format(builder);
                           this.output.setFormat(created);
                        }

                        this.frameSize = frameSize;
                        // This uses the format's rate, which matches the parsed rate because any
                        // change of rate rebuilds the format. For example, 1536 samples at 48000
                        // Hz give 32000 µs.
                        this.sampleDurationUs = sampleCount * 1000000L / this.format.sampleRate;
                        buffer.skip(0);
                        // The header goes out first as the start of the sample. bytesRead stays at
                        // 128, so step 2 sends only the rest of the frame.
                        this.output.sendMetadata(128, buffer);
                        this.step = 2;
                     }

                     continue;
                  }

                  // Look for the 0x0B 0x77 sync word.
                  while(data.remaining() > 0) {
                     // If a 0x0B byte is followed by anything but 0x77, the search keeps going. A
                     // second 0x0B still counts as a start, so 0x0B 0x0B 0x77 matches.
                     if (!this.synced) {
                        this.synced = data.readUnsignedByte() == 11;
                        continue;
                     }

                     int value = data.readUnsignedByte();
                     if (value == 119) {
                        this.synced = false;
                        this.step = 1;
                        byte[] array = buffer.array;
                        // Both sync bytes were consumed from data, so they are written back here
                        // to make the header buffer begin with the complete frame start.
                        array[0] = (byte)11;
                        array[1] = (byte)119;
                        this.bytesRead = 2;
                        break;
                     }

                     this.synced = value == 11;
                  }
               }

               return;
            }
         default:
            {
               // Mode 1 follows the same three steps, with a 16-byte header and a different sync
               // word.
               this.output.getClass();
               while(data.remaining() > 0) {
                  int step = this.step;
                  ByteBuffer2 buffer = this.buffer;
                  if (step != 0) {
                     if (step != 1) {
                        if (step != 2) {
                           continue;
                        }

                        int length = Math.min(data.remaining(), this.frameSize - this.bytesRead);
                        this.output.sendMetadata(length, data);
                        if ((this.bytesRead += length) == this.frameSize) {
                           Preconditions.checkState(this.timeUs != -9223372036854775807L);
                           this.output.sampleMetadata(this.timeUs, 1, this.frameSize, 0, (MetadataSignature)null);
                           this.timeUs += this.sampleDurationUs;
                           this.step = 0;
                        }

                        continue;
                     }

                     byte[] array = buffer.array;
                     int length = Math.min(data.remaining(), 16 - this.bytesRead);
                     data.readInto(array, this.bytesRead, length);
                     if ((this.bytesRead += length) == 16) {
                        BitReader reader = this.bitReader;
                        reader.setPosition(0);
                        // As used below, first is the sample rate, second is the frame size in
                        // bytes, and third is the sample count.
                        IntTriple header = CommonUtils3.parseAudioHeader(reader);
                        int sampleRate = header.first;
                        Format current = this.format;
                        // AC-4 formats always declare 2 channels and the audio/ac4 mime type, so
                        // only a change of sample rate, or a differing current format, triggers a
                        // rebuild.
                        if (current == null || 2 != current.channelCount || sampleRate != current.sampleRate || !"audio/ac4".equals(current.n)) {
                           FormatBuilder builder = new FormatBuilder();
                           builder.containerType = this.trackId;
                           builder.sampleMime = k00.p(this.label);
                           builder.containerMime = k00.p("audio/ac4");
                           builder.encoderPadding = 2;
                           builder.cropLeft = sampleRate;
                           builder.label = this.language;
                           builder.frameRateDen = this.flags;
                           Format created = this.format = new Format(builder);
                           this.output.setFormat(created);
                        }

                        this.frameSize = header.second;
                        // For example, 2048 samples at 48000 Hz give 42666 µs, since integer
                        // division drops the fraction.
                        this.sampleDurationUs = header.third * 1000000L / this.format.sampleRate;
                        buffer.skip(0);
                        this.output.sendMetadata(16, buffer);
                        this.step = 2;
                     }

                     continue;
                  }

                  // Look for the 0xAC 0x40 / 0xAC 0x41 sync word.
                  while(data.remaining() > 0) {
                     if (!this.synced) {
                        this.synced = data.readUnsignedByte() == 172;
                        continue;
                     }

                     int value = data.readUnsignedByte();
                     // synced is updated before the second-byte test, so 0xAC 0xAC 0x40 still
                     // matches.
                     this.synced = value == 172;
                     int secondByte = 64;
                     if (value != 64 && value != 65) {
                        continue;
                     }

                     this.step = 1;
                     byte[] array = buffer.array;
                     // The second byte is stored as found, either 0x40 or 0x41.
                     array[0] = (byte)-84;
                     if (value == 65) {
                        secondByte = 65;
                     }

                     array[1] = (byte)secondByte;
                     this.bytesRead = 2;
                     break;
                  }
               }

               return;
            }
      }
   }

   @Override
   public final void setEnabled(boolean enabled) {
      // Neither mode reacts to enabling.
      switch(this.mode) {
         case 0:
         default:
      }
   }

   @Override
   public final void onProgress(int flags, long timeUs) {
      // The flags are ignored. The new time replaces the running one, even in the middle of a
      // frame.
      switch(this.mode) {
         case 0:
            this.timeUs = timeUs;
            break;
         default:
            this.timeUs = timeUs;
      }

   }

   @Override
   public final void onBind(ExtractorOutput extractorOutput, TrackIdGenerator idGenerator) {
      // ensureGenerated runs before both idString and currentId are read. trackId then becomes the
      // containerType of every format built later.
      switch(this.mode) {
         case 0:
            idGenerator.generateNewId2();
            idGenerator.ensureGenerated();
            this.trackId = idGenerator.idString;
            idGenerator.ensureGenerated();
            this.output = extractorOutput.track(idGenerator.currentId, 1);
            break;
         default:
            idGenerator.generateNewId2();
            idGenerator.ensureGenerated();
            this.trackId = idGenerator.idString;
            idGenerator.ensureGenerated();
            this.output = extractorOutput.track(idGenerator.currentId, 1);
      }

   }
}
