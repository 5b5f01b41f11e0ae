package db.api;

public interface SqlStatement {
    /**
     * Implementations write their values into the supplied program; the SQL text itself comes from
     * getSql.
     */
    void bindTo(AgreementContent program);

    String getSql();
}
