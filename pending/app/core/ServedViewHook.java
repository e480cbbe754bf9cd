/*
 * Provides two shared zero-argument tasks told apart by kind: kind 0 returns a random id, and kind
 * 1 builds an InputMethodAccess from private InputMethodManager fields reached by reflection.
 */
package app.core;

import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public final class ServedViewHook extends BaseCallback implements ResultTask {

    public static final ServedViewHook ID_GENERATOR = new ServedViewHook(0, 0);

    public static final ServedViewHook SERVED_VIEW_HOOK = new ServedViewHook(0, 1);
    public final int kind;

    public ServedViewHook(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object call() {
        switch (kind) {
            // nextInt(2147418112) yields 0..2147418111, so adding 65536 gives 65536..2147483647,
            // whose top is exactly Integer.MAX_VALUE with no overflow.
            case 0:
                // random id of at least 65536
                return RandomSource.implementation.getRandom().nextInt(2147418112) + 65536;
            default:
                InputMethodAccess access;
                // All three fields must exist; NoSuchFieldException on any of them falls back to
                // NullInputMethodAccess.
                try {
                    Field declaredField = InputMethodManager.class.getDeclaredField("mServedView");
                    declaredField.setAccessible(true);
                    Field declaredField2 = InputMethodManager.class.getDeclaredField("mNextServedView");
                    declaredField2.setAccessible(true);
                    Field declaredField3 = InputMethodManager.class.getDeclaredField("mH");
                    declaredField3.setAccessible(true);
                    access = new ReflectionInputMethodAccess(declaredField3, declaredField, declaredField2);
                } catch (NoSuchFieldException unused) {
                    access = NullInputMethodAccess.INSTANCE;
                }
                return access;
        }
    }
}
