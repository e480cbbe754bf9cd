package app.core;

/**
 * Where focus sits on the personal list screen: the section tabs, the load-more button, the retry
 * button or the content.
 */
public enum ViewHolderModel {
    TABS,
    MORE,
    RETRY,
    CONTENT
}
