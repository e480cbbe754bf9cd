/*
 * Routes HTTP calls on a fixed set of storage paths to a RecordingStore, turning JSON bodies into
 * destinations and store calls, and turning the results back into JSON responses. A static block
 * builds a parameter schema for each writable path that has one and indexes the schemas by name;
 * handleRequest reads bodies directly with optString, requireId, readPathList and
 * parseDestination. GET on "storage" builds one large overview from store.createQuery() and
 * serializes every destination through toDestinationJson, which puts the username and password
 * keys through ProfileUtils.markStoredKeys and attaches a credential reference. parseDestination
 * later looks that reference up again, so a client can edit a destination without resending stored
 * SMB credentials. Most writes block on the store's task with Tasks.await and answer {"ok": true};
 * failures on place routes become CodedError codes through throwError.
 */
package app.core;

import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.SetsKt;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ResultKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;

/**
 * Serves the storage endpoints: reading the storage overview and changing places, folders,
 * role uses, the logo folder and the recording destination.
 */
public final class StorageApi {
    /**
     * handleRequest returns null for any path not in this set, so a new endpoint needs an entry
     * here as well as a case in the switch. Only "storage" has no case in that switch.
     */
    public static final Set<String> storagePaths = SetsKt.setOf(
        new String[]{"storage", "storage/recording", "storage/place", "storage/place/check", "storage/place/remove", "storage/use", "storage/folder",
            "storage/remove", "storage/scan", "storage/tree", "storage/logo"}
    );
    /**
     * The keys toDestinationJson hands to ProfileUtils.markStoredKeys, so both keys in every
     * serialized destination pass through that step.
     */
    public static final Set<String> credentialFields = SetsKt.setOf(new String[]{"username", "password"});
    /**
     * The codes handleRequest raises through throwError from the storage/place and
     * storage/place/check cases.
     */
    public static final Set<String> conflictCodes = SetsKt.setOf(new String[]{"place_conflict", "place_gone", "share_failure"});
    /**
     * The "code" values that storage/place/remove puts in its ok=false replies.
     */
    public static final Set<String> removeErrorCodes = SetsKt.setOf(new String[]{"remove_refused", "place_gone"});
    public static final StringParam stringType = ParamTypes.text;
    /**
     * An array of path items whose length must fall in the inclusive range 0 to 32. It is used as
     * the "path" member of the logo, tree and use schemas.
     */
    public static final ArraySchema pathType = new ArraySchema(ParamTypes.pathItem, new IntRange(0, 32), null);
    /**
     * Built once in the static block. It is nested as the "destination" member of the place,
     * folder, logo and tree schemas, and it is reused under the name storage/recording, whose body
     * is itself a destination.
     */
    public static final ToolSchema destinationSchema;
    /**
     * Accepts exactly the MediaCategory names and no blank value, because storage/use always
     * passes "role" to MediaCategory.valueOf.
     */
    public static final EnumValueRule roleSchema;
    /**
     * Maps each schema's name to its ToolSchema in insertion order. storage/remove, storage/scan
     * and storage/place/check have no entry.
     */
    public static final LinkedHashMap schemas;
    /**
     * All reads and writes of storage state go through this store.
     */
    public final RecordingStore storage;
    /**
     * Supplies the text formatter and the localized strings used in the replies.
     */
    public final AppContextHolder2 context;

    static {
        StringParam kindSchema = ParamTypes.kind;
        Pair kindPair = new Pair("kind", kindSchema);
        Pair rootPair = new Pair("root", stringType);
        Pair domainPair = new Pair("domain", stringType);
        Pair usernamePair = new Pair("username", stringType);
        Pair passwordPair = new Pair("password", stringType);
        Pair credentialRefPair = new Pair("credentialRef", stringType);
        IntegerRangeSchema intSchema = ParamTypes.intSchema;
        // uid and gid are nullable, which matches parseDestination: it treats an absent or
        // JSON-null uid or gid as missing and defaults it to 65534.
        NullableValidator uidSchema = new NullableValidator(intSchema);
        Pair uidPair = new Pair("uid", uidSchema);
        NullableValidator gidSchema = new NullableValidator(intSchema);
        Pair gidPair = new Pair("gid", gidSchema);
        ConfigParam storedSchema = new ConfigParam(null);
        // The set passed after the pairs lists all nine keys of the destination object.
        destinationSchema = PlatformServices.buildObjectSchemaWithDefaults("destination",
                new Pair[]{kindPair, rootPair, domainPair, usernamePair, passwordPair, credentialRefPair, uidPair, gidPair, new Pair("stored", storedSchema)},
                SetsKt.setOf(new String[]{"kind", "root", "domain", "username", "password", "credentialRef", "uid", "gid", "stored"}), 8);
        // roleSchema takes its allowed values from the MediaCategory names, in declaration order.
        EnumEntries roleEntries = MediaCategory.entries();
        ArrayList roleNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(roleEntries, 10));
        for (Object entry : roleEntries) {
            roleNames.add(((MediaCategory) entry).name());
        }
        roleSchema = new EnumValueRule(roleNames);
        StringParam idSchema = ParamTypes.identifier;
        Pair idPair = new Pair("id", idSchema);
        Pair namePair = new Pair("name", stringType);
        ConfigParam destinationParam = new ConfigParam(destinationSchema);
        Pair destinationPair = new Pair("destination", destinationParam);
        BoolSchema boolSchema = BoolSchema.INSTANCE;
        Pair writePair = new Pair("write", boolSchema);
        // A blank role is allowed first for storage/place, because handleRequest turns a blank
        // "role" into null and creates the place without a role.
        List blankRole = CollectionsKt.listOf("");
        EnumEntries placeRoleEntries = MediaCategory.entries();
        ArrayList placeRoleNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(placeRoleEntries, 10));
        for (Object entry : placeRoleEntries) {
            placeRoleNames.add(((MediaCategory) entry).name());
        }
        // The allowed place roles are "" followed by every MediaCategory name.
        List allRoles = CollectionsKt.plus(blankRole, placeRoleNames);
        EnumValueRule roleEnumSchema = new EnumValueRule(allRoles);
        ToolSchema toolSchemaPlace = PlatformServices.buildObjectSchemaWithDefaults("storage/place",
                new Pair[]{idPair, namePair, destinationPair, writePair, new Pair("role", roleEnumSchema)},
                SetsKt.setOf(new String[]{"id", "name", "write", "role"}), 8);
        StringParam folderIdSchema = ParamTypes.identifier;
        Pair folderIdPair = new Pair("id", folderIdSchema);
        Pair folderNamePair = new Pair("name", stringType);
        // placeId uses the same identifier type as id. A blank placeId makes the folder handler
        // fall back to the inline destination.
        Pair placeIdPair = new Pair("placeId", folderIdSchema);
        ConfigParam folderDestinationParam = new ConfigParam(destinationSchema);
        ToolSchema toolSchemaFolder = PlatformServices.buildObjectSchemaWithDefaults(
                "storage/folder",
                new Pair[]{folderIdPair, folderNamePair, placeIdPair, new Pair("destination", folderDestinationParam)},
                SetsKt.setOf(new String[]{"id", "name", "placeId", "destination"}),
                8
        );

