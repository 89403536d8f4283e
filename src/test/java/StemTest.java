/*
 * Drives a stem through its buttons against temporary DB files, checking hide, reopen, delete and
 * clean exit, with System.exit intercepted.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import javax.swing.JButton;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StemTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void buttonsHideReopenAndDelete() throws Exception {
        File file = folder.newFile("values.db");
        // The blank line is skipped, so the first DB holds 10 and 12.
        Files.write(file.toPath(), "10\n\n12\n".getBytes());
        main.Host host = new main.Host();
        main.Stem stem = new main.Stem(host, new main.DB(file));
        host.stems.add(stem);
        main.DB first = stem.db;
        assertEquals("values.db", first.getTitle());

        click(stem, "db.hide()");
        assertFalse(first.isVisible());

        // Rewriting the file before the reopen shows that the new DB rereads it, since afterwards
        // it holds only 7.
        Files.write(file.toPath(), "7\n".getBytes());
        click(stem, "host.reopenDB(db)");
        assertFalse(first.isDisplayable());
        assertTrue(stem.db.isVisible());
        assertEquals(Long.valueOf(7), stem.db.values.iterator().next());
        assertEquals(1, stem.db.values.size());

        main.DB reopened = stem.db;
        click(stem, "deleteMe();");
        assertFalse(stem.frame.isDisplayable());
        assertFalse(reopened.isDisplayable());
        assertTrue(host.stems.isEmpty());
    }

    @Test
    public void cleanExitClosesEveryStemThenExitsWithZero() throws Exception {
        main.Host host = new main.Host();
        // A file that does not exist gives an empty DB rather than an error.
        main.Stem stem = new main.Stem(host, new main.DB(new File(folder.getRoot(), "missing.db")));
        host.stems.add(stem);
        assertEquals(0, stem.db.values.size());
        // This manager allows every permission but throws on exit with the status in its message.
        // The System.exit call in cleanExit therefore comes back to the test as a
        // SecurityException through doClick.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission permission) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            click(stem, "host.cleanExit()");
            fail();
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed in finally, so the rest of the run has no manager whether or not the click
            // threw.
            System.setSecurityManager(null);
        }
        // The stem and its DB were disposed and unregistered before the exit call was reached.
        assertFalse(stem.frame.isDisplayable());
        assertFalse(stem.db.isDisplayable());
        assertTrue(host.stems.isEmpty());
    }

    /**
     * Casts every content pane child to JButton, relying on Stem adding only buttons, and clicks
     * each one whose label matches. doClick fires the listener on this thread before returning.
     */
    static void click(main.Stem stem, String label) {
        for (Component c : stem.frame.getContentPane().getComponents())
            if (((JButton) c).getText().equals(label)) ((JButton) c).doClick();
    }
}
