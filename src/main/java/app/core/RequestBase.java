package app.core;

/**
 * What preparing an MCP request decided: answer at once (DirectResponse), wait for the same
 * request already running (AwaitingRequest), or run it (AdmittedRequest).
 */
public abstract class RequestBase {
}
