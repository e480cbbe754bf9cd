/*
 * Callback that receives updated subtitle cues together with their style and sizing values.
 */
package app.core;

import java.util.List;

public interface CueListener {
    void onCuesUpdated(List cues, SubtitleStyle style, float size, int sizeType, float fraction);

}
