/*
 * Orders import names by package first and then by simple name, ignoring a leading "static "
 * marker so static and regular imports of the same member compare as equals. compare normalizes
 * both strings, splits each at its last dot into package and simple name, and compares with
 * String.compareTo, so ordering is case-sensitive.
 */
package com.quaralia.formatter.core.imports;

import java.util.Comparator;

/**
 * Compares import names using package-first ordering.
 */
public class ImportNameComparator implements Comparator<String> {
    /**
     * Compares two import declarations.
     *
     * @param left left import
     * @param right right import
     * @return comparison result
     */
    @Override
    public int compare(String left, String right) {
        String normalizedLeft = normalize(left);
        String normalizedRight = normalize(right);
        String leftSimpleName = simpleName(normalizedLeft);
        String rightSimpleName = simpleName(normalizedRight);
        String leftPackage = packageName(normalizedLeft, leftSimpleName);
        String rightPackage = packageName(normalizedRight, rightSimpleName);
        // For example "java.util.List" vs "java.util.Map" tie on "java.util", and "List" then
        // sorts before "Map".
        int result = leftPackage.compareTo(rightPackage);
        if (result == 0) {
            result = leftSimpleName.compareTo(rightSimpleName);
        }
        return result;
    }

    private String normalize(String value) {
        // Only the exact lowercase "static " with one space is stripped.
        if (value.startsWith("static ")) {
            return value.substring("static ".length());
        }
        return value;
    }

    private String simpleName(String qualifiedName) {
        int lastDot = qualifiedName.lastIndexOf('.');
        if (lastDot < 0) {
            return qualifiedName;
        }
        return qualifiedName.substring(lastDot + 1);
    }

    private String packageName(String qualifiedName, String simpleName) {
        if (qualifiedName.length() > simpleName.length()) {
            // The extra -1 drops the separating dot: "java.util.List" (14 chars) minus "List" (4)
            // minus 1 keeps "java.util"; a name with no dot gets the empty package.
            return qualifiedName.substring(0, qualifiedName.length() - simpleName.length() - 1);
        }
        return "";
    }
}
