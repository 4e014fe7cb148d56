/*
 * Resolves the import order once, before any file is touched, from the working directory and the
 * importOrder and importOrderFile system properties. It then builds one formatter service that is
 * reused for every path given as an argument. A FormatterException thrown while resolving ends
 * main before any file is formatted. A FormatterException on a single file is printed and the loop
 * goes on to the next argument, while any other exception ends main.
 */
import com.quaralia.formatter.core.FormatterException;
import com.quaralia.formatter.core.config.FormatterConfiguration;
import com.quaralia.formatter.core.imports.ImportOrderResolver;
import com.quaralia.formatter.core.service.JavaFormatterService;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.eclipse.jdt.core.formatter.DefaultCodeFormatterConstants;

/**
 * Formats the Java files named on the command line in place, with Eclipse's default formatter
 * settings and the import order of the importOrder or importOrderFile system property.
 */
public class FormatFiles {
    public static void main(String[] args) throws FormatterException, IOException {
        // The working directory is passed as the root, so a relative importOrderFile is looked up
        // from where the program was started.
        List<String> importOrder = new ImportOrderResolver().resolve(Paths.get("."),
                System.getProperty("importOrder"), System.getProperty("importOrderFile"));
        FormatterConfiguration configuration = new FormatterConfiguration(
                DefaultCodeFormatterConstants.getEclipseDefaultSettings());
        JavaFormatterService service = new JavaFormatterService(configuration, importOrder);
        for (String arg : args) {
            Path file = Paths.get(arg);
            try {
                System.out.println(file + ": " + (service.formatFile(file).isChanged() ? "changed" : "unchanged"));
            } catch (FormatterException e) {
                // Only formatting failures are caught here, so one bad file is reported by its
                // message and the remaining arguments still run.
                System.out.println(file + ": " + e.getMessage());
            }
        }
    }
}
