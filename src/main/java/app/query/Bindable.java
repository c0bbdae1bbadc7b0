/*
 * Contract for a query that supplies its SQL text and binds its own arguments onto a BindProgram.
 */
package app.query;

public interface Bindable {
    String getSql();

    void bindArgs(BindProgram bindgram);

}
