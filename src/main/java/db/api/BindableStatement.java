package db.api;

/**
 * A bindable statement.
 */
public interface BindableStatement extends AgreementContent {
}
