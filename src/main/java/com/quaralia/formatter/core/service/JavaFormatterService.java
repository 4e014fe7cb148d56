package com.quaralia.formatter.core.service;

import com.quaralia.formatter.core.FormatterException;
import com.quaralia.formatter.core.config.FormatterConfiguration;
import com.quaralia.formatter.core.util.LineSeparatorUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.eclipse.jdt.core.ToolFactory;
import org.eclipse.jdt.core.formatter.CodeFormatter;
import org.eclipse.jface.text.Document;
import org.eclipse.text.edits.TextEdit;

/**
 * Formats Java files using Eclipse JDT and Eclipse-style import sorting.
 */
public class JavaFormatterService {
    private final FormatterConfiguration configuration;
    private final List<String> importOrder;
    private final JavaImportOrganizer importOrganizer;

    /**
     * Creates a Java formatter service.
     *
     * @param configuration formatter configuration to apply
     * @param importOrder import order entries
     */
    public JavaFormatterService(FormatterConfiguration configuration, List<String> importOrder) {
        this.configuration = configuration;
        this.importOrder = importOrder;
        this.importOrganizer = new JavaImportOrganizer();
    }

    /**
     * Formats a Java file in place.
     *
     * @param file source file path
     * @return format outcome
     * @throws FormatterException when formatting fails
     * @throws IOException when reading or writing fails
     */
    public FormatOutcome formatFile(Path file) throws FormatterException, IOException {
        String original = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        String formatted = formatSource(original);
        // Writing only on change leaves unchanged files and their timestamps alone.
        boolean changed = !original.equals(formatted);
        if (changed) {
            Files.write(file, formatted.getBytes(StandardCharsets.UTF_8));
        }
        return new FormatOutcome(file, changed);
    }

    /**
     * Formats Java source text.
     *
     * @param source source text
     * @return formatted source text
     * @throws FormatterException when formatting fails
     */
    public String formatSource(String source) throws FormatterException {
        // The detected separator is used for both formatter passes and the rebuilt import lines,
        // so the output keeps the input's line endings.
        String lineSeparator = LineSeparatorUtils.detect(source);
        // Formatting runs before and after import reordering; the second pass normalises the
        // spacing of the rebuilt import block and the text next to it.
        String firstPass = formatCompilationUnit(source, lineSeparator);
        String reordered = importOrganizer.reorderImports(firstPass, importOrder, lineSeparator);
        return formatCompilationUnit(reordered, lineSeparator);
    }

    private String formatCompilationUnit(String source, String lineSeparator) throws FormatterException {
        // A new formatter is created on each call from the configured options.
        CodeFormatter formatter = ToolFactory.createCodeFormatter(configuration.getOptions());
        if (formatter == null) {
            throw new FormatterException("Failed to create Eclipse JDT formatter.");
        }
        // The whole source is formatted as a compilation unit, including comments, starting at
        // indentation level 0.
        TextEdit edit = formatter.format(
                CodeFormatter.K_COMPILATION_UNIT | CodeFormatter.F_INCLUDE_COMMENTS,
                source,
                0,
                source.length(),
                0,
                lineSeparator);
        // A null edit is treated as a failure rather than returning the source unchanged.
        if (edit == null) {
            throw new FormatterException("Eclipse JDT formatter returned no edit for source.");
        }
        Document document = new Document(source);
        try {
            edit.apply(document);
        } catch (Exception e) {
            throw new FormatterException("Failed to apply Eclipse JDT formatter edit.", e);
        }
        return document.get();
    }
}
