/*
 * Contract for a format element that exposes a formatter structure, a parser structure and the
 * FormatField it describes.
 */
package app.format.parse;

import kotlinx.datetime.internal.format.formatter.FormatterStructure;
import kotlinx.datetime.internal.format.parser.ParserStructure;

public interface FormatStructure {
    FormatterStructure getParser();

    ParserStructure getStructure();

    FormatField getField();
}
