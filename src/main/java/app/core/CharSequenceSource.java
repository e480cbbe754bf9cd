package app.core;

import kotlin.sequences.Sequence;

/**
 * A lazily evaluated sequence of values (Kotlin's Sequence), as the app's own sequence types
 * implement it.
 */
public interface CharSequenceSource extends Sequence {
}
