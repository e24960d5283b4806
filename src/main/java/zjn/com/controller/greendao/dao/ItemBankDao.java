/*
 * Maps ItemBank objects to rows of the ITEM_BANK table for greenDAO. Writes go through bindValues,
 * which fills statement positions in column order. Reads go through readEntity, which takes cursor
 * columns from a starting offset in the same order. After an insert, updateKeyAfterInsert copies
 * the new row id into the entity, so getKey and hasKey can find the row again for later updates or
 * deletes. The Properties ordinals, the CREATE TABLE column order, the bind positions and the
 * cursor offsets all have to stay in step.
 */
package zjn.com.controller.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import zjn.com.controller.greendao.entity.ItemBank;

/** DAO for table "ITEM_BANK" (written in greenDAO's generated style). */
public class ItemBankDao extends AbstractDao<ItemBank, Long> {

    public static final String TABLENAME = "ITEM_BANK";

    /** Properties of entity ItemBank; can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * Each ordinal is the column's position: the bind index is the ordinal plus 1, and the
         * cursor column is offset plus the ordinal.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property proId = new Property(1, String.class, "proId", false, "PRO_ID");
        public final static Property objId = new Property(2, int.class, "objId", false, "OBJ_ID");
        public final static Property type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property subject = new Property(4, String.class, "subject", false, "SUBJECT");
        public final static Property answer = new Property(5, String.class, "answer", false, "ANSWER");
        public final static Property answerCon = new Property(6, String.class, "answerCon", false, "ANSWER_CON");
        public final static Property chooice = new Property(7, String.class, "chooice", false, "CHOOICE");
        public final static Property score = new Property(8, double.class, "score", false, "SCORE");
    }

    public ItemBankDao(DaoConfig config) {
        super(config);
    }

    public ItemBankDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ITEM_BANK\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"PRO_ID\" TEXT," +
                "\"OBJ_ID\" INTEGER NOT NULL ," +
                "\"TYPE\" TEXT," +
                "\"SUBJECT\" TEXT," +
                "\"ANSWER\" TEXT," +
                "\"ANSWER_CON\" TEXT," +
                "\"CHOOICE\" TEXT," +
                "\"SCORE\" REAL NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ITEM_BANK\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ItemBank entity) {
        // Clearing first means any position this pass skips is written as NULL, not as a value
        // left over from the last entity bound to this reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound, so on insert SQLite's AUTOINCREMENT picks the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // For example, an entity with a null answer leaves position 6 unbound, so ANSWER is stored
        // as NULL.
        bindText(stmt, 2, entity.getProId());
        // objId and score are primitives and are always bound; there is no null check.
        stmt.bindLong(3, entity.getObjId());
        bindText(stmt, 4, entity.getType());
        bindText(stmt, 5, entity.getSubject());
        bindText(stmt, 6, entity.getAnswer());
        bindText(stmt, 7, entity.getAnswerCon());
        bindText(stmt, 8, entity.getChooice());
        stmt.bindDouble(9, entity.getScore());
    }

    private static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ItemBank entity) {
        // Wraps the raw SQLite statement so both overloads share one binding order.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ItemBank readEntity(Cursor cursor, int offset) {
        // Reads nine columns starting at offset. At offset 0 they are columns 0 to 8; at offset 3,
        // as when this table's columns follow three others in a query, they are columns 3 to 11.
        // Text columns that are NULL come back as null, but the primitive columns are read
        // directly.
        return new ItemBank(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.getInt(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.getDouble(offset + 8));
    }

    @Override
    public void readEntity(Cursor cursor, ItemBank entity, int offset) {
        // Refreshes only the id of an existing entity; its other fields keep their current values.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
    }

    @Override
    protected final Long updateKeyAfterInsert(ItemBank entity, long rowId) {
        // Stores the new row id on the entity, so a later update or delete targets the row that
        // was just inserted.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ItemBank entity) {
        // Returns null for a null entity, while hasKey below expects a non-null one.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ItemBank entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
