/*
 * A protobuf-style message with a bit field, two kQ0 values and an int of flags. A single default
 * instance is built and registered with pR0.f when the class loads. j returns the objects that pR0
 * asks for by number.
 */
package app.core;

import app.core.AS0;
import app.core.dQ0;
import app.core.kQ0;
import app.core.mQ0;
import app.core.pR0;

public final class ProtoMessage5 extends pR0
{
    private static final ProtoMessage5 DEFAULT_INSTANCE;
    private int bitField0_;
    private kQ0 leftValue_;
    private kQ0 rightValue_;
    private int flags_;


    @Override
    public final Object j(int method)
    {
        // The switch is on method minus one, so method 1 gives the byte 1, 3 an AS0, 4 a new
        // instance, 5 a dQ0 over the default and 6 the default itself; 2 and any other value throw
        // NullPointerException through throw null.
        switch (method - 1)
        {
            case 3:
                return new ProtoMessage5();
            case 4:
                return new dQ0(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 2:
                Object[] objArr = {"", "", "", "", mQ0.b};
                ProtoMessage5 defaultInstance = DEFAULT_INSTANCE;
                return new AS0(defaultInstance, "", objArr);
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
        }
    }

    static
    {
        // The default must be assigned before pR0.f registers it, because j returns it for method
        // 6.
        ProtoMessage5 defaultInstance = new ProtoMessage5();
        DEFAULT_INSTANCE = defaultInstance;
        pR0.f(ProtoMessage5.class, defaultInstance);
    }
}
