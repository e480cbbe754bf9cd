/*
 * Adapts an AeadCipher to the GcmCipher2 interface. init turns a raw key and a GCMParameterSpec
 * into the delegate's parameter bundle, and addAad forwards associated data. encrypt and decrypt
 * each allocate an output array and run the delegate over the input. All cipher state lives in the
 * delegate, not in this wrapper.
 */
package app.core;

import java.io.IOException;

import javax.crypto.spec.GCMParameterSpec;

public final class GcmCipher implements GcmCipher2 {
    public final int variant;
    public final AeadCipher delegate;

    public GcmCipher(AeadCipher cipher, int variant) {
        this.variant = variant;
        this.delegate = cipher;
    }

    @Override
    public void addAad(int i, byte[] input) throws IOException {
        this.delegate.processAad(i, input);
    }

    @Override
    public byte[] decrypt(int i, byte[] input) throws IOException, CryptoException {
        AeadCipher cipher = this.delegate;
        // Output is sized by getOutputSize so that doFinal can write after the bytes processBytes
        // returned. A CipherTextException from doFinal is rethrown as CryptoException, so callers
        // see one checked failure type.
        byte[] output = new byte[cipher.getOutputSize(i)];
        int written = cipher.processBytes(i, input, output);
        try {
            cipher.doFinal(written, output);
            return output;
        } catch (CipherTextException e) {
            throw new CryptoException(e);
        }
    }

    @Override
    public byte[] encrypt(int i, byte[] input) throws IOException {
        AeadCipher cipher = this.delegate;
        byte[] output = new byte[cipher.getUpdateOutputSize(i)];
        cipher.processBytes(i, input, output);
        return output;
    }

    @Override
    public void init(int i, byte[] key, GCMParameterSpec spec) {
        ByteBundle parameters;
        // The delegate's boolean mode flag is true only when i is 1; any other value passes false.
        boolean z = i == 1;
        switch (this.variant) {
            case 0:
                // The tag length comes from getTLen in bits and the IV from getIV, alongside the
                // key wrapped in CipherKey.
                parameters = new ByteBundle(new CipherKey(key), spec.getTLen(), spec.getIV());
                break;
            default:
                parameters = new ByteBundle(new CipherKey(key), spec.getTLen(), spec.getIV());
                break;
        }
        this.delegate.init(z, parameters);
    }
}
