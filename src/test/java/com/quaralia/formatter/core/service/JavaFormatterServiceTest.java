/*
 * Runs JavaFormatterService with Eclipse's default options and the default import order, both on a
 * file on disk and on an in-memory string. The file test checks that one call reorders the imports
 * and reformats the body, writes the result back, and that a second call on that output finds
 * nothing to change. The string test checks that CRLF line endings survive both steps.
 */
package com.quaralia.formatter.core.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaralia.formatter.core.config.FormatterConfiguration;
import com.quaralia.formatter.core.imports.ImportOrderResolver;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.jdt.core.formatter.DefaultCodeFormatterConstants;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JavaFormatterServiceTest {
    private final JavaFormatterService service = new JavaFormatterService(
            new FormatterConfiguration(DefaultCodeFormatterConstants.getEclipseDefaultSettings()),
            ImportOrderResolver.DEFAULT_IMPORT_ORDER);

    @Test
    void formatFileRewritesOnceThenReportsUnchanged(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("A.java");
        // The imports are out of group order, and the method is indented with spaces with its body
        // on one line, so both the import sorting and the formatter have work to do.
        Files.write(file, ("package p;\nimport org.junit.Test;\nimport java.util.List;\n"
                + "class A {\n        List<Test> tests( ) {return null;}\n}\n").getBytes(StandardCharsets.UTF_8));

        assertTrue(service.formatFile(file).isChanged());
        String formatted = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        // The Eclipse defaults indent with tabs, java comes before org, and a blank line separates
        // the groups and follows the imports.
        assertEquals("package p;\n\nimport java.util.List;\n\nimport org.junit.Test;\n\n"
                + "class A {\n\tList<Test> tests() {\n\t\treturn null;\n\t}\n}\n", formatted);

        // Formatting output that is already formatted reports unchanged and leaves the file's
        // bytes as they were.
        assertFalse(service.formatFile(file).isChanged());
        assertEquals(formatted, new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    @Test
    void formatSourceKeepsCrlfLineEndings() throws Exception {
        String formatted = service.formatSource("import java.util.Map;\r\nimport java.util.List;\r\nclass A {\r\n}\r\n");

        // Every break in the result is "\r\n", including the blank line added after the imports;
        // both imports stay in one group.
        assertEquals("import java.util.List;\r\nimport java.util.Map;\r\n\r\nclass A {\r\n}\r\n", formatted);
    }
}
