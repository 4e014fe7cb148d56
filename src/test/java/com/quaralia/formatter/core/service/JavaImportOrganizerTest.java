/*
 * Exercises JavaImportOrganizer.reorderImports, which takes a source, an import order and a line
 * separator and returns the source with its import block rewritten. The tests cover grouping by
 * the default order and parsing text blocks and switch expressions. They also cover leaving a
 * source without imports as it is and throwing FormatterException on a syntax error.
 */
package com.quaralia.formatter.core.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.quaralia.formatter.core.FormatterException;
import com.quaralia.formatter.core.imports.ImportOrderResolver;

import org.junit.jupiter.api.Test;

class JavaImportOrganizerTest {
    private final JavaImportOrganizer organizer = new JavaImportOrganizer();

    @Test
    void reorderImportsGroupsByImportOrder() throws Exception {
        // Six imports, one of them static, are listed in scrambled order.
        String source = "package p;\n\nimport net.other.Foo;\nimport com.acme.Thing;\nimport org.junit.Test;\n"
                + "import static org.junit.Assert.assertEquals;\nimport javax.swing.JFrame;\nimport java.util.List;\n\n"
                + "class A {\n}\n";

        // The static import comes first, then java, javax, org and com, with net last in its own
        // group. Blank lines separate the groups, but the blank line that followed the imports is
        // dropped, so net.other.Foo runs straight into the class.
        assertEquals("package p;\n\nimport static org.junit.Assert.assertEquals;\n\nimport java.util.List;\n\n"
                + "import javax.swing.JFrame;\n\nimport org.junit.Test;\n\nimport com.acme.Thing;\n\n"
                + "import net.other.Foo;\nclass A {\n}\n",
                organizer.reorderImports(source, ImportOrderResolver.DEFAULT_IMPORT_ORDER, "\n"));
    }

    @Test
    void reorderImportsReadsJava15Syntax() throws Exception {
        // The body uses a text block and a switch expression, and the expected output keeps it
        // verbatim, so the parser must accept that syntax.
        String body = "class A {\n  String s = \"\"\"\n    text\n    \"\"\";\n"
                + "  int f(int x) { return switch (x) { case 1 -> 2; default -> 3; }; }\n}\n";

        // Both imports fall in the same group, so they are sorted with no blank line between them.
        assertEquals("import java.util.List;\nimport java.util.Map;\n" + body, organizer.reorderImports(
                "import java.util.Map;\nimport java.util.List;\n" + body, ImportOrderResolver.DEFAULT_IMPORT_ORDER, "\n"));
    }

    @Test
    void reorderImportsLeavesSourceWithoutImportsAndRejectsSyntaxErrors() throws Exception {
        // A source without imports comes back exactly as given.
        assertEquals("class A {\n}\n", organizer.reorderImports("class A {\n}\n", ImportOrderResolver.DEFAULT_IMPORT_ORDER, "\n"));
        // The unclosed parameter list in f makes the source unparsable, and that is expected to be
        // reported as a FormatterException.
        assertThrows(FormatterException.class, () -> organizer.reorderImports(
                "import java.util.List;\nclass A {\n  void f( {\n}\n", ImportOrderResolver.DEFAULT_IMPORT_ORDER, "\n"));
    }
}
