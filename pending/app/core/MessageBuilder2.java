/*
 * Holds a message under construction, starting from a j(4) instance of the default message. While
 * the message's h() reports true, buildPartial finishes it by running the tS0 schema's c on it and
 * then calling e. While h() reports false, ensureMutable swaps in a fresh j(4) copy with the
 * current message merged into it. build adds a pR0.i check on top of buildPartial.
 */
package app.core;

import app.core.RS0;
import app.core.pR0;
import app.core.tS0;

public abstract class MessageBuilder2 implements Cloneable {
    public pR0 message;
    public final pR0 defaultInstance;

    public MessageBuilder2(pR0 defaultInstance) {
        this.defaultInstance = defaultInstance;
        // A default instance whose h() is true is refused, so every builder starts from a default
        // whose h() is false.
        if (defaultInstance.h()) {
            throw new IllegalArgumentException("Default instance must be immutable.");
        } else {
            this.message = (pR0) defaultInstance.j(4);
        }
    }

    public final pR0 build() {
        pR0 result = this.buildPartial();
        result.getClass();
        // pR0.i decides whether the result is accepted. When it returns false, build throws RS0
        // instead of returning the message.
        if (pR0.i(result, true)) {
            return result;
        } else {
            throw new RS0();
        }
    }

    public final pR0 buildPartial() {
        if (!this.message.h()) {
            return this.message;
        } else {
            pR0 current = this.message;
            current.getClass();
            tS0.b.a(current.getClass()).c(current);
            current.e();
            return this.message;
        }
    }

    public final void ensureMutable() {
        if (!this.message.h()) {
            pR0 copy = (pR0) this.defaultInstance.j(4);
            pR0 current = this.message;
            tS0.b.a(copy.getClass()).d(copy, current);
            this.message = copy;
        }
    }

    @Override
    public final Object clone() {
        // The clone comes from the default instance's j(5) and takes this builder's buildPartial
        // result, so both builders refer to the same message object.
        MessageBuilder2 builder = (MessageBuilder2) this.defaultInstance.j(5);
        builder.message = this.buildPartial();
        return builder;
    }
}
