package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class ImmutableListTest {

    @Test
    public void viewsShareTheArrayAndKeepTheirOffsets() {
        ImmutableList list = ImmutableList.of(0, 1, 2, 3, 4, 5, 6);
        ImmutableList middle = list.subList(2, 6);
        ImmutableList inner = middle.subList(1, 3);
        assertEquals(Arrays.asList(3, 4), inner);
        // a view of a view reads from the original array at the summed offset
        assertArrayEquals(new Object[] {3, 4}, inner.toArray(new Integer[0]));
        assertEquals(Arrays.asList(5, 4, 3, 2), middle.reverse());
        assertSame(middle, middle.reverse().reverse());
        assertEquals(2, middle.reverse().indexOf(3));
        assertThrows(IndexOutOfBoundsException.class, () -> middle.get(4));
        // copyOf of a view copies it; of a whole list returns it
        assertSame(list, ImmutableList.copyOf(list));
        assertEquals(middle, ImmutableList.copyOf(middle));
    }

    @Test
    public void changesAndNullsAreRefused() {
        List<String> list = ImmutableList.of("a", "b");
        assertThrows(UnsupportedOperationException.class, () -> list.add("c"));
        assertThrows(UnsupportedOperationException.class, () -> list.set(0, "c"));
        assertThrows(NullPointerException.class, () -> ImmutableList.of("a", null));
        assertThrows(NullPointerException.class, () -> ImmutableList.builder().add(null));
    }

    @Test
    public void builderKeepsBuiltListsUnchanged() {
        ImmutableList.Builder<String> builder = ImmutableList.builder();
        builder.add("a").add("b");
        ImmutableList<String> first = builder.build();
        builder.add("c");
        assertEquals(Arrays.asList("a", "b"), first);
        assertEquals(Arrays.asList("a", "b", "c"), builder.build());
        assertEquals(Arrays.asList("a", "b", "c"), ImmutableList.sortedCopyOf(Arrays.asList("c", "a", "b"), String::compareTo));
    }

    @Test
    public void setsDropRepeatsInFirstSeenOrder() {
        ImmutableListBuilder<String> builder = new ImmutableListBuilder<>(2);
        builder.add("video/hevc");
        builder.add("video/avc");
        builder.add("video/hevc");
        ImmutableSet set = builder.build();
        assertEquals(Arrays.asList("video/hevc", "video/avc"), set.asList());
        assertEquals(new java.util.HashSet<>(Arrays.asList("video/avc", "video/hevc")), set);
        assertEquals(set.hashCode(), new java.util.HashSet<>(set).hashCode());
        assertEquals(1, ImmutableSet.copyOf(Arrays.asList("x", "x")).size());
    }
}
