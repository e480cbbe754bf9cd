package app.core;

/** The verdict of a PIN check: accepted, rejected, or wait (the back-off after wrong PINs). */
public abstract class VerifyErrorCode {
}
