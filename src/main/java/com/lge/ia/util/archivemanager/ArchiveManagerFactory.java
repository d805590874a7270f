/*
 * Builds a concrete ArchiveManager from an ArchiveManagerType by reflection. The type's name plus
 * "ArchiveManager" is appended to a package prefix, and that class's (Context) constructor is
 * invoked. A missing class, a missing constructor or a throwing constructor is logged and yields
 * null.
 */
package com.lge.ia.util.archivemanager;

import android.content.Context;

import com.lge.ia.util.Log;
import com.lge.ia.util.UnitTestMethodRetriever;

import java.lang.reflect.Constructor;

public class ArchiveManagerFactory {
	private static final String TAG = ArchiveManagerFactory.class.getSimpleName();
	private static final String DEFAULT_PACKAGE = "com.lge.ia.util.archivemanager";
	private static final String CLASSNAME_SUFFIX = "ArchiveManager";

	private ArchiveManagerFactory() {

	}

	public static ArchiveManager create(ArchiveManagerType type, Context context) {
		return create(DEFAULT_PACKAGE, type, context);
	}

	@UnitTestMethodRetriever.UnitTestMethod
	private static ArchiveManager create(String packageName, ArchiveManagerType type, Context context) {
		Log.d(TAG, "ArchiveManagerFactory create()");

		ArchiveManager archiveManager = null;

		// For example, the name "Foo" gives "com.lge.ia.util.archivemanager.FooArchiveManager".
		String archiveManagerName = type.getName() + CLASSNAME_SUFFIX;
		String clazz = getValidClassPackage(packageName, archiveManagerName);

		Log.d(TAG, "ArchiveManagerFactory create() - class name : " + clazz);

		try {
			@SuppressWarnings("rawtypes")
			Class[] parameterTypes = new Class[1];
			parameterTypes[0] = Context.class;
			Constructor<?> constructor = Class.forName(clazz).getDeclaredConstructor(parameterTypes);
			// Lets the factory call protected or private subclass constructors.
			constructor.setAccessible(true);
			archiveManager = (ArchiveManager)constructor.newInstance(context);
		} catch (Exception e) {
			Log.e(TAG, "ArchiveManagerFactory create() - can't create a object of " + clazz, e);
			archiveManager = null;
		}

		return archiveManager;
	}

	/**
	 * defaultPackage must be non-empty, because charAt(-1) would throw outside create's try block.
	 */
	private static String getValidClassPackage(String defaultPackage, String clazz) {
		String packageName = defaultPackage;
		char endChar = packageName.charAt(packageName.length() - 1);

		// append a separator unless the prefix already ends with one
		if ((endChar != '.') && (endChar != '$')) {
			packageName += '.';
		}

		packageName += clazz;

		return packageName;
	}

}
