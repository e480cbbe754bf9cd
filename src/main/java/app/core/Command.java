package app.core;

/**
 * What an agent call needs before it may run: the agent switched on, a screen session, control,
 * a permission, a lease, no viewer at the remote, or access to a medium. AgentController.allow
 * checks each kind.
 */
public abstract class Command {
}
