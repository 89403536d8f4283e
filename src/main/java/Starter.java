/*
 * Relaunches the program by finding the jar this class was loaded from, adding it to a fresh
 * StartClassLoader whose parent is the bootstrap loader, and invoking the static main of the class
 * named "main" through reflection. StartClassLoader first tries its parent, then per-name loaders
 * registered in a sorted map, then its own URLs.
 */
import java.io.File;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;

public class Starter {

    public static void main(String[] args) {
        try {
            new Starter(args);
        } catch (Throwable e) {
            // Any failure, including one thrown by the relaunched main and wrapped by reflection,
            // ends the process with status 1.
            e.printStackTrace();
            System.exit(1);
        }
    }

    public static class StartClassLoader extends URLClassLoader {
        /**
         * A linked set keeps the order in which files were added and rejects a second add of the
         * same file.
         */
        Set<File> files = Collections.synchronizedSet(new LinkedHashSet<>());
        NavigableMap<String, ClassLoader> parentMap = syncTreeMap();
        Map<String, Class> loadedClasses = syncTreeMap();


        @Override
        protected Class<?> findClass(String name) throws ClassNotFoundException {
            // Only reached after the parent loader fails. A registered loader for the name takes
            // priority over this loader's own URLs.
            ClassLoader parent = findParentForClass(name);
            Class clazz = parent != null ?
                    parent.loadClass(name) :
                    super.findClass(name);

            // Every class found here is recorded, whichever loader supplied it.
            loadedClasses.put(name, clazz);
            return clazz;
        }

        // Matches an exact registered name, or a nested class / sub-package of the nearest registered name.
        ClassLoader findParentForClass(String name) {
            ClassLoader loader = parentMap.get(name);
            if (loader != null) return loader;

            // Example: with "a.b" registered, "a.b$C" has floor "a.b" and matches, while "a.bc"
            // has the same floor but matches neither suffix and gets null.
            String strFloor = parentMap.floorKey(name);

            if (startsWithOneOf(name, strFloor + "$", strFloor + ".")) {
                return parentMap.get(strFloor);
            } else {
                return null;
            }
        }

        void addParent(String name, ClassLoader parent) {
            parentMap.put(name, parent);
        }

        public StartClassLoader() {
            // A null parent means only bootstrap classes are visible before this loader's URLs, so
            // application classes get redefined here.
            super(new URL[0], (ClassLoader) null);
        }

        public StartClassLoader(ClassLoader parent) {
            super(new URL[0], parent);
        }

        public boolean addFile(File file) throws MalformedURLException {
            // A repeated file returns false without adding its URL again.
            if (!files.add(file)) return false;
            URL url = file.toURI().toURL();
            addURL(url);
            return true;
        }


    }

    Starter(String[] args) throws Exception {
        Class clazz = getClass();

        // Turns the code-source URL into a file path, so this expects to run from a local jar or
        // directory.
        File jarFile = new File(clazz.getProtectionDomain().getCodeSource().getLocation().toURI());
        System.out.println("Starter Jar: " + jarFile.getAbsolutePath());

        // Reload this jar in an isolated loader and run its "main" class from there.
        StartClassLoader sl = new StartClassLoader();
        sl.addFile(jarFile);
        Class<?> startClass = sl.loadClass("main");
        Method m = startClass.getDeclaredMethod("main", String[].class);
        m.setAccessible(true);
        // The args array is wrapped so invoke passes it as the single String[] parameter.
        m.invoke(null, new Object[]{args});
    }

    static NavigableMap syncTreeMap() {
        return Collections.synchronizedNavigableMap(new TreeMap<>());
    }

    static boolean startsWithOneOf(String str, String... parts) {
        for (String part : parts)
            if (startsWith(str, part))
                return true;

        return false;
    }

    static boolean startsWith(String str, String part) {
        // A null part matches any non-null string.
        return str != null && str.startsWith(part == null ? "" : part);
    }

}