// === storage/logo ===
        Pair clearPair = new Pair("clear", BoolSchema.INSTANCE);
        // The logo label is a plain string. When it is absent, handleRequest uses the localized
        // default logo name.
        Pair labelPair = new Pair("label", stringType);
        ConfigParam logoDestinationParam = new ConfigParam(destinationSchema);
        Pair logoDestinationPair = new Pair("destination", logoDestinationParam);
        ToolSchema toolSchemaLogo = PlatformServices.buildObjectSchemaWithDefaults("storage/logo",
                new Pair[]{clearPair, labelPair, logoDestinationPair, new Pair("path", pathType)},
                SetsKt.setOf(new String[]{"clear", "label", "destination", "path"}), 8);

// === storage/recording ===
        ToolSchema toolSchemaRecording = destinationSchema.withName("storage/recording");

// === storage/tree ===
        Pair treeRefPair = new Pair("ref", folderIdSchema);
        // A tree is listed either from a stored reference or from an inline destination.
        // handleRequest prefers ref whenever it is non-blank.
        ConfigParam treeDestinationParam = new ConfigParam(destinationSchema);
        Pair treeDestinationPair = new Pair("destination", treeDestinationParam);
        Pair treePathPair = new Pair("path", pathType);
        // Page numbers must fall in the inclusive range 0 to 10000. The handler fetches 100
        // entries per page.
        IntegerRangeSchema pageSchema = new IntegerRangeSchema(new IntRange(0, 10000));
        ToolSchema toolSchemaTree = PlatformServices.buildObjectSchemaWithDefaults(
                "storage/tree",
                new Pair[]{treeRefPair, treeDestinationPair, treePathPair, new Pair("page", pageSchema)},
                SetsKt.setOf(new String[]{"ref", "destination", "page"}),
                8
        );

// === storage/use ===
        ToolSchema toolSchemaUse = PlatformServices.buildObjectSchemaWithDefaults(
                "storage/use",
                new Pair[]{new Pair("role", roleSchema), new Pair("ref", folderIdSchema), new Pair("path", pathType)},
                SetsKt.setOf("path"),
                8
        );

// === storage/place/remove ===
        StringParam removeIdSchema = ParamTypes.idField;
        // Uses ParamTypes.idField, the same type requireId checks the id against at request time.
        ToolSchema toolSchemaRemove = PlatformServices.buildObjectSchemaWithDefaults(
                "storage/place/remove",
                new Pair[]{new Pair("id", removeIdSchema), new Pair("confirm", boolSchema)},
                SetsKt.setOf("confirm"),
                8
        );

