package com.quaralia.formatter.core.service;

import com.quaralia.formatter.core.FormatterException;
import com.quaralia.formatter.core.imports.ImportNameComparator;
import com.quaralia.formatter.core.imports.ImportSorter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.compiler.IProblem;
import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.ASTParser;
import org.eclipse.jdt.core.dom.CompilationUnit;
import org.eclipse.jdt.core.dom.ImportDeclaration;

/**
 * Reorders Java imports using Eclipse-style grouping semantics.
 *
 * <p>
 * It parses the compilation unit, extracts import declarations, sorts them with {@link ImportSorter}, rebuilds the
 * import block, and leaves the rest of the source unchanged.
 * </p>
 */
public class JavaImportOrganizer {
    /**
     * Reorders imports according to the configured group order.
     *
     * @param source source code
     * @param importOrder import order entries
     * @param lineSeparator line separator to use
     * @return updated source code
     * @throws FormatterException when imports cannot be parsed or rewritten
     */
    public String reorderImports(String source, List<String> importOrder, String lineSeparator)
            throws FormatterException {
        CompilationUnit compilationUnit = parse(source);
        // Imports are only rewritten in source that parses without errors, because a broken parse
        // would give wrong import offsets.
        if (hasErrors(compilationUnit)) {
            throw new FormatterException("Java source contains syntax errors, import sorting aborted.");
        }

        // Declarations are in source order, so the first and last give the bounds of the block
        // that is replaced.
        List<ImportDeclaration> imports = compilationUnit.imports();
        if (imports.isEmpty()) {
            // Without imports the source is returned as it is.
            return source;
        }

        List<String> importNames = new ArrayList<String>();
        // Each import becomes a text key such as "static java.lang.Math.max" or "java.util.*", in
        // the form the sorter and the rebuilt import lines use.
        for (ImportDeclaration importDeclaration : imports) {
            StringBuilder builder = new StringBuilder();
            if (importDeclaration.isStatic()) {
                builder.append("static ");
            }
            builder.append(importDeclaration.getName().getFullyQualifiedName());
            if (importDeclaration.isOnDemand()) {
                builder.append(".*");
            }
            importNames.add(builder.toString());
        }

        List<String> sortedImports = new ImportSorter(importOrder, new ImportNameComparator()).sort(importNames);
        int firstImportStart = imports.get(0).getStartPosition();
        ImportDeclaration lastImport = imports.get(imports.size() - 1);
        // Anything between the first and last import, such as comments between imports, is dropped
        // because the whole range is replaced.
        int lastImportEnd = lastImport.getStartPosition() + lastImport.getLength();
        // Whitespace after the last import is skipped so that old blank lines do not pile up; the
        // following formatter pass sets the spacing.
        int suffixStart = skipWhitespace(source, lastImportEnd);
        String prefix = source.substring(0, firstImportStart);
        String suffix = source.substring(suffixStart);

        StringBuilder builder = new StringBuilder(prefix);
        for (String importName : sortedImports) {
            // a bare newline entry marks a blank line between import groups
            if ("\n".equals(importName)) {
                builder.append(lineSeparator);
                continue;
            }
            builder.append("import ").append(importName).append(';').append(lineSeparator);
        }
        builder.append(suffix);
        return builder.toString();
    }

    private CompilationUnit parse(String source) {
        // Bindings and recovery are turned off because only syntax and positions are needed, and
        // without recovery any syntax error stays visible to hasErrors.
        ASTParser parser = ASTParser.newParser(AST.JLS15);
        parser.setKind(ASTParser.K_COMPILATION_UNIT);
        parser.setResolveBindings(false);
        parser.setBindingsRecovery(false);
        parser.setStatementsRecovery(false);
        parser.setSource(source.toCharArray());
        Map<String, String> compilerOptions = JavaCore.getOptions();
        // Compliance matches the parser's level, so Java 15 syntax such as text blocks parses.
        JavaCore.setComplianceOptions(JavaCore.VERSION_15, compilerOptions);
        parser.setCompilerOptions(compilerOptions);
        return (CompilationUnit) parser.createAST(null);
    }

    private boolean hasErrors(CompilationUnit compilationUnit) {
        for (IProblem problem : compilationUnit.getProblems()) {
            if (problem.isError()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns source.length() when only whitespace is left.
     */
    private int skipWhitespace(String source, int startIndex) {
        int index = startIndex;
        while (index < source.length()) {
            char value = source.charAt(index);
            if (!Character.isWhitespace(value)) {
                break;
            }
            index++;
        }
        return index;
    }
}
