/*
 * Checks Starter's class loader: it accepts a class directory only once, defines main itself
 * rather than delegating, and sends names registered with addParent to that parent.
 */
import static org.junit.Assert.*;

import java.io.File;
import org.junit.Test;

public class StarterTest {

    @Test
    public void loaderReloadsMainApartAndRoutesRegisteredNamesToTheirParent() throws Exception {
        Starter.StartClassLoader loader = new Starter.StartClassLoader();
        assertTrue(loader.addFile(new File("target/classes")));
        assertFalse(loader.addFile(new File("target/classes")));
        Class<?> reloaded = loader.loadClass("main");
        assertNotSame(main.class, reloaded);
        assertSame(loader, reloaded.getClassLoader());

        ClassLoader parent = getClass().getClassLoader();
        loader.addParent("a.b", parent);
        loader.addParent("StarterTest", parent);
        // A registered name matches itself and names extending it with $ or a dot. A longer name
        // that merely starts with it, such as a.bc, does not match.
        assertSame(parent, loader.findParentForClass("a.b"));
        assertSame(parent, loader.findParentForClass("a.b$C"));
        assertSame(parent, loader.findParentForClass("a.b.c"));
        assertNull(loader.findParentForClass("a.bc"));
        assertSame(StarterTest.class, loader.loadClass("StarterTest"));
    }
}
