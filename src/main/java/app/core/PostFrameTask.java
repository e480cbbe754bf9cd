/*
 * Reports a catalog selection to the screen's listener a frame late, and only while the generation
 * it was created with is current. The first run re-posts itself on the grid; the second clears
 * pendingSelection and passes the selected item on.
 */
package app.core;

public final class PostFrameTask implements Runnable {

    public final int generation;

    public final CatalogScreen screen;

    public int attempts;

    public PostFrameTask(int i, CatalogScreen catalogScreen) {
        this.generation = i;
        this.screen = catalogScreen;
    }

    @Override
    public final void run() {
        CatalogScreen catalogScreen = this.screen;
        int current = catalogScreen.selectionGeneration;
        if (this.generation == current && catalogScreen.isActive() && !catalogScreen.destroyed) {
            // Wait one more animation frame before reporting the selection
            if (this.attempts++ == 0) {
                catalogScreen.gridView.postOnAnimation(this);
                return;
            }
            catalogScreen.pendingSelection = null;
            CatalogItem selectedItem = catalogScreen.selectedItem();
            if (selectedItem != null) {
                catalogScreen.selectionListener.convert(selectedItem);
                return;
            }
        } else if (catalogScreen.pendingSelection == this) {
            catalogScreen.pendingSelection = null;
        }
    }
}
