package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import query.QueryParams;

/**
 * An SDK database of one table: the {@link RowTable} gives the table's SQL and reads and writes
 * its rows; this opens the file, creates the table and hands each call the database.
 */
public class DatabaseSchema extends SQLiteOpenHelper {
    private final RowTable table;

    public DatabaseSchema(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
            RowTable table) {
        super(context, name, factory, version);
        this.table = table;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(table.getCreateTableSql());
        table.initialize(db);
    }

    /** A new version starts the table afresh: its rows are a cache of the cloud's answers. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + table.getTableName());
        onCreate(db);
    }

    public SQLiteDatabase open() {
        return getWritableDatabase();
    }

    /** The row for a key, or null. */
    public Object find(Object key) {
        return table.query(getReadableDatabase(), key);
    }

    /** The row that answers a query, or null. */
    public Object findByParams(QueryParams params) {
        return table.queryByParams(getReadableDatabase(), params);
    }

    /** Stores a row; returns its row id, or -1 when it fails. */
    public long save(Object row) {
        return table.insert(getWritableDatabase(), row);
    }

    /** The rows of one table, read and written through the database that the schema opened. */
    public interface RowTable {
        String getTableName();

        String getCreateTableSql();

        void initialize(SQLiteDatabase db);

        Object query(SQLiteDatabase db, Object key);

        Object queryByParams(SQLiteDatabase db, QueryParams params);

        long insert(SQLiteDatabase db, Object row);

        int delete(SQLiteDatabase db, Object row);
    }
}
