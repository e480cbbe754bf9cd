package app.core;

/**
 * Play services' listener registration (the listener holder, the features it needs and whether
 * it is registered automatically), as it stood in SessionStore3: a copy of the library's code that
 * stays out of the build with the other Play services copies.
 */
public final class ListenerRegistration {
    public final Object first;
    public Object second;
    public final Object third;
    public boolean flag;

    public ListenerRegistration(BillingOwner third, BillingClientConfig first, AppVersion[] second, boolean flag) {
        this.third = third;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }
}
