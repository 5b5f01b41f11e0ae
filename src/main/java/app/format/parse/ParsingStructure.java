/*
 * A subtype of Parsing that adds no members of its own.
 */
package app.format.parse;

public interface ParsingStructure extends Parsing {
}
