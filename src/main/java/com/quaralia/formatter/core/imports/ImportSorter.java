package com.quaralia.formatter.core.imports;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts imports into the groups of an Eclipse-style import order.
 */
public class ImportSorter {
    private static final String STATIC_PREFIX = "static ";

    private final List<String> importOrder;
    private final Comparator<String> comparator;

    /**
     * Creates an import sorter.
     *
     * @param importOrder import order entries, "#" marking a group of static imports
     * @param comparator order of the imports within a group
     */
    public ImportSorter(List<String> importOrder, Comparator<String> comparator) {
        this.importOrder = importOrder;
        this.comparator = comparator;
    }

    /**
     * Sorts import names such as "java.util.List" or "static java.lang.Math.max".
     *
     * @param importNames import names
     * @return import names in group order, with a "\n" entry between two groups
     */
    public List<String> sort(List<String> importNames) {
        // Group 0 holds the static imports that no entry takes, the last group the non-static ones,
        // and the entries' groups stand between them in the order given.
        List<List<String>> groups = new ArrayList<List<String>>();
        // Entry i fills group i + 1 between the two catch-all groups. For example, six entries
        // make eight groups, 0 to 7.
        for (int index = 0; index < importOrder.size() + 2; index++) {
            groups.add(new ArrayList<String>());
        }
        for (String importName : importNames) {
            boolean isStatic = importName.startsWith(STATIC_PREFIX);
            String name = isStatic ? importName.substring(STATIC_PREFIX.length()) : importName;
            // This is the catch-all group, kept when no entry of the same kind matches.
            int group = isStatic ? 0 : importOrder.size() + 1;
            int longestPrefix = -1;
            for (int index = 0; index < importOrder.size(); index++) {
                String entry = importOrder.get(index);
                // "#" entries take only static imports, and all other entries only non-static
                // ones.
                if (entry.startsWith("#") != isStatic) {
                    continue;
                }
                String prefix = isStatic ? entry.substring(1) : entry;
                // The longest matching prefix wins, so "org.junit" beats "org". An empty prefix
                // has length 0 and still beats the initial -1. With equal lengths, the strict ">"
                // keeps the earlier entry.
                if (prefix.length() > longestPrefix && matches(name, prefix)) {
                    group = index + 1;
                    longestPrefix = prefix.length();
                }
            }
            groups.get(group).add(importName);
        }

        List<String> sorted = new ArrayList<String>();
        for (List<String> group : groups) {
            if (group.isEmpty()) {
                continue;
            }
            // The "\n" marker goes only between non-empty groups, never first or last.
            if (!sorted.isEmpty()) {
                sorted.add("\n");
            }
            // Sorts the group list in place; groups are built fresh on each call.
            Collections.sort(group, comparator);
            sorted.addAll(group);
        }
        return sorted;
    }

    private boolean matches(String name, String prefix) {
        // Prefixes match on whole name segments, so "java" takes "java.util.List" but not
        // "javax.swing.JFrame".
        return prefix.isEmpty() || name.equals(prefix) || name.startsWith(prefix + ".");
    }
}
