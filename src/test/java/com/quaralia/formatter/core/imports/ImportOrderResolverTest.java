/*
 * Checks ImportOrderResolver's precedence and file parsing against fixtures written into a
 * per-test temporary directory. Each test writes its files with the write helper, then calls
 * resolve with that root, an inline value and a file reference. The cases cover an inline
 * semicolon list winning over a file, blank values falling through, the .importorder, .prefs and
 * .epf formats, and failures for missing, unrecognized or key-less files.
 */
package com.quaralia.formatter.core.imports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.quaralia.formatter.core.FormatterException;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImportOrderResolverTest {
    private final ImportOrderResolver resolver = new ImportOrderResolver();

    @Test
    void resolveTakesValueThenFileThenDefaults(@TempDir Path root) throws Exception {
        // Keys are listed out of order and with a gap (10, 2, 0, 1), and "\\#" in the literal is a
        // properties-escaped "#".
        write(root.resolve("eclipse.importorder"), "10=com\n2=org\n0=\\#\n1=java\n");

        // A non-blank inline value wins over the file; surrounding spaces are trimmed and ";"
        // splits the entries.
        assertEquals(Arrays.asList("a", "b"), resolver.resolve(root, " a;b ", "eclipse.importorder"));
        // A blank value counts as absent, so the file is read: keys 0, 1, 2 and 10 give "#",
        // "java", "org", "com", with "#" unescaped.
        assertEquals(Arrays.asList("#", "java", "org", "com"), resolver.resolve(root, "  ", "eclipse.importorder"));
        // With no value and a blank file reference, the default order is returned.
        assertEquals(ImportOrderResolver.DEFAULT_IMPORT_ORDER, resolver.resolve(root, null, " "));
    }

    @Test
    void resolveReadsEclipsePreferenceFiles(@TempDir Path root) throws Exception {
        // The trailing ";" in this value yields no empty entry in the expected list below.
        Path prefs = write(root.resolve("org.eclipse.jdt.ui.prefs"), "org.eclipse.jdt.ui.importorder=\\#;java;org;\n");
        Path epf = write(root.resolve("settings.epf"),
                "/instance/org.eclipse.jdt.ui/org.eclipse.jdt.ui.importorder=java;com\n");

        assertEquals(Arrays.asList("#", "java", "org"), resolver.resolve(root, null, prefs.toString()));
        // The .epf key carries an /instance/org.eclipse.jdt.ui/ scope prefix and is still
        // recognized.
        assertEquals(Arrays.asList("java", "com"), resolver.resolve(root, null, epf.toString()));
    }

    @Test
    void resolveRejectsMissingUnsupportedAndIncompleteFiles(@TempDir Path root) throws Exception {
        write(root.resolve("order.txt"), "0=java\n");
        write(root.resolve("empty.prefs"), "other=1\n");

        assertThrows(FormatterException.class, () -> resolver.resolve(root, null, "missing.importorder"));
        // This file holds content in the .importorder format yet is expected to fail, so its name,
        // not its content, decides the format.
        assertThrows(FormatterException.class, () -> resolver.resolve(root, null, "order.txt"));
        // A .prefs file without the import order key is expected to fail rather than yield an
        // empty order.
        assertThrows(FormatterException.class, () -> resolver.resolve(root, null, "empty.prefs"));
    }

    private Path write(Path file, String content) throws Exception {
        return Files.write(file, content.getBytes(StandardCharsets.UTF_8));
    }
}
