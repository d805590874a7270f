/*
 * Loads classes from loose .class files under a root directory by reading their bytes and defining
 * them. loadClass first delegates to the parent loader and reaches findClass only when the parent
 * misses; findClass then maps the name to a file path and defines the class from that file.
 */
package com.lge.ia.util.classloader;

import android.content.Context;

import com.lge.ia.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class JarClassLoader extends ClassLoader implements DynamicClassLoader {

    private static final String TAG = JarClassLoader.class.getSimpleName();

    private Context context = null;
    private String rootPath = null;

    public JarClassLoader(Context context, String rootPath) {
        super(JarClassLoader.class.getClassLoader());
        this.context = context;
        this.rootPath = rootPath;
    }

    @Override
    public Class<?> loadClass(String className) throws ClassNotFoundException {
        return super.loadClass(className);
    }

    @Override
    protected Class<?> findClass(String className) throws ClassNotFoundException {
        // Example: root /data/x with class name a.b.C gives /data/x/a/b/C.class.
        String classFullName = rootPath + "/" + className.replace('.', '/') + ".class";
        Log.v(TAG, "findClass() : class name - " + className);

        byte[] classData = null;
        int dataLength = 0;
        try {
            File file = new File(classFullName);
            // A missing file reports a length of 0, but opening it then throws
            // FileNotFoundException, which is turned into ClassNotFoundException.
            dataLength = (int) file.length();

            classData = new byte[dataLength];
            DataInputStream ins = new DataInputStream(new FileInputStream(file));
            ins.readFully(classData);
            ins.close();
        } catch (FileNotFoundException e) {
            Log.e(TAG, "findClass()", e);
            throw new ClassNotFoundException(className, e);
        } catch (IOException e) {
            // Any other read failure is only logged, and execution falls through to defineClass.
            Log.e(TAG, "findClass()", e);
        } catch (Exception e) {
            Log.e(TAG, "findClass()", e);
        }

        return defineClass(className, classData, 0, dataLength);
    }
}
