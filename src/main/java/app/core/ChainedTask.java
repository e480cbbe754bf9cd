/*
 * Deferred task whose call runs the action chosen by taskId and always returns Unit. Only id 0 has
 * an action; other ids do nothing.
 */
package app.core;

import kotlin.Pair;
import kotlin.Unit;

public final class ChainedTask implements ResultTask {
    public final int taskId;
    public final Object first;
    public final Object second;
    public final int argument;

    public ChainedTask(Object first, Object second, int argument, int taskId) {

        this.taskId = taskId;
        this.first = first;
        this.second = second;
        this.argument = argument;
    }

    @Override
    public final Object call() {

        Unit unit = Unit.INSTANCE;
        int arg = this.argument;
        Object second = this.second;
        Object first = this.first;

        switch (this.taskId) {
            case 0:
                SettingsPage page = (SettingsPage) first;
                String subtitleLeader = (String) second;
                // Stores the int argument under the key passed as second and sets
                // subtitle_embedded to false in the same update. It then refreshes the page with
                // true.
                Integer dialect = arg;

                Pair option = new Pair(subtitleLeader, dialect);
                page.putAll(option, new Pair("subtitle_embedded", Boolean.FALSE));
                page.refresh(true);
                break;
        }

        return unit;
    }

}
