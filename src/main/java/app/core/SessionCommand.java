package app.core;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.Objects;
import app.core.ImmutableList;
import com.google.common.base.Preconditions;

/**
 * A command that is given either by a predefined command code or, as a custom command, by an
 * action with extras.
 */
public final class SessionCommand {

    /**
     * Command code for the custom command which is defined by {@link #customAction}.
     */
    public static final int COMMAND_CODE_CUSTOM = 0;

    /**
     * Rating command code; it is not zero, so it can be passed to the int constructor.
     */
    public static final int COMMAND_CODE_SESSION_SET_RATING = 40010;

    public static final ImmutableList KEY_COMMAND_CODE = ImmutableList.of(COMMAND_CODE_SESSION_SET_RATING);

    public static final ImmutableList COMMAND_CODES;

    static {
        Object[] codes = {50000, 50001, 50002, 50003, 50004, 50005, 50006};
        // The count 7 given here must match the length of codes.
        ArrayChecks.checkElementsNotNull(7, codes);
        COMMAND_CODES = ImmutableList.construct(7, codes);
    }

    /**
     * Command code for this command.
     */
    public final int commandCode;

    /**
     * Custom action for this command. It is empty unless the command code is
     * {@link #COMMAND_CODE_CUSTOM}.
     */
    public final String customAction;

    /**
     * Extras of a custom command; empty otherwise.
     */
    public final Bundle customExtras;

    /**
     * Creates an instance with the given command code that is not {@link #COMMAND_CODE_CUSTOM}.
     *
     * @param commandCode The command code.
     */
    public SessionCommand(int commandCode) {
        // Zero marks a custom command, whose action and extras only the other constructor sets.
        Preconditions.checkArgument(commandCode != COMMAND_CODE_CUSTOM, "commandCode shouldn't be COMMAND_CODE_CUSTOM");
        this.commandCode = commandCode;
        this.customAction = "";
        this.customExtras = Bundle.EMPTY;
    }

    /**
     * Creates a custom command with a custom action and extra.
     *
     * @param action The action string.
     * @param extras The extra bundle.
     */
    public SessionCommand(String action, Bundle extras) {
        this.commandCode = COMMAND_CODE_CUSTOM;
        this.customAction = Objects.requireNonNull(action);
        // The extras are copied into a new Bundle, so later changes to the caller's bundle do not
        // reach this command.
        this.customExtras = new Bundle(Objects.requireNonNull(extras));
    }

    /**
     * Keys are base-36 strings of 0, 1 and 2, i.e. "0", "1" and "2".
     */
    public static final String FIELD_COMMAND_CODE = Integer.toString(0, 36);
    public static final String FIELD_CUSTOM_ACTION = Integer.toString(1, 36);
    public static final String FIELD_CUSTOM_EXTRAS = Integer.toString(2, 36);

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(FIELD_COMMAND_CODE, commandCode);
        bundle.putString(FIELD_CUSTOM_ACTION, customAction);
        bundle.putBundle(FIELD_CUSTOM_EXTRAS, customExtras);
        return bundle;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SessionCommand)) {
            return false;
        }
        SessionCommand other = (SessionCommand) obj;
        // Extras are not compared: two custom commands with the same action but different extras
        // are equal.
        return commandCode == other.commandCode && TextUtils.equals(customAction, other.customAction);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares.
        return Objects.hash(customAction, commandCode);
    }
}
