/*
 * Checks that the offset buffer returns far-from-zero values in insertion order, rejects values
 * whose distance from the base does not fit an int, and fails on reads past its end.
 */
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.junit.Test;

public class BufferTest {
    /**
     * JUnit creates a new instance for each test, so each test starts with an empty buffer.
     */
    main.SynchronizedLongBufferStoredAsLinearInts buffer = new main.SynchronizedLongBufferStoredAsLinearInts();

    @Test
    public void valuesFarFromZeroComeBackInOrder() {
        List<Long> added = new ArrayList<>();
        for (long i = 0; i < 20; i++) {
            // Values alternate around 5,000,000,000 in steps of 100,000,000. The largest offset,
            // -1,900,000,000 at i=19, still fits an int.
            added.add(5_000_000_000L + (i % 2 == 0 ? i : -i) * 100_000_000L);
            buffer.add(added.get((int) i));
        }
        List<Long> read = new ArrayList<>();
        for (long value : buffer)
            read.add(value);
        assertEquals(added, read);
    }

    @Test
    public void valuesOutOfIntRangeFromTheBaseAndReadsPastTheEndFail() {
        buffer.add(Long.MIN_VALUE);
        // Long.MIN_VALUE + 2^31 lies one past Integer.MAX_VALUE from the base. Long.MAX_VALUE
        // wraps to a diff of -1 and is caught only by the sign check.
        for (long value : new long[]{Long.MIN_VALUE + Integer.MAX_VALUE + 1L, Long.MAX_VALUE})
            try {
                buffer.add(value);
                fail();
            } catch (RuntimeException e) {
                assertTrue(e.getMessage().startsWith("Value out of int range"));
            }
        // Both rejected adds threw before storing, so only the base remains and the second next
        // fails at index 1.
        Iterator<Long> it = buffer.iterator();
        assertEquals(Long.valueOf(Long.MIN_VALUE), it.next());
        try {
            it.next();
            fail();
        } catch (RuntimeException e) {
            assertEquals("Index out of bounds: 1", e.getMessage());
        }
    }
}
