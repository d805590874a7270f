/*
 * Builds a Dalvik DexClassLoader over the listed library files in a private app directory and
 * delegates class lookups to it. The constructor checks the directory and then builds the loader
 * once. Optimized output goes to the app's private "opt" directory, and this class's own loader
 * serves as the parent.
 */
package com.lge.ia.util.classloader;

import android.content.Context;

import com.lge.ia.util.Log;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class DexClassloader implements DynamicClassLoader {

    private final static String TAG = DexClassloader.class.getSimpleName();

    private Context context = null;
    private ClassLoader classLoader;

    private String rootPath = null;
    private File jarDir;
    private File optDir;
    private List<String> libFileNames;

    public DexClassloader(Context context, String rootPath, List<String> libFileNames) throws IOException {
        File dexRootPath = context.getDir(rootPath, Context.MODE_PRIVATE);
        if( !dexRootPath.isDirectory() ) {
            // getDir creates the directory when it is absent, so this branch covers only the case
            // where the path cannot be used as a directory.
            throw new FileNotFoundException(rootPath + "is not a directory!");
        }
        Log.v(TAG, "DynamicClassloader() : root path - " + rootPath);

        this.context = context;
        this.rootPath = rootPath;
        this.libFileNames = libFileNames;
        createClassLoader();
    }

    private void createClassLoader() {
        // Joins the file paths under the root directory with colons, e.g. ["a.jar", "b.jar"] gives
        // "<root>/a.jar:<root>/b.jar:"; an empty list leaves it empty, so jarDir is the root directory itself.
        File dexRootDir = this.context.getDir(rootPath, Context.MODE_PRIVATE);
        String libPath = "";
        for(String libFile : this.libFileNames) {
            Log.v(TAG, "libFile : " + libFile);
            libPath += new File(dexRootDir, libFile).getAbsolutePath();
            libPath += ":";
            Log.v(TAG, "dexPath : " + libPath);
        }

        // The colon-joined string is wrapped in a File only to be turned back into a path; because
        // it begins with an absolute path, getAbsolutePath returns it unchanged.
        this.jarDir = libPath.isEmpty() ? dexRootDir : new File(libPath);
        this.optDir = this.context.getDir("opt", Context.MODE_PRIVATE);
        // No native library path is given, and the parent is asked first, so classes the app's own
        // loader can see take precedence over copies in the library files.
        this.classLoader = new DexClassLoader(this.jarDir.getAbsolutePath(),
                this.optDir.getAbsolutePath(),
                null,
                DexClassloader.class.getClassLoader());
    }

    @Override
    public Class<?> loadClass(String className) throws ClassNotFoundException {
        // Throws ClassNotFoundException when neither the parent nor the listed files provide the
        // class.
        return this.classLoader.loadClass(className);
    }
}
