/*
 * State marker with no data whose text form is "Failed".
 */
package app.core;

public class FailedState {
    @Override
    public String toString() {
        return "Failed";
    }
}
