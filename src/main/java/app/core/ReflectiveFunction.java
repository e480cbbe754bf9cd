package app.core;

import kotlin.jvm.internal.Intrinsics;

import app.core.NoReceiver;
import app.core.CallableReferenceBase;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.Function;

/**
 * Two references are equal when D, E, flags, arity, B and e() all match.
 */
public abstract class ReflectiveFunction extends CallableReferenceBase implements Countable3, FunctionDelegate, Function {
    public final int kind;
    public final int flags;

    public ReflectiveFunction(int arity, @Nullable Class owner, String name, String alternate, int flags) {
        this(arity, NoReceiver.A, owner, name, alternate, flags, 0);
    }

    public ReflectiveFunction(int arity, Object receiver, Class owner, String name, String alternate, int flags, int delegate) {
        // Only bit 1 of the flags argument reaches the superclass, as a boolean.
        super(receiver, owner, name, alternate, (flags & 1) == 1);
        this.kind = arity;
        this.flags = flags;
    }

    @Override
    public final int getCount() {
        return this.kind;
    }

    // Without reflection support the reference stands for itself
    @NotNull
    @Override
    public final FunctionDelegate createMetadata() {
        return this;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (other == this) return true;
        if (other instanceof ReflectiveFunction) {
            ReflectiveFunction that = (ReflectiveFunction) other;
            if (this.D.equals(that.D)) {
                if (this.E.equals(that.E)) {
                    if (this.flags == that.flags) {
                        if (this.kind == that.kind) {
                            if (Intrinsics.areEqual(this.B, that.B)) {
                                if (Intrinsics.areEqual(this.e(), that.e())) return true;
                            }
                        }
                    }
                }
            }

            return false;
        } else if (other instanceof FunctionDelegate) {
            FunctionDelegate reflected = this.A;
            if (reflected == null) {
                this.createMetadata();
                this.A = this;
                reflected = this;
            }
            return other.equals(reflected);
        }

        return false;
    }

    /**
     * Uses only e(), D and E, a subset of the fields equals checks, so equal references hash
     * equally. A null e() contributes 0.
     */
    @Override
    public final int hashCode() {
        int result = this.e() == null ? 0 : this.e().hashCode();
        result = result * 31 + this.D.hashCode();
        result = result * 31 + this.E.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        // A is filled lazily with this on first use. createMetadata returns this, so the fallback
        // text follows. For example, D "foo" gives "function foo (Kotlin reflection is not
        // available)". "<init>" is the JVM name for a constructor.
        FunctionDelegate reflected = this.A;
        if (reflected == null) {
            this.createMetadata();
            this.A = this;
            reflected = this;
        }
        if (reflected != this) return reflected.toString();
        String name = this.D;
        if (!"<init>".equals(name)) return "function " + name + " (Kotlin reflection is not available)";
        return "constructor (Kotlin reflection is not available)";
    }
}
