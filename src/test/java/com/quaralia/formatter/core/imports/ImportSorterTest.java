package com.quaralia.formatter.core.imports;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ImportSorterTest {
    /**
     * The input is shuffled, so the expected order can only come from grouping and sorting.
     */
    @Test
    void sortFollowsEclipseGroupingRules() {
        // Groups follow entry positions, not prefix length. So "org.w3c.Node" comes before
        // "org.junit.Test", and the "" group comes before "com" even though "com" is the longer
        // match.
        ImportSorter sorter = new ImportSorter(Arrays.asList("#java", "java", "org", "org.junit", "", "com"),
                new ImportNameComparator());

        // Unmatched statics come first; "java" takes neither "javax" nor the static of another entry;
        // "org.junit" wins over "org"; "" takes the non-static rest but "com"; nothing is left for
        // the last catch-all; within a group the package sorts before the simple name.
        assertEquals(Arrays.asList(
                "static org.junit.Assert.assertEquals", "\n",
                "static java.lang.Math.max", "\n",
                "java.util.Set", "java.util.Map.Entry", "\n",
                "org.w3c.Node", "\n",
                "org.junit.Test", "\n",
                "javax.swing.JFrame", "net.other.Foo", "\n",
                "com.acme.Thing"),
                sorter.sort(Arrays.asList("com.acme.Thing", "org.junit.Test", "java.util.Map.Entry",
                        "javax.swing.JFrame", "static java.lang.Math.max", "org.w3c.Node", "net.other.Foo",
                        "static org.junit.Assert.assertEquals", "java.util.Set")));

        // "#" takes every static import; non-static imports that no entry takes come last.
        assertEquals(Arrays.asList("static org.junit.Assert.assertEquals", "\n", "java.util.*", "\n", "net.other.Foo"),
                new ImportSorter(Arrays.asList("#", "java"), new ImportNameComparator()).sort(
                        Arrays.asList("net.other.Foo", "java.util.*", "static org.junit.Assert.assertEquals")));
    }
}
