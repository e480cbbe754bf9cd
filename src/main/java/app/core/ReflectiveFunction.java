package app.core;

import kotlin.jvm.internal.Intrinsics;

import app.core.NoReceiver;
import app.core.CallableReferenceBase;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.Function;

/**
 * Two references are equal when name, signature, flags, arity, receiver and getOwner() all match.
 */
public abstract class ReflectiveFunction extends CallableReferenceBase implements Countable3, FunctionDelegate, Function {
    public final int kind;
    public final int flags;

    public ReflectiveFunction(int arity, @Nullable Class owner, String name, String alternate, int flags) {
        this(arity, NoReceiver.INSTANCE, owner, name, alternate, flags, 0);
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
            if (this.name.equals(that.name)) {
                if (this.signature.equals(that.signature)) {
                    if (this.flags == that.flags) {
                        if (this.kind == that.kind) {
                            if (Intrinsics.areEqual(this.receiver, that.receiver)) {
                                if (Intrinsics.areEqual(this.getOwner(), that.getOwner())) return true;
                            }
                        }
                    }
                }
            }

            return false;
        } else if (other instanceof FunctionDelegate) {
            FunctionDelegate reflected = this.reflected;
            if (reflected == null) {
                this.createMetadata();
                this.reflected = this;
                reflected = this;
            }
            return other.equals(reflected);
        }

        return false;
    }

    /**
     * Uses only getOwner(), name and signature, a subset of the fields equals checks, so equal references hash
     * equally. A null getOwner() contributes 0.
     */
    @Override
    public final int hashCode() {
        int result = this.getOwner() == null ? 0 : this.getOwner().hashCode();
        result = result * 31 + this.name.hashCode();
        result = result * 31 + this.signature.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        // reflected is filled lazily with this on first use. createMetadata returns this, so the fallback
        // text follows. For example, name "foo" gives "function foo (Kotlin reflection is not
        // available)". "<init>" is the JVM name for a constructor.
        FunctionDelegate reflected = this.reflected;
        if (reflected == null) {
            this.createMetadata();
            this.reflected = this;
            reflected = this;
        }
        if (reflected != this) return reflected.toString();
        String name = this.name;
        if (!"<init>".equals(name)) return "function " + name + " (Kotlin reflection is not available)";
        return "constructor (Kotlin reflection is not available)";
    }
}
