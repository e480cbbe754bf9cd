/*
 * Supports a step-by-step source setup form. buildSteps lists the stages for a server type.
 * findInvalidField checks the values belonging to one stage and returns the first bad field key,
 * or null. errorMessageFor maps that key to a string resource, and stepForField maps a key back to
 * the stage that edits it. Form values are read trimmed, and a missing value reads as empty.
 */
package app.core;

import java.util.List;
import kotlin.NoWhenBranchMatchedException;
import bg.orbit.tv.R;

import java.util.LinkedHashMap;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.collections.ArraysKt;

public abstract class SourceFormValidator {
    /**
     * For non-M3U types, stepForField routes these keys to the IDENTITY stage.
     */
    public static final Set<String> sensitiveKeys = ArraysKt.toSet(new String[]{"username", "password", "mac", "serial", "model", "deviceId", "deviceId2", "debugKey"});

    /**
     * Example: M3U with the type not locked gives TYPE, ADDRESS, NAME, DONE. Locked XTREAM gives
     * ADDRESS, IDENTITY, NAME, DONE.
     */
    public static List<ParseStage> buildSteps(ServerType kind, boolean typeLocked) {
        Intrinsics.checkNotNullParameter(kind, "kind");
        ListBuilder steps = (ListBuilder) CollectionsKt.createListBuilder();
        if (!typeLocked) {
            steps.add(ParseStage.TYPE);
        }
        steps.add(ParseStage.ADDRESS);
        if (kind != ServerType.M3U) {
            steps.add(ParseStage.IDENTITY);
        }
        steps.add(ParseStage.NAME);
        steps.add(ParseStage.DONE);
        return (List<ParseStage>) CollectionsKt.build(steps);
    }

    /**
     * Checks run in a fixed order inside a stage, so only the first failing key is returned. TYPE
     * and DONE never fail.
     */
    public static String findInvalidField(ServerType kind, ParseStage stage, LinkedHashMap<String, String> form) {
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(stage, "stage");
        switch (stage) {
            case ADDRESS:
                if (!ErrorKeys.isValidUrl(getTrimmedValue(form, "address"))) {
                    return "address";
                }
                break;
            case IDENTITY:
                String mac = getTrimmedValue(form, "mac");
                // A MAC given without a user name signs in by MAC alone.
                boolean macless = mac.length() > 0 && getTrimmedValue(form, "username").length() == 0;
                ServerType xtream = ServerType.XTREAM;
                // Since macless needs an empty username, this triggers when both username and MAC
                // are empty for XTREAM.
                if (kind == xtream && !macless && getTrimmedValue(form, "username").length() == 0) {
                    return "username";
                }
                if (kind == xtream && !macless) {
                    // The password is read untrimmed, so a value made only of spaces passes.
                    CharSequence sequence = (CharSequence) form.get("password");
                    if (sequence == null || sequence.length() == 0) {
                        return "password";
                    }
                }
                // The MAC is validated for STALKER even when empty, and for any type once a MAC is
                // entered. Example: XTREAM with username, password and no MAC stops here with no
                // error.
                if (kind != ServerType.STALKER && !macless && mac.length() <= 0) {
                    break;
                }
                if (AppUtils2.isMacAddress(mac)) {
                    break;
                }
                return "mac";
            case NAME:
                // The EPG url is optional and is checked only when non-empty.
                if (getTrimmedValue(form, "epg").length() > 0 && !ErrorKeys.isValidUrl(getTrimmedValue(form, "epg"))) {
                    return "epg";
                }
                break;
            case TYPE:
            case DONE:
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return null;
    }

    public static final String getTrimmedValue(LinkedHashMap form, String key) {
        String value = (String) form.get(key);
        String trimmed;
        if (value != null) {
            trimmed = StringsKt.trim(value).toString();
        } else {
            trimmed = null;
        }
        return trimmed == null ? "" : trimmed;
    }

    public static int errorMessageFor(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // The cases match each key's String hash and then confirm with equals. Every other key,
        // including address and epg, gets form_http_address.
        switch (key.hashCode()) {
            case -265713450:
                if (key.equals("username")) {
                    return R.string.form_required;
                }
                break;
            case 107855:
                if (key.equals("mac")) {
                    return R.string.wizard_mac_invalid;
                }
                break;
            case 1216985755:
                if (key.equals("password")) {
                    return R.string.form_required;
                }
                break;
        }
        return R.string.form_http_address;
    }

    public static ParseStage stepForField(String key, ServerType kind) {
        Intrinsics.checkNotNullParameter(kind, "kind");
        if (key.equals("address")) {
            return ParseStage.ADDRESS;
        }
        // Key must not be null, since equals is called on it. Under M3U every key except address
        // belongs to NAME.
        return kind == ServerType.M3U ? ParseStage.NAME : sensitiveKeys.contains(key) ? ParseStage.IDENTITY : ParseStage.NAME;
    }
}
