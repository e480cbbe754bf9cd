package app.core;

/**
 * Library code the app's copy had merged into MiscUtils' statics, kept here unchanged and not built: kotlinx.coroutines'
 * startUndispatched step (runSuspendBlock), Kotlin's addSuppressed, Guava's Strings.lenientFormat, the measurement
 * script runtime's value helpers (ScriptValue, parameter counts, instruction counter), ZXing's mask penalty, Media3's
 * PSSH box builder and parser, motion photo XMP parser and packet read, emoji2's font provider lookup, androidx core's
 * unhandled key dispatch and padding helpers, and its colour math (ColorUtils' L* and CAM16 matrices). The app uses the real libraries (Kotlin's ExceptionsKt.addSuppressed).
 */
final class MiscUtilsCopies {

   public static final Object runSuspendBlock(ScopedCoroutine continuation, ScopedCoroutine data, Function2 block) {
      try {
         Object value;
         try {
            // The block must take exactly two arguments.
            CoroutineHelper.checkArity(2, block);
            value = block.invoke(data, continuation);
         } catch (Throwable error) {
            // A throw from the block becomes a CrashState and goes to resume like any other
            // result.
            value = new CrashState(error, false);
         }

         Object result = value;
         Object suspended = SuspendMarker.COROUTINE_SUSPENDED;
         // When the block suspended, the marker is returned and resume is not called here.
         if (result != suspended) {
            result = continuation.resume(result);
            // A continuation still waiting for its children is reported as suspended.
            if (result == JobStates.COMPLETING_WAITING_CHILDREN) {
               return suspended;
            }

            // A CrashState that comes back from resume is rethrown as its cause.
            if (result instanceof CrashState) {
               throw ((CrashState)result).cause;
            }

            result = JobStates.unwrapValue(result);
         }

         return result;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static String lenientFormat(String template, Object... args) {
      StringBuilder builder = new StringBuilder(template.length() + args.length * 16);
      int argIndex = 0;
      int templateStart = 0;
      while (argIndex < args.length) {
         // Only the literal "%s" is a placeholder, and placeholders left without an argument stay
         // as they are. Example: "a %s b %s" with 1 gives "a 1 b %s", and "a %s" with 1 and 2
         // gives "a 1 [2]".
         int placeholderStart = template.indexOf("%s", templateStart);
         if (placeholderStart == -1) {
            break;
         }
         builder.append(template, templateStart, placeholderStart);
         builder.append(lenientToString(args[argIndex]));
         templateStart = placeholderStart + 2;
         argIndex++;
      }
      builder.append(template, templateStart, template.length());
      // Arguments without a placeholder are appended in square brackets.
      if (argIndex < args.length) {
         String separator = " [";
         while (argIndex < args.length) {
            builder.append(separator);
            builder.append(lenientToString(args[argIndex]));
            argIndex++;
            separator = ", ";
         }
         builder.append(']');
      }
      return builder.toString();
   }

   public static void checkParameterCount(String commandName, int expected, List<?> parameters) {
      if (parameters.size() != expected) {
         throw new IllegalArgumentException(commandName + " operation requires " + expected + " parameters found " + parameters.size());
      }
   }

   public static String lenientToString(Object value) {
      if (value == null) {
         return "null";
      }
      // A toString that throws is logged and replaced with "<class@hash threw exception-class>",
      // so a bad argument cannot break the message. Only Exception is caught; an Error still
      // propagates.
      try {
         return value.toString();
      } catch (Exception e) {
         String className = value.getClass().getName();
         String hash = Integer.toHexString(System.identityHashCode(value));
         String objectToString = TextJoiner.join(new StringBuilder(className.length() + 1 + String.valueOf(hash).length()),
                 className, "@", hash);
         Logger.getLogger("com.google.common.base.Strings")
                 .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                 "Exception during lenientFormat for ".concat(objectToString), e);
         String exceptionName = e.getClass().getName();
         StringBuilder builder = new StringBuilder(objectToString.length() + 8 + exceptionName.length() + 1);
         StringBuilders.appendAll(builder, "<", objectToString, " threw ", exceptionName);
         return builder.append(">").toString();
      }
   }

   public static void checkMinParameterCount(String commandName, int minExpected, List<?> parameters) {
      if (parameters.size() < minExpected) {
         throw new IllegalArgumentException(commandName + " operation requires at least " + minExpected + " parameters found " + parameters.size());
      }
   }

   public static void checkMaxParameterCount(String commandName, int maxExpected, ArrayList<?> parameters) {
      if (parameters.size() > maxExpected) {
         throw new IllegalArgumentException(commandName + " operation requires at most " + maxExpected + " parameters found " + parameters.size());
      }
   }

   public static boolean isWholeNumber(ScriptValue value) {
      if (value == null) {
         return false;
      }
      Double number = value.toNumber();
      // Positive infinity passes, since floor leaves it unchanged. NaN and negatives fail, while
      // -0.0 passes.
      return !number.isNaN() && number >= 0 && number.equals(Math.floor(number));
   }

   public static CommandType parseCommand(String command) {
      CommandType type = null;

      if (command != null && !command.isEmpty()) {
         // A non-numeric id throws NumberFormatException, which is also an
         // IllegalArgumentException, so every bad id ends in the same exception type.
         int id = Integer.parseInt(command);
         type = (CommandType)CommandType.byId.get(id);
      }

      // Null, empty and unknown ids all end here.
      if (type == null) {
         throw new IllegalArgumentException(StringBuilders.concat("Unsupported commandId ", command));
      }
      return type;
   }

   public static void addSuppressedException(Throwable throwable1, Throwable throwable2) {
      try {
         Intrinsics.checkNotNullParameter(throwable1, "<this>");
         Intrinsics.checkNotNullParameter(throwable2, "exception");
         // Throwable.addSuppressed throws IllegalArgumentException when a throwable would suppress
         // itself, so that case is skipped.
         if (throwable1 != throwable2) {
            Integer apiLevel = SdkVersion.SDK_INT;
            // Below API 19 the method is called through reflection when it was found; otherwise
            // the second throwable is dropped. A null level takes the direct call.
            if (apiLevel != null && apiLevel.intValue() < 19) {
               Method addSuppressedMethod = SuppressedExceptions.ADD_SUPPRESSED_METHOD;
               if (addSuppressedMethod != null) {
                  addSuppressedMethod.invoke(throwable1, throwable2);
               }
            } else {
               throwable1.addSuppressed(throwable2);
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static boolean valuesEqual(ScriptValue value1, ScriptValue value2) {
      // Values of different classes are never equal and no coercion happens, so the number 1 and
      // the string "1" differ.
      if (!value1.getClass().equals(value2.getClass())) {
         return false;
      }

      if (value1 instanceof NullValue || value1 instanceof UndefinedValue) {
         return true;
      }

      if (value1 instanceof NumberValue) {
         // Double.equals treats two NaNs as equal, so NaN is rejected first to keep it unequal to
         // everything, itself included.
         if (Double.isNaN(value1.toNumber()) || Double.isNaN(value2.toNumber())) {
            return false;
         }

         return value1.toNumber().equals(value2.toNumber());
      }

      if (value1 instanceof StringValue) {
         return value1.asString().equals(value2.asString());
      }

      if (value1 instanceof ScriptBoolean){
         return value1.getValue().equals(value2.getValue());
      }

      // Every other kind compares by identity.
      return value1 == value2;
   }

   public static int computeRunPenalty(ByteMatrix matrix, boolean horizontal) {
      int penalty = 0;
      // Horizontal walks rows and vertical walks columns; cells are indexed as [row][column]
      // either way.
      int iLimit = horizontal ? matrix.height : matrix.width;
      int jLimit = horizontal ? matrix.width : matrix.height;
      byte[][] bMat = (byte[][]) matrix.cells;

      byte val;
      for (int i = 0; i < iLimit; i++) {
         int runLength = 0;
         // Starting with color -1 and length 0 is harmless even if a cell holds -1, since a match
         // then only raises the length to 1.
         byte runColor = -1; 
         for (int j = 0; j < jLimit; j++) {
            val = horizontal ? bMat[i][j] : bMat[j][i];
            if (val == runColor) {
               runLength++;
            } else {
               // A run of 5 scores 3, and each further cell adds 1, so a run of 7 scores 5.
               if (runLength >= 5) {
                  penalty += (3 + runLength - 5);
               }
               runColor = val;
               runLength = 1;
            }
         }
         // A run that reaches the end of the line is scored here, since no change of color closed
         // it.
         if (runLength >= 5) {
            penalty += (3 + runLength - 5);
         }
      }
      return penalty;
   }

    public static byte[] buildPsshBox(UUID systemId, UUID[] keyIds, byte[] initData) {
        int dataLength = (initData != null) ? initData.length : 0;
        // The 32 bytes cover size, type, version and flags, the 16-byte system id and the data
        // size. Example: two key ids and 10 bytes of data give 32 + 4 + 32 + 10 = 78.
        int psshBoxLength = 32 + (keyIds != null ? 4 + 16 * keyIds.length : 0) + dataLength;

        ByteBuffer psshBox = ByteBuffer.allocate(psshBoxLength);
        psshBox.putInt(psshBoxLength);
        // "pssh" box type
        psshBox.putInt(1886614376);
        // Version 1 when key ids are present, flags 0
        psshBox.putInt(keyIds != null ? 16777216 : 0);
        psshBox.putLong(systemId.getMostSignificantBits());
        psshBox.putLong(systemId.getLeastSignificantBits());

        // An empty key id array still yields version 1, with a key count of 0.
        if (keyIds != null) {
            psshBox.putInt(keyIds.length);
            for (UUID keyId : keyIds) {
                psshBox.putLong(keyId.getMostSignificantBits());
                psshBox.putLong(keyId.getLeastSignificantBits());
            }
        }
        // Null and empty init data both end in a data size of 0.
        if (initData != null && initData.length != 0) {
            psshBox.putInt(initData.length);
            psshBox.put(initData);
        } else {
            psshBox.putInt(0);
        }
        return psshBox.array();
    }

    public static Object toJavaObject(ScriptValue value) {
        // UNDEFINED becomes null, which arrays and maps leave out, so arrays shrink rather than
        // hold nulls. NULL becomes the empty string.
        if (ScriptValue.UNDEFINED.equals(value)) {
            return null;
        }
        if (ScriptValue.NULL.equals(value)) {
            return "";
        }
        if (value instanceof MapValue) {
            return toJavaMap((MapValue) value);
        }
        if (value instanceof ArrayValue) {
            ArrayList<Object> arrayList = new ArrayList<>();
            ArrayValue av = (ArrayValue) value;
            for (int i = 0; i < av.size(); i++) {
                if (i >= av.size()) {
                    String message = StringBuilders.appendNumber(i, "Out of bounds index: ",
                            new StringBuilder(String.valueOf(i).length() + 21));
                    throw new NoSuchElementException(message);
                }
                Object converted = toJavaObject(av.get(i));
                if (converted != null) {
                    arrayList.add(converted);
                }
            }
            return arrayList;
        }
        // Maps and arrays are handled first. Anything else becomes a Double unless its number is
        // NaN, and then a string.
        if (!value.toNumber().isNaN()) {
            return value.toNumber();
        }
        return value.asString();
    }

    public static HashMap<String, Object> toJavaMap(MapValue map) {
        HashMap<String, Object> result = new HashMap<>();
        HashMap entries = map.entries;
        ArrayList keys = new ArrayList(entries.keySet());

        Iterator keyIterator = keys.iterator();
        while(keyIterator.hasNext()) {
            String key = (String)keyIterator.next();
            ScriptValue value = map.get(key);
            Object converted = MiscUtils.toJavaObject(value);
            if (converted != null) {
                result.put(key, converted);
            }
        }

        return result;
    }

   public static void incrementInstructionCounter(RuntimeContext runtimeContext) {
      double value = runtimeContext.getVariable("runtime.counter").toNumber();
      value += 1;
      int currentCount = (int) MiscUtils.toIntWrapped(value);
      // The limit is checked after incrementing and before storing, so the stored counter never
      // passes 1000000. The call that would reach 1000001 throws and leaves the counter at
      // 1000000. A NaN counter converts to 0 and the count restarts.
      if (currentCount > 1000000) {
         throw new IllegalStateException("Instructions allowed exceeded");
      }
      runtimeContext.setVariable("runtime.counter", new NumberValue(Double.valueOf(currentCount)));
   }

   public static EmojiFontConfig findEmojiFontProvider(Context context) {
      SignatureReader helper;
      if (android.os.Build.VERSION.SDK_INT >= 28) {
         helper = new SignatureReaderApi28(27);
      } else {
         helper = new SignatureReader(27);
      }

      PackageManager pm = context.getPackageManager();
      MediaUtils.checkNotNullArg(pm, "Package manager required to locate emoji font provider");

      Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
      List<ResolveInfo> resolveInfos = pm.queryIntentContentProviders(intent, 0);

      // Only a provider from a system app is trusted.
      ProviderInfo chosen = null;
      for (ResolveInfo resolveInfo : resolveInfos) {
         ProviderInfo candidate = resolveInfo.providerInfo;
         if (candidate != null && candidate.applicationInfo != null && ((candidate.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == (ApplicationInfo.FLAG_SYSTEM))) {
            // The first matching provider wins, in the order queryIntentContentProviders returns
            // them.
            chosen = candidate;
            break;
         }
      }

      FontInfo info = null;
      if (chosen != null) {
         try {
            String authority = chosen.authority;
            String packageName = chosen.packageName;

            Signature[] signatures = helper.getSignatures(pm, packageName);
            List<byte[]> signaturesList = new ArrayList<>();

            for (Signature sig : signatures) {
               signaturesList.add(sig.toByteArray());
            }

            // All signatures go in as one set inside a single-entry list.
            info = new FontInfo(authority, packageName, "emojicompat-emoji-font", Collections.singletonList(signaturesList));
         } catch (PackageManager.NameNotFoundException e) {
            // A provider whose package cannot be found is logged, and null is returned, the same
            // as when no provider matches.
            Log.wtf("emoji2.text.DefaultEmojiConfig", e);
            info = null;
         }
      }

      EmojiFontConfig configLoader = null;
      if (info != null) {
         configLoader = new EmojiFontConfig(new EmojiConfigLoader(context, info));
      }

      return configLoader;
   }

   public static boolean dispatchUnhandledKeyEvent(View view, KeyEvent event) {
      Field field = FieldHolder.tagField;
      // Work is done only before API 28; from 28 on the method always returns false.
      if (Build.VERSION.SDK_INT < 28) {
         ArrayList pending = UnhandledKeyTag.pending;
         UnhandledKeyTag tag = (UnhandledKeyTag)view.getTag(R.id.tag_unhandled_key_event_manager);
         if (tag == null) {
            tag = new UnhandledKeyTag();
            tag.lastView = null;
            tag.bindings = null;
            tag.lastEvent = null;
            view.setTag(R.id.tag_unhandled_key_event_manager, tag);
         }

         Reference<?> reference = tag.lastEvent;
         // The last event is held weakly, so the same event reaching this view again is handled
         // only once without keeping the event alive.
         if (reference == null || reference.get() != event) {
            tag.lastEvent = new WeakReference<>(event);

            if (tag.bindings == null) {
               tag.bindings = new SparseArray<>();
            }

            SparseArray bindings = tag.bindings;
            Reference<?> viewRef = null;
            // On key up (action 1) the binding for that key code is taken out, so it serves one
            // press only.
            if (event.getAction() == 1) {
               int index = bindings.indexOfKey(event.getKeyCode());
               if (index >= 0) {
                  viewRef = (WeakReference)bindings.valueAt(index);
                  bindings.removeAt(index);
               }
            }

            if (viewRef == null) {
               viewRef = (WeakReference)bindings.get(event.getKeyCode());
            }

            if (viewRef != null) {
               View target = (View)viewRef.get();
               if (target != null && target.isAttachedToWindow()) {
                  ArrayList views = (ArrayList)target.getTag(R.id.tag_unhandled_key_listeners);
                  if (views != null) {
                     int last = views.size() - 1;
                     if (last >= 0) {
                        // No listener type exists in the app, so any registered entry fails the cast.
                        views.get(last).getClass();
                        throw new ClassCastException();
                     }
                  }
               }
               // True whenever a bound view is still referenced, even when it is detached.
               return true;
            }
         }
      }
      return false;
   }

   public static byte[] readPacketBytes(EncryptedKey item) {

      ByteSink buffer = item.buffer;

      int position0 = buffer.position;
      // The shared buffer's position is moved to the item's start for the read and set back
      // afterwards.
      buffer.position = item.bounds().start();
      byte[] result = null;
      int remaining = item.bounds().end() - item.bounds().start();
      byte[] data = new byte[remaining];
      try {
         buffer.readBytes(remaining, data);
      } catch (ContentException e) {
         throw new ProcessingException("Cannot read packet bytes from buffer", e);
      }
      buffer.position = position0;
      result = data;

      return result;
   }

   public static int removePadding(int length, int flags, int padding) throws IOException {

      // With flag bit 0x8 set, one byte is taken off the length before the padding is subtracted.
      // Example: length 10, flag set and padding 4 give 5.
      if ((flags & 8) != 0) {
         length--;
      }
      // Padding larger than what remains throws; equal padding is allowed and gives 0.
      if (padding > length) {
         throw new IOException(StringBuilders.formatPair(padding, length, "PROTOCOL_ERROR padding ", " > remaining length "));
      }
      return length - padding;
   }

   public static String interleaveStrings(String first, String second) {
      int diff = first.length() - second.length();
      // first must be as long as second or one longer. Example: "ace" and "bd" give "abcde".
      if (diff < 0 || diff > 1) {
         throw new IllegalArgumentException("Invalid input received");
      }
      StringBuilder result = new StringBuilder(first.length() + second.length());
      for (int i = 0; i < first.length(); i++) {
         result.append(first.charAt(i));
         if (second.length() > i) {
            result.append(second.charAt(i));
         }
      }
      return result.toString();
   }

   public static EventDispatcher parseMotionPhotoXmp(String xmpString) throws MediaParseException, XmlPullParserException {
      try {
         XmlPullParser xmpParser = XmlPullParserFactory.newInstance().newPullParser();
         xmpParser.setInput(new StringReader(xmpString));
         xmpParser.next();

         if (!CommonUtils.isStartTag(xmpParser, "x:xmpmeta")) {
            throw MediaParseException.createMalformed("Couldn't find xmp metadata", null);
         }

         AbstractCollection mediaItems = ImmutableItemList.EMPTY;
         long primaryItemPresentationTimeUs = -9223372036854775807L;
         do {
            xmpParser.next();

            if (CommonUtils.isStartTag(xmpParser, "rdf:Description")) {

               // Checks if Motion Photo flag exists and if value is 1.
               boolean hasMotionPhotoFlag = false;
               for (int i = 0; i < MiscUtils.motionPhotoKeys.length; i++) {
                  String attrName = MiscUtils.motionPhotoKeys[i];
                  String attrValue = CommonUtils.findAttribute(xmpParser, attrName);
                  if (attrValue != null) {
                     // A flag with any value other than 1 rejects the file at once, and later keys
                     // are not consulted. A non-numeric value throws from parseInt.
                     if (Integer.parseInt(attrValue) != 1) {
                        return null;
                     }
                     hasMotionPhotoFlag = true;
                     break;
                  }
               }

               if (!hasMotionPhotoFlag) {
                  return null;
               }

               // Obtains the timestamp value.
               primaryItemPresentationTimeUs = -9223372036854775807L;
               for (int i = 0; i < motionPhotoTimestampKeys.length; i++) {
                  String attrName = motionPhotoTimestampKeys[i];
                  String attrValue = CommonUtils.findAttribute(xmpParser, attrName);
                  if (attrValue != null) {
                     primaryItemPresentationTimeUs = Long.parseLong(attrValue);
                     // A value of -1 means no timestamp and maps to the same value used when the
                     // attribute is missing.
                     if (primaryItemPresentationTimeUs == -1) {
                        primaryItemPresentationTimeUs = -9223372036854775807L;
                        break;
                     }
                     break;
                  }
               }

               // Obtains the offset value.
               mediaItems = ImmutableItemList.EMPTY;
               for (int i = 0; i < microVideoOffsetKeys.length; i++) {
                  String attrName = microVideoOffsetKeys[i];
                  String attrValue = CommonUtils.findAttribute(xmpParser, attrName);
                  if (attrValue != null) {
                     long videoEndPosition = Long.parseLong(attrValue);
                     // A micro video offset yields a two-item layout: a JPEG with length 0 and an
                     // MP4 whose length is the offset value.
                     mediaItems = ImmutableItems.of(
                             new ContainerItem(/* length= */ 0L, /* padding= */ 0L, "image/jpeg"),
                             new ContainerItem(videoEndPosition, /* padding= */ 0L, "video/mp4"));
                     break;
                  }
               }
            } else if (CommonUtils.isStartTag(xmpParser, "Container:Directory")) {
               // A directory replaces items found earlier in the document, and a later description
               // replaces a directory, so the last one wins.
               mediaItems = parseContainerItems(xmpParser, /* namespace= */ "Container", /* itemName= */ "Item");
            } else if (CommonUtils.isStartTag(xmpParser, "GContainer:Directory")) {
               mediaItems = parseContainerItems(xmpParser, /* namespace= */ "GContainer", /* itemName= */ "GContainerItem");
            }
         } while (!CommonUtils.isEndTag(xmpParser, "x:xmpmeta"));

         // Null when no items were found.
         return !mediaItems.isEmpty()
                 ? new EventDispatcher(primaryItemPresentationTimeUs, mediaItems, 3)
                 : null;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static ImmutableItemList parseContainerItems(XmlPullParser xmpParser, String namespace, String itemName) throws IOException, XmlPullParserException {
      ImmutableItemsBuilder mediaItems = ImmutableItems.builder();
      // The item tag always ends in ":Item", while attributes take itemName as prefix. For
      // GContainer that means GContainer:Item carrying GContainerItem:Mime, GContainerItem:Length
      // and so on.
      String itemTag = namespace.concat(":Item");
      String directoryTag = namespace.concat(":Directory");
      do {
         xmpParser.next();

         if (CommonUtils.isStartTag(xmpParser, itemTag)) {
            String mimeAttribute = itemName.concat(":Mime");
            String semanticAttribute = itemName.concat(":Semantic");
            String lengthAttribute = itemName.concat(":Length");
            String paddingAttribute = itemName.concat(":Padding");
            String mime = CommonUtils.findAttribute(xmpParser, mimeAttribute);
            String semantic = CommonUtils.findAttribute(xmpParser, semanticAttribute);
            String lengthString = CommonUtils.findAttribute(xmpParser, lengthAttribute);
            String paddingString = CommonUtils.findAttribute(xmpParser, paddingAttribute);
            // One item missing its mime or semantic discards the whole directory, not just that
            // item.
            if (mime == null || semantic == null) {
               return ImmutableItemList.EMPTY;
            }
            // A missing length or padding counts as 0.
            long length = lengthString != null ? Long.parseLong(lengthString) : 0L;
            long padding = paddingString != null ? Long.parseLong(paddingString) : 0L;
            mediaItems.add(new ContainerItem(length, padding, mime));
         }
      } while (!CommonUtils.isEndTag(xmpParser, directoryTag));

      return mediaItems.build();
   }

   public static PsshAtom parsePsshAtom(byte[] atom) {

      ParsableBytes atomData = new ParsableBytes(atom);

      // 32 bytes is the smallest box: size, type, version and flags, system id and data size.
      if (atomData.limit < 32) {
         return null;
      }
      atomData.seek(0);
      int remaining_bytes = atomData.remaining();

      int atom_size = atomData.readInt();

      // The advertised size must cover the whole array exactly, so trailing bytes are refused.
      if (atom_size != remaining_bytes) {
         LogUtils.logWarning("PsshAtomUtil", "Advertised atom size (" + atom_size + ") does not match buffer size: " + remaining_bytes);
         return null;
      }

      int atom_type = atomData.readInt();
      // "pssh" box type
      if (atom_type != 1886614376) {
         StringBuilders.warnWithInt(atom_type, "Atom type is not pssh: ", "PsshAtomUtil");
         return null;
      }

      int full_atom = atomData.readInt();
      int version = PsshVersions.parseVersion(full_atom);
      if (version > 1) {
         StringBuilders.warnWithInt(version, "Unsupported pssh version: ", "PsshAtomUtil");
         return null;
      }

      UUID uuid = new UUID(atomData.readLong(), atomData.readLong());
      UUID[] keyIds = null;
      byte[] schemeData = null;

      // Key ids are present only in version 1; version 0 goes straight to the data size.
      if (version == 1) {
         int keyCount = atomData.readUnsignedInt();
         keyIds = new UUID[keyCount];
         for (int i = 0; i < keyCount; i++) {
            keyIds[i] = new UUID(atomData.readLong(), atomData.readLong());
         }
      }

      int dataSize = atomData.readUnsignedInt();
      remaining_bytes = atomData.remaining();
      // The data size must match the bytes left exactly, so nothing may follow the data.
      if (dataSize != remaining_bytes) {
         LogUtils.logWarning("PsshAtomUtil", "Atom data size (" + dataSize + ") does not match the bytes left: " + remaining_bytes);
         return null;
      }
      schemeData = new byte[dataSize];
      atomData.readBytes(schemeData, 0, dataSize);

      return new PsshAtom(uuid, version, schemeData, keyIds);
   }

   public static byte[] getPsshDataForUuid(UUID uuid, byte[] atom) {
      PsshAtom parsedAtom = parsePsshAtom(atom);
      if (parsedAtom == null) {
         return null;
      }

      UUID atom_uuid = (UUID) parsedAtom.uuid;

      // Null when parsing fails or the system id differs.
      if (!uuid.equals(atom_uuid)) {
         LogUtils.logWarning("PsshAtomUtil", "UUID mismatch. Expected: " + uuid + ", got: " + atom_uuid + ".");
         return null;
      }

      return (byte[]) parsedAtom.data;
   }

    public static final IndexedTask defaultTask = new IndexedTask(18, null, null, null);

   public static final String[] motionPhotoKeys = {
           "Camera:MotionPhoto",
           "GCamera:MotionPhoto",
           "Camera:MicroVideo",
           "GCamera:MicroVideo"
   };

    public static final String[] motionPhotoTimestampKeys = {
            "Camera:MotionPhotoPresentationTimestampUs",
            "GCamera:MotionPhotoPresentationTimestampUs",
            "Camera:MicroVideoPresentationTimestampUs",
            "GCamera:MicroVideoPresentationTimestampUs"
    };

    public static final String[] microVideoOffsetKeys = {
            "Camera:MicroVideoOffset",
            "GCamera:MicroVideoOffset"
    };

        public static final float[][] xyzToLmsMatrix = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}
    };

            /**
             * The inverse of xyzToLmsMatrix, so the two must change together.
             */
            public static final float[][] lmsToXyzMatrix = {
            {1.8620678f, -1.0112547f, 0.14918678f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.0158415f, -0.03412294f, 1.0499644f}
    };

            /**
             * Scaled so that Y is 100.
             */
            public static final float[] d65WhitePoint = {95.047f, 100.0f, 108.883f};

            /**
             * The middle row holds the luminance weights and sums to 1. White (1, 1, 1) maps to
             * about (0.9505, 1.0, 1.0888), which is d65WhitePoint divided by 100.
             */
            public static final float[][] srgbToXyzMatrix = {
            {0.41233894f, 0.35762063f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.9503448f}
    };

   public static int lstarToArgb(float lstar) {
      float STL_LOW_L = 1;
      float STL_HIGH_L = 99;
      int BLACK = 0xFF000000;
      int WHITE = 0xFFFFFFFF;
      // Values below 1 clamp to black and values above 99 clamp to white, without conversion.
      if (lstar < STL_LOW_L) {
         return BLACK;
      } else if (lstar > STL_HIGH_L) {
         return WHITE;
      }
      // Example: L* 50 gives fy = 0.5690 and a cube of 0.1842, so y = 0.1842 before scaling by the
      // white point.
      float fy = (lstar + 16.0f) / 116.0f;
      // Y tests lstar against 8, while X and Z test the cube of fy against 0.008856452. Both
      // switch to the cube branch at about the same lightness.
      float y = lstar > 8.0f ? fy * fy * fy : lstar / 903.2963f;

      float cube = fy * fy * fy;
      boolean cubeAboveEpsilon = cube > 0.008856452f;
      float x = cubeAboveEpsilon ? cube : (fy * 116.0f - 16.0f) / 903.2963f;
      float z = cubeAboveEpsilon ? cube : (fy * 116.0f - 16.0f) / 903.2963f;

      return ColorMath.xyzToArgb(x * d65WhitePoint[0], y * d65WhitePoint[1], z * d65WhitePoint[2]);
   }

   public static float channelToLuminance(int c) {
      float linear = c / 255.0f;
      // Inverse sRGB transfer curve on a 0-255 channel, scaled to 0-100. Example: 255 gives 100,
      // 128 gives about 21.6, and 0 gives 0.
      float bright = linear <= 0.04045f ? linear / 12.92f : (float)Math.pow((linear + 0.055f) / 1.055f, 2.4f);

      return bright * 100;
   }

   public static float midGrayLuminance() {
      float value = 50.0f;
      // (50 + 16) / 116 = 0.5690, which cubed is 0.1842, and times 100 gives about 18.42.
      return (float)Math.pow((value + 16.0) / 116.0, 3.0) * 100.0f;
   }
}
