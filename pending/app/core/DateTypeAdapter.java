/*
 * Date adapter that hands its class filter to the base type and makes no change to the dates it
 * normalizes.
 */
package app.core;

import java.util.Date;

public final class DateTypeAdapter extends TypeAdapterBase {

    public DateTypeAdapter(Class<?> filter) {
        super(filter);
    }

    /** Returns the date unchanged. */
    @Override
    public Date normalize(Date date) {
        return date;
    }
}
