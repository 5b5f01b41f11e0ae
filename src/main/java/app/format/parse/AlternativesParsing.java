/*
 * Combines a primary parsing with a list of alternative parsings into one structure. The parser
 * comes from the primary alone. The structure gathers the primary's structure and then each
 * alternative's, in list order, into a single ParsedStructure.
 */
package app.format.parse;

import app.format.structure.ParsedStructure;
import app.payment.state.Parser;

import java.util.ArrayList;

public final class AlternativesParsing implements ParsingStructure {
    public final ArrayList alternatives;
    public final NavigateCallback first;

    public AlternativesParsing(NavigateCallback first, ArrayList alternatives) {
        this.first = first;
        this.alternatives = alternatives;
    }

    @Override
    public final Parser getParser() {
        // Alternatives play no part here; only the first parsing supplies the parser.
        return this.first.getParser();
    }

    // Structure of the first parsing followed by each alternative's.
    @Override
    public final ParsedStructure getStructure() {
        d2.c_2 builder = i3.l.S();
        builder.add(this.first.getStructure());
        ArrayList arrayList = this.alternatives;
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            // Entries are cast to Parsing, so a non-Parsing element throws ClassCastException. An
            // empty list yields a structure built from the first parsing alone.
            Object obj = arrayList.get(i);
            i++;
            builder.add(((Parsing) obj).getStructure());
        }
        d2.c_2 list = i3.l.M(builder);
        return new ParsedStructure(c2.x_2.a, list);
    }

    public final boolean equals(Object obj) {
        if (obj instanceof AlternativesParsing) {
            AlternativesParsing alternativesParsing = (AlternativesParsing) obj;
            // Two instances are equal only when both the first parsing and the entire alternatives
            // list are equal.
            if (this.first.equals(alternativesParsing.first) && this.alternatives.equals(alternativesParsing.alternatives)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        return this.alternatives.hashCode() + (this.first.parsing.hashCode() * 31);
    }

    public final String toString() {
        return "AlternativesParsing(" + this.alternatives + ")";
    }
}
