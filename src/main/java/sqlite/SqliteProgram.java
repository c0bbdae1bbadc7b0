/*
 * Wraps an Android SQLiteProgram as a BindProgram; the wrapped statement is reachable through the
 * public final field.
 */
package sqlite;

import android.database.sqlite.SQLiteProgram;

import app.query.BindProgram;

public class SqliteProgram implements BindProgram {
    public final SQLiteProgram statement;

    public SqliteProgram(SQLiteProgram statement) {
        this.statement = statement;
    }
}
