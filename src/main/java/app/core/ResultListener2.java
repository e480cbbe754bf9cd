/*
 * Callback given a result Bundle along with its request and result keys.
 */
package app.core;

import android.os.Bundle;

public interface ResultListener2 {
    void onResult(String requestKey, String resultKey, Bundle result);
}
