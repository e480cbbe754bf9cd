package app.core;

import java.util.LinkedHashMap;
import java.util.concurrent.Executor;

/**
 * Runs keyed background tasks: asking again for a key whose task has not ended returns that task
 * instead of starting another. A task queued with a deadline expires when it waits over a minute.
 */
public final class Request {
    public final String name;
    public final ResultTask clock;
    public final Object lock = new Object();
    public final LinkedHashMap tasks = new LinkedHashMap();

    public Request(String name, ResultTask clock) {
        this.name = name;
        this.clock = clock;
    }

    /**
     * Queues work for key on executor, or returns the task already running for it. cancelCheck
     * lets the caller stop the work too; onFinish runs once when the task ends. mask only marks
     * which arguments the caller left at their defaults.
     */
    public static PlaybackEnded execute(Request gate, Object key, Executor executor, boolean hasDeadline, ResultTask cancelCheck, ResultTask onFinish, Converter work, int mask) {
        ProgressReporter task;
        synchronized (gate.lock) {
            ProgressReporter running = (ProgressReporter) gate.tasks.get(key);
            if (running != null) {
                return running;
            }
            task = new ProgressReporter(gate, key, work, hasDeadline, ((Number) gate.clock.call()).longValue(), cancelCheck, onFinish);
            gate.tasks.put(key, task);
        }
        executor.execute(new TaskRunner2(29, task));
        return task;
    }

    @Override
    public String toString() {
        return "Request(" + name + ")";
    }
}
