/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding, taking the key and IV
 * from KeyManager. The one-shot encrypt and decrypt methods build a fresh Cipher on each call; on
 * any failure they clear the key store, broadcast a sign-in intent and return null. For streaming,
 * call init first, then update as often as needed, then doFinal, all on the shared mCipher.
 */
package com.lge.emp;

import android.content.Context;
import android.content.Intent;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

class Crypto {
    private static final String TAG = "Crypto";

    public static final int ENCRYPT_MODE = Cipher.ENCRYPT_MODE;
    public static final int DECRYPT_MODE = Cipher.DECRYPT_MODE;
    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = ALGORITHM + "/CBC/PKCS5Padding";
    private Context mContext;
    /**
     * Shared by init, update and doFinal only; it stays null if getInstance fails in the
     * constructor.
     */
    private Cipher mCipher;

    public Crypto(final Context context) {
        // Runs first so that KeyManager already has a context when getKey and getIv are called
        // later.
        KeyManager.setContext(context);
        mContext = context;
        try {
            mCipher = Cipher.getInstance(TRANSFORMATION);
        } catch (Exception e) {
            EmpLog.e(TAG, e.getMessage() + " exception is thrown");
        }
    }

    public byte[] encrypt(final byte[] inData, int offset, int len) {
        return crypt(inData, offset, len, ENCRYPT_MODE);
    }

    public byte[] encrypt(final byte[] inData) {
        // Reads inData.length, so a null array throws NullPointerException before any cipher work.
        return encrypt(inData, 0, inData.length);
    }

    public byte[] decrypt(final byte[] inData, int offset, int len) {
        return crypt(inData, offset, len, DECRYPT_MODE);
    }

    public byte[] decrypt(final byte[] inData) {
        return decrypt(inData, 0, inData.length);
    }

    private byte[] crypt(final byte[] inData, int offset, int len, int opmode) {
        byte[] cryptedData = null;
        try {
            SecretKey key = KeyManager.getKey();
            IvParameterSpec iv = KeyManager.getIv();
            // Uses a new Cipher instead of mCipher, so one-shot calls do not disturb a streaming
            // sequence that is in progress.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(opmode, key, iv);
            cryptedData = cipher.doFinal(inData, offset, len);
        } catch (Exception e) {
            EmpLog.e(TAG, e.getMessage() + " exception is thrown");
            // Any exception clears the stored key, sends a broadcast to a single target package,
            // and lets the method return null, so callers must check for null.
            KeyManager.clearKeyStore();
            Intent intent = new Intent("com.lge.bioitplatform.action.sync_result_emp_need_sign_in");
            intent.setPackage("com.lge.lifetracker");
            intent.putExtra("sync_data", -1);
            intent.putExtra("sync_option", 1);
            intent.putExtra("sync_account", 3);
            mContext.sendBroadcast(intent);
            e.printStackTrace();
        }
        return cryptedData;
    }

    /**
     * Must run before update or doFinal. It wraps any key or IV error in an IllegalStateException
     * instead of returning quietly as crypt does.
     */
    public void init(final int opmode) {
        try {
            SecretKey key = KeyManager.getKey();
            IvParameterSpec iv = KeyManager.getIv();
            mCipher.init(opmode, key, iv);
        } catch (Exception e) {
            EmpLog.e(TAG, e.getMessage() + " exception is thrown");
            throw new IllegalStateException(e);
        }
    }

    public final byte[] update(final byte[] inData) {
        return mCipher.update(inData);
    }

    public final byte[] update(final byte[] inData, int offset, int len) {
        return mCipher.update(inData, offset, len);
    }

    /**
     * Returns null on failure instead of throwing, and it does not clear keys or broadcast.
     */
    public final byte[] doFinal() {
        byte[] cryptedData = null;
        try {
            cryptedData = mCipher.doFinal();
        } catch (Exception e) {
            EmpLog.e(TAG, e.getMessage() + " exception is thrown");
        }
        return cryptedData;
    }
}
