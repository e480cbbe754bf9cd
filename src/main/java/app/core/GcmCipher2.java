package app.core;

import java.io.IOException;

import javax.crypto.spec.GCMParameterSpec;

/**
 * Every method takes a type that selects the mode. Per GCM, AAD must be added before data is
 * processed.
 */
public interface GcmCipher2 {
     /**
      * Initializes the cipher for the given mode with a key and GCM parameters.
      */
     void init(int type, byte[] key, GCMParameterSpec spec) throws CryptoException;

    /**
     * Adds authenticated data for the given mode.
     */
    void addAad(int type, byte[] additionalAuthenticatedData) throws IOException;

     byte[] decrypt(int type, byte[] input) throws CryptoException, IOException;

     byte[] encrypt(int type, byte[] input) throws IOException;
}
