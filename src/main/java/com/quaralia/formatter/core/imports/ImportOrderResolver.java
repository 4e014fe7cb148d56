/*
 * Picks the list of import group prefixes: a direct semicolon-separated value wins, then a
 * configuration file, then a fresh copy of the java, javax, org, com default. Files are read as
 * UTF-8 properties, and the lowercased file extension picks how entries are extracted. A missing
 * file, a missing property or an unsupported extension ends in FormatterException.
 */
package com.quaralia.formatter.core.imports;

import com.quaralia.formatter.core.FormatterException;
import com.quaralia.formatter.core.util.PathUtils;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Resolves import order definitions from defaults, files, or direct values.
 */
public class ImportOrderResolver {
    /** Default import order used when no configuration is provided. */
    public static final List<String> DEFAULT_IMPORT_ORDER = Collections.unmodifiableList(
            Arrays.asList("java", "javax", "org", "com"));

    /**
     * Resolves an import order definition.
     *
     * @param repoRoot repository root used for relative file references
     * @param importOrder raw import order string
     * @param importOrderFile import order file reference
     * @return resolved import order entries
     * @throws FormatterException when the import order cannot be loaded
     */
    public List<String> resolve(Path repoRoot, String importOrder, String importOrderFile)
            throws FormatterException {
        // A non-blank direct value is used even when a file is also given.
        if (importOrder != null && !importOrder.trim().isEmpty()) {
            return parseImportOrder(importOrder.trim());
        }
        if (importOrderFile != null && !importOrderFile.trim().isEmpty()) {
            return loadImportOrderFile(PathUtils.resolveAgainstRepo(repoRoot, importOrderFile.trim()));
        }
        // Returns a modifiable copy so callers never touch the unmodifiable constant.
        return new ArrayList<String>(DEFAULT_IMPORT_ORDER);
    }

    private List<String> loadImportOrderFile(Path path) throws FormatterException {
        if (!Files.exists(path) || Files.isDirectory(path)) {
            throw new FormatterException("Import order file does not exist: " + path);
        }
        String fileName = path.getFileName().toString().toLowerCase();
        Properties properties = readProperties(path);
        // In .importorder files every key is a group index; a key that is not an integer makes
        // Integer.valueOf throw NumberFormatException.
        if (fileName.endsWith(".importorder")) {
            // Numeric ordering keeps keys "0", "2", "10" in that order, where string ordering
            // would give "0", "10", "2".
            TreeMap<String, String> sorted = new TreeMap<String, String>(new Comparator<String>() {
                @Override
                public int compare(String left, String right) {
                    return Integer.valueOf(left).compareTo(Integer.valueOf(right));
                }
            });
            for (String key : properties.stringPropertyNames()) {
                sorted.put(key, properties.getProperty(key));
            }
            // Values come out in ascending key order, one group per key.
            return new ArrayList<String>(sorted.values());
        }
        if (fileName.endsWith(".prefs")) {
            // A .prefs file holds the whole order in this single property.
            String value = properties.getProperty("org.eclipse.jdt.ui.importorder");
            if (value == null || value.trim().isEmpty()) {
                throw new FormatterException("Missing org.eclipse.jdt.ui.importorder in " + path);
            }
            return parseImportOrder(value);
        }
        if (fileName.endsWith(".epf")) {
            // An .epf export keeps the same value under an instance-scoped key.
            String value = properties.getProperty("/instance/org.eclipse.jdt.ui/org.eclipse.jdt.ui.importorder");
            if (value == null || value.trim().isEmpty()) {
                throw new FormatterException("Missing Eclipse import order property in " + path);
            }
            return parseImportOrder(value);
        }
        throw new FormatterException("Unsupported import order file: " + path);
    }

    private Properties readProperties(Path path) throws FormatterException {
        Properties properties = new Properties();
        try {
            // Bytes are decoded as UTF-8 here and handed over through a Reader, so Properties does
            // not apply its own byte-stream decoding.
            byte[] bytes = Files.readAllBytes(path);
            properties.load(new StringReader(new String(bytes, StandardCharsets.UTF_8).replace("=\\#", "=#")));
            return properties;
        } catch (IOException e) {
            throw new FormatterException("Failed to read import order file: " + path, e);
        }
    }

    private List<String> parseImportOrder(String value) {
        List<String> entries = new ArrayList<String>();
        // String.split drops trailing empty items, so "java;org;" yields two entries, while
        // "java;;org" keeps an empty middle entry.
        for (String item : value.split(";")) {
            // Items are trimmed, so "java; org" gives "java" and "org".
            entries.add(item.trim());
        }
        return entries;
    }
}
