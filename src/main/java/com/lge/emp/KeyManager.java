/*
 * Keeps one AES key per app in a password-protected KeyStore file in app-private storage, and
 * derives an IV, with both tied to the device identifier. getKey loads the key from that file or,
 * when the file or its entry is missing, generates a new 256-bit key and writes a fresh store. The
 * store password is a SHA-256 digest and the IV an MD5 digest of the same device id. setContext
 * must be called first, since every path reads the static context.
 */
package com.lge.emp;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * KeyManager
 *
 */
class KeyManager {

	private static final int KEY_LENGTH = 256;

	private static IvParameterSpec mIvSpec;
	private static SecretKey mKey;
	/**
	 * Set by setContext and read by the other methods for system services, file access and the app
	 * uid.
	 */
	private static Context mContext;

	protected static void setContext(Context context) {
		mContext = context;
	}

	private static SecretKey generateKey() throws NoSuchAlgorithmException, KeyStoreException, CertificateException, IOException {
		SecureRandom secureRandom = new SecureRandom();
		KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
		keyGenerator.init(KEY_LENGTH, secureRandom);
		mKey = keyGenerator.generateKey();
		storeKey(mKey);
		return mKey;
	}

	private static IvParameterSpec generateIv() throws NoSuchAlgorithmException, UnsupportedEncodingException {

		// An MD5 digest is always 16 bytes, so the IV length does not depend on the length of the
		// device id.
		MessageDigest md = MessageDigest.getInstance("MD5");
		byte[] digest;

		// From API 29 (Q) the id comes from EmpUtil; on older releases the telephony id is used,
		// falling back to EmpUtil when it is null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			digest = md.digest(EmpUtil.getDeviceId(mContext).getBytes("UTF-8"));
		} else {
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = tm.getDeviceId();
			if (deviceId == null) deviceId = EmpUtil.getDeviceId(mContext);
			digest = md.digest(deviceId.getBytes("UTF-8"));
		}

		mIvSpec = new IvParameterSpec(digest);
		return mIvSpec;
	}

	private static char[] getPassword() throws NoSuchAlgorithmException, UnsupportedEncodingException {
		char[] password;
		MessageDigest md = MessageDigest.getInstance("SHA-256");
		byte[] digest;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			digest = md.digest(EmpUtil.getDeviceId(mContext).getBytes("UTF-8"));
		} else {
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = tm.getDeviceId();
			if (deviceId == null) deviceId = EmpUtil.getDeviceId(mContext);
			digest = md.digest(deviceId.getBytes("UTF-8"));
		}
		// The 32 digest bytes are read back as UTF-8 text; the same device id gives the same
		// password on every call, which lets readKey reopen a store written earlier.
		password = (new String(digest, "UTF-8").toCharArray());
		return password;
	}

	private static String getKeyStoreName() {
		// For example, uid 10123 gives the file name "10123_USERSKEY".
		return Integer.valueOf(mContext.getApplicationInfo().uid).toString() + "_USERSKEY";
	}

	private static KeyStore createKeyStore(FileInputStream fileInputStream) throws KeyStoreException,
			NoSuchAlgorithmException, CertificateException, IOException {

		KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
		keyStore.load(fileInputStream, getPassword());
		return keyStore;
	}

	private static void storeKey(SecretKey secretKey) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
		// Loading with a null stream yields an empty store, so each save replaces the file with a
		// store holding only this one entry.
		KeyStore keyStore = createKeyStore(null);

		keyStore.setEntry("secretKeyAlias", new KeyStore.SecretKeyEntry(secretKey),
				new KeyStore.PasswordProtection(getPassword()));

		FileOutputStream fos = mContext.openFileOutput(getKeyStoreName(), Context.MODE_PRIVATE);
		keyStore.store(fos, getPassword());
		fos.close();
	}

	private static SecretKey readKey() throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException, UnrecoverableEntryException {

		FileInputStream fileInputStream = mContext.openFileInput(getKeyStoreName());
		KeyStore keyStore;
		try {
			keyStore = createKeyStore(fileInputStream);
		} finally {
			fileInputStream.close();
		}

		KeyStore.SecretKeyEntry secretKeyEntry = (KeyStore.SecretKeyEntry)
				keyStore.getEntry("secretKeyAlias"
						, new KeyStore.PasswordProtection(getPassword()));

		// A store that exists but lacks the alias triggers a new key, which overwrites the file.
		if (null == secretKeyEntry)
		{
			return generateKey();
		}
		return secretKeyEntry.getSecretKey();
	}

	public static SecretKey getKey() throws NoSuchAlgorithmException, KeyStoreException, CertificateException, IOException, UnrecoverableEntryException {
		FileInputStream fileInputStream = null;
		try {
			// This stream only tests whether the file exists; readKey opens its own, and a
			// FileNotFoundException from either leads to generating a new key.
			fileInputStream = mContext.openFileInput(getKeyStoreName());
			return readKey();
		} catch (FileNotFoundException e) {
			return generateKey();
		} finally {
			if (fileInputStream != null) fileInputStream.close();
		}
	}

	public static IvParameterSpec getIv() throws NoSuchAlgorithmException, UnsupportedEncodingException {
		// Computed on first use and cached in the static field for all later calls.
		if (mIvSpec == null) {
			generateIv();
		}
		return mIvSpec;
	}

	public static void clearKeyStore() {
		try {
			File file = new File(mContext.getFilesDir(), getKeyStoreName());
			// After deletion the next getKey finds no file and generates and stores a new key;
			// failures here are only printed.
			if(file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
