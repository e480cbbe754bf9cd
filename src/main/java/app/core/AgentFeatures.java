/*
 * Holds, statically, the fixed set of three agent_ setting keys.
 */
package app.core;

import java.util.Set;
import kotlin.collections.SetsKt;

public abstract class AgentFeatures {
   public static final Set agentFeatures = SetsKt.setOf(new String[]{"agent_control", "agent_settings", "agent_habits"});
}
