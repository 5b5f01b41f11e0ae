package app.format.parse;

import app.format.structure.ParsedStructure;
import app.payment.state.Parser;

/**
 * Anything that can supply both a parser and the structure it parses.
 */
public interface Parsing {
    Parser getParser();

    ParsedStructure getStructure();
}
