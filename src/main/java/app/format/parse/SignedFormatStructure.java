/*
 * Wraps a format group so that its structure is preceded by a sign step. The constructor takes the
 * FormatStructure items gathered from the group and keeps each non-null field schema in a set. It
 * rejects the group when that set is empty. getStructure then puts a SignStructure, labelled with
 * those schemas, ahead of the group's own structure.
 */
package app.format.parse;

import app.format.field.FieldSchema;
import app.format.structure.ParsedStructure;
import app.format.structure.SignStructure;
import app.payment.state.EmptyPaymentState;
import app.payment.state.Parser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.ListIterator;
import java.util.Set;

public final class SignedFormatStructure implements ParsingStructure {
    public final FormatGroup format;
    /**
     * Holds the schemas of the group's fields; it is never empty once construction succeeds.
     */
    public final Set signFields;

    // Collects the sign schemas of all nested fields; at least one is required.
    public SignedFormatStructure(FormatGroup formatGroup) {
        this.format = formatGroup;
        d2.c_2 builder = i3.l.S();
        i3.d_2.f(builder, formatGroup);
        ListIterator it = i3.l.M(builder).listIterator(0);
        ArrayList arrayList = new ArrayList();
        while (true) {
            d2.a_2 cursor = (d2.a_2) it;
            if (cursor.hasNext()) {
                FormatStructure formatStructure = (FormatStructure) cursor.next();
                FieldSchema schema = formatStructure.getField().getSchema();
                // Fields without a schema are skipped, so a group whose fields all return null is
                // rejected below.
                if (schema != null) {
                    arrayList.add(schema);
                }
            } else {
                this.signFields = c2.q_2.x1(arrayList);
                if (!((Collection) this.signFields).isEmpty()) {
                    return;
                }
                // Reached when no gathered field has a schema, including when the group yields no
                // structures at all.
                throw new IllegalArgumentException("Signed format must contain at least one field with a sign");
            }
        }
    }

    @Override
    public final Parser getParser() {
        this.format.structure.getParser();
        // Returns a new EmptyPaymentState on every call.
        return new EmptyPaymentState();
    }

    @Override
    public final ParsedStructure getStructure() {
        ShowAmountErrorSuspend showAmountErrorSuspend = new ShowAmountErrorSuspend(this);
        Set set = this.signFields;
        // The label is "sign for " followed by the string form of the schema set.
        SignStructure signStructure = new SignStructure(showAmountErrorSuspend, "sign for " + set);
        FormatGroup formatGroup = this.format;
        // Order matters: the sign structure comes first, followed by the group's own structure.
        return c2.I.i(i3.l.e0(new ParsedStructure[]{new ParsedStructure(i3.l.d0(signStructure), c2.x_2.a), formatGroup.structure.getStructure()}));
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof SignedFormatStructure)) {
            return false;
        }
        FormatGroup formatGroup = ((SignedFormatStructure) obj).format;
        // Equality compares only the wrapped groups; signFields is derived from the group and is
        // not compared.
        return this.format.equals(formatGroup);
    }

    public final int hashCode() {
        // Boolean.hashCode(true) is the constant 1231, so the hash varies only with the group's
        // structure.
        return Boolean.hashCode(true) + (this.format.structure.hashCode() * 31);
    }

    public final String toString() {
        return "SignedFormatStructure(" + this.format + ")";
    }
}
