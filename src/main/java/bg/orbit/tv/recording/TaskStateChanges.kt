package bg.orbit.tv.recording

import app.core.ItemStatus
import app.core.TvTask

/** The task with a new state and error, everything else kept. */
fun TvTask.copy(state: ItemStatus = getState(), error: String = getError()): TvTask =
    TvTask.copy(this, null, null, 0L, 0L, state, 0L, null, error, null, null, null, 0x7DBF)
