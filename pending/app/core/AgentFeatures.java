package app.core;

import java.util.Set;

public abstract class AgentFeatures {
   /**
    * All three keys start with agent_, the prefix that settings changes check for.
    */
   public static final Set agentFeatures = ArrayHelpers.setOf(new String[]{"agent_control", "agent_settings", "agent_habits"});
}
