/*
 * Contract for anything that provides both a formatter structure and a parser structure.
 */
package app.format.parse;

import kotlinx.datetime.internal.format.formatter.FormatterStructure;
import kotlinx.datetime.internal.format.parser.ParserStructure;

public interface Parsing {
    FormatterStructure getParser();

    ParserStructure getStructure();
}
