package app.format.parse;

import app.format.structure.ParsedStructure;
import app.payment.state.Parser;

/**
 * A parsing element tied to one field, which it exposes alongside its parser and structure.
 */
public interface FormatStructure {
    Parser getParser();

    ParsedStructure getStructure();

    FormatField getField();
}
