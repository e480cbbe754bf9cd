package app.core;

/** What a multiview picker reports: where its listing stands now, and the item picked. */
public interface SelectionListener {
    void onChanged(MultiviewCursor cursor);

    void onChoice(MultiviewChoice choice);
}
