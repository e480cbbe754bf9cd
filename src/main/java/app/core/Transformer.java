/*
 * Single-method interface that produces a result from a value mapper and a child job.
 */
package app.core;

public interface Transformer {
    Object transform(ValueMapper valueMapper, ChildJob childJob);
}
