/*
 * Parser implementation with no state or members of its own.
 */
package app.payment.state;

public final class EmptyPaymentState
implements Parser {
}
