package app.core;

/**
 * What a recording or reminder action hands back to the screen that started it.
 */
public interface ActionResult {
}
