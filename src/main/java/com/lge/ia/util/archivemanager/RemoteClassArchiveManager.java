package com.lge.ia.util.archivemanager;

import android.content.Context;

import com.lge.ia.util.Log;
import com.lge.ia.util.classloader.DexClassloader;
import com.lge.ia.util.classloader.DynamicClassLoader;

import java.io.IOException;
import java.util.List;

/**
 * 
 * Archive manager that load classes automatically based on reflective call. 
 *
 */
public abstract class RemoteClassArchiveManager extends ArchiveManager {

	private static final String TAG = "RemoteClassArchiveManager";

	private String packageName;
	protected boolean toggle = false;
	protected boolean updated = true;

	private Context context;
	private DynamicClassLoader classLoader;

	private final String rootPath;
	private final String rootAbsolutePath;

	private List<String> libFileNames;

	RemoteClassArchiveManager(final Context context) throws IOException {
		super(context);
		this.context = context;
		this.classLoader = null;

		// default
		this.packageName = context.getPackageName() + ".djar";
		Log.v(TAG, "package name : " + this.packageName);

		this.rootPath = "dex";
		this.rootAbsolutePath = context.getDir(this.rootPath, Context.MODE_PRIVATE).getAbsolutePath();

		Log.v(TAG, TAG + "() : Default library path - " + this.rootPath);
	}

	/**
	 * Get instance of remote class based on class name.
	 * 
	 *
	 * @param className simple class name; "Provider" is appended to it
	 * @param <T>
	 * @return new instance of the provider class
	 * @throws ClassNotFoundException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws IOException
	 */
	public <T> T getInstance(final String className) throws ClassNotFoundException, InstantiationException,
			IllegalAccessException, IOException {

		if (this.updated) {

			this.classLoader = null;

			this.libFileNames = getLibFileNames();

			for (final String libFile : this.libFileNames) {
				Log.v(TAG, "libFile : " + libFile);
			}

			this.classLoader = new DexClassloader(this.context, this.rootPath, this.libFileNames);

			updated = false;
		}

		Log.v(TAG, "getInstance() : class name - " + className);
		Log.v(TAG, "getInstance() : trying to load a provider class [" + className + "Provider] for "
				+ className);
		final Class<?> providerClass = this.classLoader.loadClass(this.packageName + "." + className + "Provider");

		return (T) providerClass.newInstance();
	}

	/**
	 * Set a package name for reflective call
	 * 
	 * @param packageName
	 */
	public void setRemoteClassPackage(final String packageName) {
		this.packageName = packageName;
	}

	/**
	 * Returns the location where the archive is downloaded or save to.
	 * <p/>
	 * 
	 * @return absolute path
	 */
	@Override
	protected final String getDownloadPath() {
		return this.rootAbsolutePath;
	}

	/**
	 * Returns the library realized as a list
	 * 
	 * @return List collection of files
	 */
	abstract protected List<String> getLibFileNames();

}