// === schemas by name ===
        Iterable toolSchemas = ArraysKt.asList(new ToolSchema[]{
                toolSchemaRecording,
                toolSchemaPlace,
                toolSchemaFolder,
                toolSchemaLogo,
                toolSchemaTree,
                toolSchemaUse,
                toolSchemaRemove
        });
        // The map capacity is raised to at least 16. With seven schemas the computed figure is
        // below that, so 16 is used.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(toolSchemas, 10));
        LinkedHashMap schemaMap = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (Object schema : toolSchemas) {
            // Keys come from each schema's own name, so a duplicate name would replace the earlier
            // entry.
            schemaMap.put(((ToolSchema) schema).name, schema);
        }
        schemas = schemaMap;
    }

    /**
     * Both collaborators are kept for the life of the handler. Every request reads them and none
     * replaces them.
     */
    public StorageApi(RecordingStore storage, AppContextHolder2 context) {
        super();
        this.storage = storage;
        this.context = context;
    }

    /**
     * Serializes a destination for the client. A missing SMB part gives empty strings for domain,
     * username and password, and a missing NFS part gives uid and gid 65534, the same default
     * parseDestination applies. Example: a LOCAL destination at "/data" with ref "logo" yields
     * kind LOCAL, root "/data", three empty credential strings, uid and gid 65534, and
     * credentialRef "logo".
     */
    public static JsonObject toDestinationJson(String ref, RecordingDestination value) {
        Codec gson = SourceResolver.gsonInstance;
        String name = value.getKind().name();
        Pair kindPair = new Pair("kind", name);
        String root = value.getRoot();
        Pair rootPair = new Pair("root", root);
        SmbCredentials smb = value.getSmb();
        String domain = smb != null ? smb.getDomain() : null;
        if (domain == null) {
            domain = "";
        }
        Pair domainPair = new Pair("domain", domain);
        SmbCredentials smb1 = value.getSmb();
        String username = smb1 != null ? smb1.getUsername() : null;
        if (username == null) {
            username = "";
        }
        Pair usernamePair = new Pair("username", username);
        SmbCredentials smb2 = value.getSmb();
        String password = smb2 != null ? smb2.getPassword() : null;
        if (password == null) {
            password = "";
        }
        Pair passwordPair = new Pair("password", password);
        NfsDestination nfs = value.getNfs();
        // 65534 is the same fallback parseDestination uses when uid or gid is missing, so an
        // NFS-less destination keeps its numbers across a round trip.
        Integer num = nfs != null ? nfs.getUid() : Integer.valueOf(65534);
        Pair uidPair = new Pair("uid", num);
        NfsDestination nfs1 = value.getNfs();
        Integer num2 = nfs1 != null ? nfs1.getGid() : Integer.valueOf(65534);
        Pair gidPair = new Pair("gid", num2);
        Map object = MapsKt.mapOf(kindPair, rootPair, domainPair, usernamePair, passwordPair, uidPair, gidPair);
        JsonObject json = gson.toJsonTree(object).getAsJsonObject();
        // The object returned by markStoredKeys is what gets sent, not the raw tree, so the
        // credential keys always pass through that step.
        JsonObject container = ProfileUtils.markStoredKeys(credentialFields, json);
        // credentialRef is added last. parseDestination passes it to resolveStorageFor to find the
        // stored destination whose credentials it may reuse.
        container.addProperty("credentialRef", ref);
        return container;
    }

    /**
     * A missing "id" member raises InvalidArgumentException naming the field. A present value is
     * checked against ParamTypes.idField before it is read as a string.
     */
    public static String requireId(JsonObject obj) {
        StringParam kindReference = ParamTypes.idField;
        JsonElement element = obj.get("id");
        if (element == null) {
            throw new InvalidArgumentException("id", "Missing field 'id'.");
        }
        kindReference.validate("id", element);
        return element.getAsString();
    }

    /**
     * Gives the roles as enum names, the folder count, and a text line built by the formatter from
     * the same usage.
     */
    public static final Map volumeUsageJson(StorageTextFormatter formatter, Usage usage) {
        Iterable roles = usage.roles;
        ArrayList roleNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(roles, 10));
        for (MediaCategory role : (Iterable<MediaCategory>) roles) {
            roleNames.add(role.name());
        }
        Pair rolesPair = new Pair("roles", roleNames);
        Integer folders = usage.folders;
        Pair foldersPair = new Pair("folders", folders);
        String formatted = formatter.formatUsage(usage);
        return MapsKt.mapOf(rolesPair, foldersPair, new Pair("text", formatted));
    }

    /**
     * A missing "path" member gives an empty list, not null, so callers can pass the result
     * straight to the store. Each element is read with getAsString.
     */
    public static List readPathList(JsonObject json) {
        ValueList array = json.getAsJsonArray("path");
        ArrayList paths;
        if (array != null) {
            paths = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(array, 10));
            for (JsonElement element : array) {
                paths.add(element.getAsString());
            }
        } else {
            paths = null;
        }
        if (paths == null) {
            return EmptyList.INSTANCE;
        }
        return paths;
    }

    /**
     * Always throws a CodedError whose message is the code and whose detail map is built from the
     * pairs. Example: throwError("place_conflict", new Pair("place", "Attic")) throws code
     * place_conflict with details {place=Attic}.
     */
    public static void throwError(String message, Pair... extra) {
        throw new CodedError(message, MapsKt.mapOf(Arrays.copyOf(extra, extra.length)));
    }

    /** Returns the string member {@code key}, or {@code fallback} when it is absent or JSON null. */
    public static String optString(String key, String fallback, JsonObject json) {
        JsonElement element = json.get(key);
        if (element != null) {
            // An EmptyInstance element counts as absent, so an explicit null member gives the
            // fallback just as a missing one does.
            if (element instanceof EmptyInstance) {
                element = null;
            }
            if (element != null) {
                String string = element.getAsString();
                if (string != null) {
                    return string;
                }
            }
        }
        return fallback;
    }

    /**
     * Builds a RecordingDestination from client JSON. It reads every field, finds the stored
     * destination named by credentialRef, and drops it unless it matches the kind and root. It
     * then checks the root and builds the destination for the kind. Unknown kinds and bad roots
     * raise IllegalArgumentException.
     */
    public final RecordingDestination parseDestination(JsonObject obj) {
        // Starts empty, so an SMB request that sends no password, where no stored password is
        // found, ends up with an empty password.
        String smbPassword = "";
        String kind = optString("kind", "", obj);
        String root = optString("root", "", obj);
        String domain = optString("domain", "", obj);
        String username = optString("username", "", obj);
        // Only a missing key means "reuse the stored value". An explicit JSON null gives ""
        // through optString, which blocks reuse and sends an empty username.
        if (!obj.has("username")) {
            username = null;
        }
        // Treated the same way as username: the password is reused only when the key is absent.
        String pwd = optString("password", "", obj);
        if (!obj.has("password")) {
            pwd = null;
        }
        // uid stays null when the member is absent or JSON null. Only the NFS branch reads it,
        // defaulting to 65534.
        JsonElement uidElement = obj.get("uid");
        Integer uid;
        if (uidElement != null) {
            if (uidElement instanceof EmptyInstance) {
                uidElement = null;
            }
            if (uidElement != null) {
                uid = uidElement.getAsInt();
            } else {
                uid = null;
            }
        } else {
            uid = null;
        }
        JsonElement gidElement = obj.get("gid");
        Integer gid;
        if (gidElement != null) {
            if (gidElement instanceof EmptyInstance) {
                gidElement = null;
            }
            if (gidElement != null) {
                gid = gidElement.getAsInt();
            } else {
                gid = null;
            }
        } else {
            gid = null;
        }
        // A missing reference gives "", which is still passed to resolveStorageFor.
        String credRef = optString("credentialRef", "", obj);
        RecordingStore recordingStore = this.storage;
        // A missing or unrecognized kind makes valueOf throw IllegalArgumentException before any
        // credential lookup takes place.
        MediaSourceType knownKind = MediaSourceType.valueOf(kind);
        Object stored;
        // Any throwable from the lookup is captured as a failure. The next line turns that failure
        // into null, so a failed lookup means only "no credentials to reuse".
        try {
            stored = recordingStore.resolveStorageFor(credRef);
        } catch (Throwable e) {
            stored = ResultKt.createFailure(e);
        }
        // The stored destination lends its credentials only to the same kind at the same or a sibling root.
        RecordingDestination original = (RecordingDestination) (stored instanceof kotlin.Result.Failure ? null : stored);
        // Example: a stored root "//nas/media/films" gives the prefix "//nas/media/". A request
        // for "//nas/media/music" keeps the stored credentials, while "//nas/other" drops them. A
        // stored root without '/' yields itself, so only its own subpaths qualify.
        if (original == null || original.getKind() != knownKind
                || !Intrinsics.areEqual(original.getRoot(), root)
                && !StringsKt.startsWith(root, StringsKt.substringBeforeLast(original.getRoot(), '/', original.getRoot()) + "/", false)) {
            original = null;
        }
        // This check runs after the lookup, so a blank root or one longer than 4096 characters is
        // rejected whatever the kind.
        if (StringsKt.isBlank(root) || root.length() > 4096) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        RecordingDestination result;
        switch (knownKind) {
            // Username and password are filled from the stored SMB credentials only when the
            // request omitted them. A username that is still missing becomes "". The parsed
            // address must come back as ValidDestination, or the code storage.invalid_address is
            // raised.
            case SMB: {
                if (username == null) {
                    SmbCredentials smbCredentials;
                    if (original != null && (smbCredentials = original.getSmb()) != null) {
                        username = smbCredentials.getUsername();
                    } else {
                        username = null;
                    }
                    if (username == null) {
                        username = "";
                    }
                }
                if (pwd == null) {
                    SmbCredentials smbCredentials;
                    String storedPassword;
                    if (original != null && (smbCredentials = original.getSmb()) != null) {
                        storedPassword = smbCredentials.getPassword();
                    } else {
                        storedPassword = null;
                    }
                    if (storedPassword != null) {
                        smbPassword = storedPassword;
                    }
                } else {
                    smbPassword = pwd;
                }
                // smbPassword holds the sent password, or the stored one, or the initial empty
                // string.
                SourceResult parsed = MiscUtils.createSmbSource(root, domain, username, smbPassword);
                ValidDestination valid = parsed instanceof ValidDestination ? (ValidDestination) parsed : null;
                if (valid == null) {
                    throw new IllegalArgumentException("storage.invalid_address");
                }
                result = valid.destination;
                break;
            }
            // Missing uid or gid become 65534 and are passed as decimal strings. An address that
            // does not parse raises storage.invalid_address, as in the SMB case.
            case NFS: {
                SourceResult parsed = MiscUtils.createNfsSource(root,
                        String.valueOf(uid != null ? uid.intValue() : 65534),
                        String.valueOf(gid != null ? gid.intValue() : 65534));
                ValidDestination valid = parsed instanceof ValidDestination ? (ValidDestination) parsed : null;
                if (valid == null) {
                    throw new IllegalArgumentException("storage.invalid_address");
                }
                result = valid.destination;
                break;
            }
            // A DOCUMENT root is accepted only if the store reports a pending flag for it. The
            // destination keeps just the kind and the root.
            case DOCUMENT:
                if (!recordingStore.hasPendingFlag(root)) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                result = new RecordingDestination(knownKind, root, null, null, 12);
                break;
            case LOCAL:
                // A LOCAL root must be absolute and must contain no ".." segment. "/data/../etc"
                // splits into "", "data", "..", "etc" and is rejected, while "/data/..x" passes
                // because its segment is "..x".
                if (!StringsKt.startsWith(root, '/', false) || StringsKt.split(root, new char[]{'/'}, false, 0).contains("..")) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                result = new RecordingDestination(knownKind, root, null, null, 12);
                break;
            // Any other MediaSourceType fails here, so a new kind needs its own branch.
            default:
                throw new FormattedException(false);
        }
        return result;
    }

    /**
     * Any method other than the exact, case-sensitive "GET" counts as a write. Writes dispatch on
     * the path below; GET only serves "storage". The result is null for paths outside storagePaths
     * and for GETs on any other path.
     */
    public final HttpResponse handleRequest(String method, String path, JsonObject body) {
        AppContextHolder2 bridge = this.context;
        StorageTextFormatter formatter = bridge.textFormatter;
        if (storagePaths.contains(path)) {
            boolean isGet = method.equals("GET");
            RecordingStore store = this.storage;
            if (!isGet) {
                switch (path) {
                    case "storage/folder": {
                        // A non-blank placeId creates the folder under that place and ignores
                        // "destination". Otherwise the inline destination is parsed and used
                        // directly.
                        String placeIdRef = optString("placeId", "", body);
                        if (StringsKt.isBlank(placeIdRef)) {
                            placeIdRef = null;
                        }
                        String remoteIdRef = optString("id", "", body);
                        String folderName = optString("name", "", body);
                        RecordingDestination directDestination;
                        if (placeIdRef == null) {
                            JsonObject destinationJson = body.getAsJsonObject("destination");
                            directDestination = parseDestination(destinationJson);
                        } else {
                            directDestination = null;
                        }
                        // Blocks until the store finishes creating the folder, so the ok reply
                        // means the folder exists.
                        Tasks.await(store.createFolder(remoteIdRef, folderName, placeIdRef, directDestination), new ValueSupplier2(1));
                        return okResponse();
                    }
                    case "storage/remove": {
                        String entityId = requireId(body);
                        // Runs FolderRefreshTask with mode 1 on the store's worker and waits,
                        // passing 10000 as the limit. storage/place/remove uses the same task with
                        // mode 0.
                        store.worker.submitAndWait(10000L, new FolderRefreshTask(store, entityId, 1));
                        return okResponse();
                    }
                    case "storage/use": {
                        // The role must be an exact MediaCategory name, or valueOf throws. A blank
                        // ref is sent as null along with the path list.
                        MediaCategory roleEnum = MediaCategory.valueOf(optString("role", "", body));
                        String ref = optString("ref", "", body);
                        Tasks.await(store.configureRole(roleEnum, StringsKt.isBlank(ref) ? null : ref, readPathList(body)), new ValueSupplier2(1));
                        return okResponse();
                    }
                    case "storage/place/check": {
                        PlaybackEnded check;
                        try {
                            // Only PlaceGoneException is turned into the place_gone code. Any
                            // other exception from starting the check is rethrown unchanged.
                            check = store.stopRecording(requireId(body));
                        } catch (Exception e) {
                            if (e instanceof PlaceGoneException) {
                                throwError("place_gone");
                            }
                            throw e;
                        }
                        Object outcome;
                        try {
                            Pair okPair = new Pair("ok", Boolean.TRUE);
                            // The awaited mode picks the reply text: READ_WRITE gives the
                            // read-write message and any other mode gives the read-only one.
                            AccessMode mode = (AccessMode) Tasks.await(check, new ValueSupplier2(1));
                            String text = formatter.getString3(mode == AccessMode.READ_WRITE
                                    ? R.string.storage_check_read_write : R.string.storage_check_read_only);
                            outcome = MapsKt.mapOf(okPair, new Pair("text", text));
                        } catch (Throwable e) {
                            outcome = ResultKt.createFailure(e);
                        }
                        // A failure while waiting does not fail the request. It becomes ok=false
                        // with localized error text, and the reply still has status 200.
                        Throwable error = Outcome4.exceptionOf(outcome);
                        if (error != null) {
                            Pair okPair = new Pair("ok", Boolean.FALSE);
                            String text = bridge.localizeError(AppInitializer.errorKey(error));
                            outcome = MapsKt.mapOf(okPair, new Pair("text", text));
                        }
                        return MediaCodecHelper.buildJsonBody(200, outcome, 4);
                    }
                    case "storage/place": {
                        String managedId = optString("id", "", body);
                        JsonObject destinationJson = body.getAsJsonObject("destination");
                        // The destination is parsed before the branch, so an invalid destination
                        // fails before any place is created or changed.
                        RecordingDestination destination = parseDestination(destinationJson);
                        PlaybackEnded cloudError;
                        // A blank id creates a new place from name, write (false when absent) and
                        // role (null when blank). A non-blank id updates that place's name and
                        // destination.
                        if (StringsKt.isBlank(managedId)) {
                            String placeName = optString("name", "", body);
                            JsonElement writeElement = body.get("write");
                            boolean write = writeElement != null ? writeElement.getAsBoolean() : false;
                            String role = optString("role", "", body);
                            if (StringsKt.isBlank(role)) {
                                role = null;
                            }
                            cloudError = store.startRecording(placeName, destination, write, role != null ? MediaCategory.valueOf(role) : null);
                        } else {
                            cloudError = store.scheduleRecording(managedId, optString("name", "", body), destination);
                        }
                        try {
                            Pair okPair = new Pair("ok", Boolean.TRUE);
                            // Both branches resolve to a StoragePlace, and its id is returned so
                            // the client learns the id of a newly created place.
                            String id = ((StoragePlace) Tasks.await(cloudError, new ValueSupplier2(1))).getId();
                            Map map = MapsKt.mapOf(okPair, new Pair("id", id));
                            return MediaCodecHelper.buildJsonBody(200, map, 4);
                        } catch (Exception e) {
                            if (e instanceof PlaceConflictException) {
                                String conflictName = ((PlaceConflictException) e).conflict.getName();
                                throwError("place_conflict", new Pair("place", conflictName));
                            } else if (e instanceof PlaceGoneException) {
                                throwError("place_gone");
                            } else {
                                String reason = AppInitializer.errorKey(e);
                                throwError("share_failure", new Pair("reason", reason));
                            }
                            // throwError always throws
                            throw null;
                        }
                    }
                    case "storage/logo": {
                        JsonElement clearFlag = body.get("clear");
                        // Clearing sends an empty label, an empty path and no destination through
                        // the same exclusive update path that a normal set uses.
                        if (clearFlag != null ? clearFlag.getAsBoolean() : false) {
                            EmptyList noPath = EmptyList.INSTANCE;
                            Tasks.await(RecordingStore.runExclusive(store, new LogoDescriptor("", noPath, null),
                                    new LogoUpdate(null, store, noPath, "")), new ValueSupplier2(1));
                        } else {
                            // The label falls back to the localized default logo name, and only
                            // when the member is absent or null.
                            String label = optString("label", bridge.getString(R.string.logos_default_name), body);
                            JsonObject destinationJson = body.getAsJsonObject("destination");
                            RecordingDestination location = parseDestination(destinationJson);
                            List logoPath = readPathList(body);
                            // The descriptor and the update carry the same label, path and
                            // location, so the exclusive run is keyed on what it writes.
                            Tasks.await(RecordingStore.runExclusive(store, new LogoDescriptor(label, logoPath, location),
                                    new LogoUpdate(location, store, logoPath, label)), new ValueSupplier2(1));
                        }
                        return okResponse();
                    }
                    case "storage/scan": {
                        String folderId = requireId(body);
                        // The scan key is built from the folder id and run through the store's
                        // busyGate on its executor. The awaited result goes back unchanged as
                        // "count".
                        FolderScan scanKey = new FolderScan(folderId);
                        ThreadPoolExecutor executor = store.executor;
                        ActionHandler2 scanTask = new ActionHandler2(20, store, folderId);
                        Object count = Tasks.await(Request.execute(store.busyGate, scanKey, executor, false, null, null, scanTask, 40),
                                new ValueSupplier2(1));
                        Map map = MapsKt.mapOf(new Pair("count", count));
                        return MediaCodecHelper.buildJsonBody(200, map, 4);
                    }
                    case "storage/tree": {
                        String treeRef = optString("ref", "", body);
                        // A non-blank ref lists a stored place. Otherwise the inline destination
                        // is parsed and listed.
                        if (StringsKt.isBlank(treeRef)) {
                            treeRef = null;
                        }
                        MarkerInterface source;
                        if (treeRef != null) {
                            source = new Place(treeRef);
                        } else {
                            JsonObject destinationJson = body.getAsJsonObject("destination");
                            RecordingDestination treeDestination = parseDestination(destinationJson);
                            source = new Destination(treeDestination);
                        }
                        JsonElement pageElement = body.get("page");
                        int page;
                        if (pageElement != null) {
                            // A missing page means page 0. The page size of 100 is passed to both
                            // TreeKey and CloudQueryFunction, so the key matches the query it
                            // guards.
                            page = pageElement.getAsInt();
                        } else {
                            page = 0;
                        }
                        List treePath = readPathList(body);
                        Listing listing = (Listing) Tasks.await(RecordingStore.runExclusive(store,
                                new TreeKey(source, treePath, page, 100), new CloudQueryFunction(store, source, treePath, page, 100, 1)),
                                new ValueSupplier2(1));
                        Pair pathPair = new Pair("path", listing.path);
                        Pair totalPair = new Pair("total", listing.total);
                        Iterable entries = listing.items;
                        ArrayList items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
                        // Each entry is reduced to its name and directory flag. The reply also
                        // carries the resolved path and the total count.
                        for (RecordingEntry entry : (Iterable<RecordingEntry>) entries) {
                            Pair namePair = new Pair("name", entry.name);
                            items.add(MapsKt.mapOf(namePair, new Pair("directory", entry.directory)));
                        }
                        Map map = MapsKt.mapOf(pathPair, totalPair, new Pair("items", items));
                        return MediaCodecHelper.buildJsonBody(200, map, 4);
                    }
                    case "storage/recording": {
                        // Here the whole body is the destination rather than a nested
                        // "destination" member, which is why the schema for this path is
                        // destinationSchema renamed.
                        RecordingDestination recordingDestination = parseDestination(body);
                        Tasks.await(RecordingStore.runExclusive(store, new RecordingKey(recordingDestination),
                                new ActionHandler2(19, store, recordingDestination)), new ValueSupplier2(1));
                        return okResponse();
                    }
                    case "storage/place/remove": {
                        String removalId = requireId(body);
                        JsonElement confirmElement = body.get("confirm");
                        RemovalResult removal;
                        // Without confirm the handler only reads the folder status as a preview.
                        // With confirm=true it runs FolderRefreshTask with mode 0 on the worker
                        // and waits.
                        if (confirmElement != null ? confirmElement.getAsBoolean() : false) {
                            removal = (RemovalResult) store.worker.submitAndWait(10000L, new FolderRefreshTask(store, removalId, 0));
                        } else {
                            removal = store.getFolderStatus(removalId);
                        }
                        Map map;
                        // Every result is answered with status 200. Only ConfirmState gives
                        // ok=true, RefusedEmpty and GoneAction give ok=false with a code, and any
                        // other result raises FormattedException.
                        if (removal instanceof ConfirmState) {
                            Pair okPair = new Pair("ok", Boolean.TRUE);
                            JsonElement removedElement = body.get("confirm");
                            // "removed" repeats the request's confirm flag, so a preview reply
                            // reports removed=false together with the consequences.
                            Boolean removed = removedElement != null ? removedElement.getAsBoolean() : false;
                            Pair removedPair = new Pair("removed", removed);
                            Iterable consequences = ((ConfirmState) removal).consequences;
                            ArrayList consequenceMaps = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(consequences, 10));
                            for (Marker9 consequence : (Iterable<Marker9>) consequences) {
                                consequenceMaps.add(formatter.formatConsequence(consequence));
                            }
                            map = MapsKt.mapOf(okPair, removedPair, new Pair("consequences", consequenceMaps));
                        } else if (Intrinsics.areEqual(removal, RefusedEmpty.INSTANCE)) {
                            Pair okPair = new Pair("ok", Boolean.FALSE);
                            Pair codePair = new Pair("code", "remove_refused");
                            String error = bridge.getString(R.string.storage_remove_refused);
                            map = MapsKt.mapOf(okPair, codePair, new Pair("error", error));
                        } else {
                            if (!Intrinsics.areEqual(removal, GoneAction.INSTANCE)) {
                                throw new FormattedException(false);
                            }
                            Pair okPair = new Pair("ok", Boolean.FALSE);
                            Pair codePair = new Pair("code", "place_gone");
                            String error = bridge.getString(R.string.storage_place_gone);
                            map = MapsKt.mapOf(okPair, codePair, new Pair("error", error));
                        }
                        return MediaCodecHelper.buildJsonBody(200, map, 4);
                    }
                    default:
                        break;
                }
                // Every write path except "storage" has a case above, so only a non-GET on
                // "storage" reaches this throw.
                throw new IllegalStateException("unsupported_method");
            }
            if (path.equals("storage")) {
                // One overview snapshot is taken, and every section of the reply is built from it.
                Overview overview = store.createQuery();
                StorageState state = overview.state;
                Iterable films = overview.films;
                List volumes = overview.volumes;
                ArrayList rows = overview.sources();
                ArrayList rowMaps = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rows, 10));
                // Each row becomes a map tagged volume, missing, place or lost. A row of any other
                // class raises FormattedException.
                for (Object rowObject : rows) {
                    StorageRow row = (StorageRow) rowObject;
                    Map rowMap;
                    if (row instanceof VolumeRow) {
                        Pair typePair = new Pair("type", "volume");
                        VolumeRow volumeRow = (VolumeRow) row;
                        Pair refPair = new Pair("ref", volumeRow.ref);
                        Volume volume = volumeRow.volume;
                        Pair namePair = new Pair("name", volume.name);
                        Pair freePair = new Pair("free", volume.freeBytes);
                        Map usage = volumeUsageJson(formatter, volumeRow.usage);
                        rowMap = MapsKt.mapOf(typePair, refPair, namePair, freePair, new Pair("usage", usage));
                    } else if (row instanceof MissingVolumeInfo) {
                        Pair typePair = new Pair("type", "missing");
                        MissingVolumeInfo missing = (MissingVolumeInfo) row;
                        Pair refPair = new Pair("ref", missing.ref);
                        Pair namePair = new Pair("name", missing.root);
                        Map usage = volumeUsageJson(formatter, missing.usage);
                        rowMap = MapsKt.mapOf(typePair, refPair, namePair, new Pair("usage", usage));
                    } else if (row instanceof PlaceRecord) {
                        Pair typePair = new Pair("type", "place");
                        PlaceRecord record = (PlaceRecord) row;
                        StoragePlace place = record.place;
                        // The same placeRef value is used as this row's ref and as the
                        // destination's credentialRef, so a later edit of this place can reuse its
                        // stored credentials.
                        Pair refPair = new Pair("ref", RefUtils.placeRef(place.getId()));
                        Pair idPair = new Pair("id", place.getId());
                        Pair namePair = new Pair("name", place.getName());
                        Pair kindPair = new Pair("kind", formatter.formatDestination(place.getDestination()));
                        RecordingDestination placeDestination = place.getDestination();
                        String address;
                        // DOCUMENT places show a name from MiscUtils. All other kinds show the
                        // root shortened with PathShortener.shorten(80, ...).
                        if (placeDestination.getKind() == MediaSourceType.DOCUMENT) {
                            address = MiscUtils.getDestinationName(placeDestination);
                        } else {
                            address = PathShortener.shorten(80, placeDestination.getRoot());
                        }
                        Pair addressPair = new Pair("address", address);
                        JsonObject destinationJson = toDestinationJson(RefUtils.placeRef(place.getId()), place.getDestination());
                        Pair destinationPair = new Pair("destination", destinationJson);
                        Pair usagePair = new Pair("usage", volumeUsageJson(formatter, record.usage));
                        Iterable unfitRoles = record.unfit;
                        ArrayList unfit = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(unfitRoles, 10));
                        for (MediaCategory role : (Iterable<MediaCategory>) unfitRoles) {
                            unfit.add(role.name());
                        }
                        rowMap = MapsKt.mapOf(typePair, refPair, idPair, namePair, kindPair, addressPair, destinationPair, usagePair,
                                new Pair("unfit", unfit));
                    } else {
                        if (!(row instanceof ActionItem)) {
                            throw new FormattedException(false);
                        }
                        Pair typePair = new Pair("type", "lost");
                        ActionItem lost = (ActionItem) row;
                        Pair idPair = new Pair("id", lost.id);
                        rowMap = MapsKt.mapOf(typePair, idPair, new Pair("name", lost.name));
                    }
                    rowMaps.add(rowMap);
                }
                Pair rowsPair = new Pair("rows", rowMaps);
                EnumEntries useRoles = MediaCategory.entries();
                int usesCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(useRoles, 10));
                Map uses = new LinkedHashMap<>(usesCapacity < 16 ? 16 : usesCapacity);
                // There is one entry per MediaCategory, in declaration order, keyed by role name,
                // each with the role's ref, path, folder name and place choices.
                for (Object entry : useRoles) {
                    MediaCategory role = (MediaCategory) entry;
                    RoleState roleState = overview.stateFor(role);
                    String roleName = role.name();
                    Pair refPair = new Pair("ref", roleState.ref);
                    Pair pathPair = new Pair("path", roleState.path);
                    Pair namePair = new Pair("name", formatter.formatFolder(roleState.folder));
                    ArrayList choices = roleState.choices;
                    ArrayList choiceMaps = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(choices, 10));
                    for (Object choiceObject : choices) {
                        PlaceChoice choice = (PlaceChoice) choiceObject;
                        String choiceName = choice.name;
                        Pair choiceRefPair = new Pair("ref", choice.ref);
                        // For a missing choice the name is replaced by the formatter's unavailable
                        // text. That text is built from the address, or from the name when the
                        // address is null, or from null when the name is also empty.
                        if (choice.missing) {
                            String address = choice.address;
                            if (address == null) {
                                if (choiceName.length() == 0) {
                                    choiceName = null;
                                }
                                address = choiceName;
                            }
                            choiceName = formatter.formatUnavailable(address, false);
                        }
                        Pair choiceNamePair = new Pair("name", choiceName);
                        choiceMaps.add(MapsKt.mapOf(choiceRefPair, choiceNamePair, new Pair("current", choice.current)));
                    }
                    uses.put(roleName, MapsKt.mapOf(refPair, pathPair, namePair, new Pair("choices", choiceMaps)));
                }
                Pair usesPair = new Pair("uses", uses);
                EnumEntries describedRoles = MediaCategory.entries();
                int rolesCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(describedRoles, 10));
                // The same capacity floor of 16 as the uses map, here for one description per
                // role.
                Map roles = new LinkedHashMap<>(rolesCapacity >= 16 ? rolesCapacity : 16);
                for (Object entry : describedRoles) {
                    MediaCategory role = (MediaCategory) entry;
                    roles.put(role.name(), formatter.describeRole(role));
                }
                Pair rolesPair = new Pair("roles", roles);
                // Every film folder is listed with its item count and update time. placeId carries
                // film.category.
                ArrayList filmMaps = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(films, 10));
                for (FilmFolder film : (Iterable<FilmFolder>) films) {
                    Pair idPair = new Pair("id", film.folderId);
                    Pair namePair = new Pair("name", film.name);
                    Pair countPair = new Pair("count", film.itemCount);
                    Pair scannedPair = new Pair("scanned", film.updatedAt);
                    filmMaps.add(MapsKt.mapOf(idPair, namePair, countPair, scannedPair, new Pair("placeId", film.category)));
                }
                Pair filmsPair = new Pair("films", filmMaps);
                // Only the ref and name of each place offered for StorageTarget.FILMS are sent.
                ArrayList filmPlaces = overview.placesFor(StorageTarget.FILMS);
                ArrayList filmPlaceMaps = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(filmPlaces, 10));
                for (Object placeObject : filmPlaces) {
                    PlaceChoice choice = (PlaceChoice) placeObject;
                    Pair refPair = new Pair("ref", choice.ref);
                    filmPlaceMaps.add(MapsKt.mapOf(refPair, new Pair("name", choice.name)));
                }
                Pair filmPlacesPair = new Pair("filmPlaces", filmPlaceMaps);
                Iterable grants = overview.grants;
                ArrayList grantMaps = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(grants, 10));
                for (Grant grant : (Iterable<Grant>) grants) {
                    Pair rootPair = new Pair("root", grant.root);
                    grantMaps.add(MapsKt.mapOf(rootPair, new Pair("write", grant.write)));
                }
                Pair grantsPair = new Pair("grants", grantMaps);
                // The RECORDINGS use may be absent, in which case a null ref goes to
                // resolveLocation along with the default location, the volumes and the places. The
                // result is serialized with credentialRef "recording".
                PlaceRef recordingUse = (PlaceRef) state.getUses().get(MediaCategory.RECORDINGS);
                JsonObject recordingJson = toDestinationJson("recording", MediaUtils.resolveLocation(
                        recordingUse != null ? recordingUse.getRef() : null,
                        overview.recordingsDefault,
                        volumes,
                        state.getPlaces()));
                Pair recordingPair = new Pair("recording", recordingJson);
                ArrayList folderMaps = new ArrayList<>();
                // Only films with a source destination appear under "folders". Each destination
                // gets credentialRef "folder:" plus the folder id, so the id "f1" gives
                // "folder:f1".
                for (FilmFolder film : (Iterable<FilmFolder>) films) {
                    RecordingDestination source = film.source;
                    Map folderMap;
                    if (source != null) {
                        Pair idPair = new Pair("id", film.folderId);
                        Pair namePair = new Pair("name", film.name);
                        Pair destinationPair = new Pair("destination", toDestinationJson("folder:" + film.folderId, source));
                        Pair countPair = new Pair("count", film.itemCount);
                        folderMap = MapsKt.mapOf(idPair, namePair, destinationPair, countPair, new Pair("scanned", film.updatedAt));
                    } else {
                        folderMap = null;
                    }
                    if (folderMap != null) {
                        folderMaps.add(folderMap);
                    }
                }
                Pair foldersPair = new Pair("folders", folderMaps);
                ArrayList volumeMaps = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(volumes, 10));
                for (Volume volume : (List<Volume>) volumes) {
                    Pair namePair = new Pair("name", volume.name);
                    volumeMaps.add(MapsKt.mapOf(namePair, new Pair("root", volume.root)));
                }
                Pair volumesPair = new Pair("volumes", volumeMaps);
                // When buildLogo returns null, the "logo" member is given a null map rather than
                // being left out.
                LogoFolder logo = MediaUtils.buildLogo(state, volumes);
                Map logoMap;
                if (logo != null) {
                    StorageFolder logoFolder = logo.getFolder();
                    Pair labelPair = new Pair("label", logo.getLabel());
                    Pair destinationPair = new Pair("destination", toDestinationJson("logo", logoFolder.getDestination()));
                    logoMap = MapsKt.mapOf(labelPair, destinationPair, new Pair("path", logoFolder.getPath()));
                } else {
                    logoMap = null;
                }
                // The reply always carries these ten members, in this order, with status 200.
                Map response = MapsKt.mapOf(rowsPair, usesPair, rolesPair, filmsPair, filmPlacesPair, grantsPair, recordingPair,
                        foldersPair, volumesPair, new Pair("logo", logoMap));
                return MediaCodecHelper.buildJsonBody(200, response, 4);
            }
        }
        // Returned for paths outside storagePaths and for GETs on any path other than "storage".
        return null;
    }

    /**
     * The shared success reply: status 200 with body {"ok": true}, passing the same final argument
     * of 4 as every other buildJsonBody call here.
     */
    public final HttpResponse okResponse() {
        Map map = MapsKt.mapOf(new Pair("ok", Boolean.TRUE));
        return MediaCodecHelper.buildJsonBody(200, map, 4);
    }
}
