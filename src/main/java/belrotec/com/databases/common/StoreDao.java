/*
 * Maps Store rows to the STORE table, whose key is the pair TYPE and NAME, and converts between
 * them and the app's ItemStoreModel. The DAO is declared with key type Void, and readKey, getKey
 * and updateKeyAfterInsert all return null. greenDAO therefore has no single key to load, update
 * or delete by, and the custom methods work only through insert, a count query and loadAll.
 * saveItem inserts without checking, so itemExists is how to test for a stored type and name pair
 * beforehand.
 */
package belrotec.com.databases.common;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

import belrotec.com.store.ItemStoreModel;

public class StoreDao extends AbstractDao<Store, Void> {

    public static final String TABLENAME = "STORE";

    /**
     * Properties of entity Store.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Both type and name are flagged as primary key, matching PRIMARY KEY (TYPE, NAME) in
         * createTable.
         */
        public final static Property type = new Property(0, Integer.class, "TYPE", true, "TYPE");
        public final static Property name = new Property(1, String.class, "NAME", true, "NAME");
        public final static Property thumb = new Property(2, String.class, "THUMB", false, "THUMB");
        public final static Property link = new Property(3, String.class, "LINK", false, "LINK");
        public final static Property data = new Property(4, String.class, "DATA", false, "DATA");
        public final static Property price = new Property(5, Float.class, "PRICE", false, "PRICE");
    };

    public StoreDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, creating the table again does nothing instead of raising an
        // SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The composite key makes SQLite reject a second row that has the same TYPE and NAME pair.
        db.execSQL("CREATE TABLE " + constraint + "\"STORE\" (" + //
                "\"TYPE\" INTEGER," + // 0: type
                "\"NAME\" TEXT NOT NULL," + // 1: name
                "\"THUMB\" TEXT," + // 2: thumb
                "\"LINK\" TEXT," + // 3: link
                "\"DATA\" TEXT," + // 4: data
                "\"PRICE\" REAL, " + // 5: price
                "PRIMARY KEY (TYPE, NAME))");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STORE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Store entity) {
        // Cleared first so that null fields stay unbound (NULL) instead of keeping the previous
        // entity's values on the reused statement.
        stmt.clearBindings();
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(1, type);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String thumb = entity.getThumb();
        if (thumb != null) {
            stmt.bindString(3, thumb);
        }
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(4, link);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(5, data);
        }
 
        Float price = entity.getPrice();
        if (price != null) {
            // bindDouble widens the Float into the REAL column, and readEntity narrows it back
            // with getFloat. A value such as 0.99f therefore comes back as the same float.
            stmt.bindDouble(6, price);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The key type is Void, so there is no key value to read from the cursor.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Store readEntity(Cursor cursor, int offset) {
        Store entity = new Store( //
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // type
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // thumb
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // link
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // data
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5) // price
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Store entity, int offset) {
        entity.setType(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setThumb(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLink(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPrice(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
    }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(Store entity, long rowId) {
        return null;
    }

    /**
     * @inheritdocs
     */
    @Override
    public Void getKey(Store entity) {
        return null;
    }
    
    /** @return true if the entity has the key set (e.g. an ID for SQL databases), so that update operations can be used */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /* ---------------------------- Custom query methods ---------------------------------- */
    
    public boolean saveItem(ItemStoreModel item) {
    	// Returns false only for a null item. Otherwise it builds a Store from the item's fields,
    	// inserts it and returns true. The insert throws if the type and name pair is already
    	// stored.
    	boolean result = false;
    	if (item != null) {
    		Store store = new Store();
    		store.setType(item.getType());
    		store.setName(item.getName());
    		store.setThumb(item.getThumb());
    		store.setData(item.getData());
    		store.setLink(item.getLink());
    		store.setPrice(item.getPrice());
    		insert(store);
			result = true;
    	}
    	return result;
    }

    /**
     * Returns true if an item with the same type and name is stored.
     * 
     * @param item the item store model
     * @return true if a stored item has the same type and name.
     */
    public boolean itemExists(ItemStoreModel item) {
    	boolean result = false;
    	// The two conditions passed to where are joined with AND. Given the composite key, the
    	// count is therefore 0 or 1. item must not be null.
    	WhereCondition ca1 = Properties.type.eq(item.getType());
    	WhereCondition ca2 = Properties.name.eq(item.getName());
    	int count = (int) queryBuilder().where(ca1, ca2).count();
    	if (count > 0) {
    		result = true;
    	}
    	return result;
    }

    /**
     * Loads the stored items.
     * 
     * @return the list of stored items, empty list if no item was found.
     */
    public List<ItemStoreModel> loadItems() {
        // Reads every row with loadAll. An empty table gives an empty list, never null.
        List<Store> stores = loadAll();
        List<ItemStoreModel> items = new ArrayList<ItemStoreModel>();
        for (int i = 0; i < stores.size(); i++) {
        	// type and price are unboxed into primitives, so a row with NULL TYPE or PRICE throws
        	// NullPointerException here.
        	int type = stores.get(i).getType();
        	String name = stores.get(i).getName();
        	String thumb = stores.get(i).getThumb();
        	String data = stores.get(i).getData();
        	String link = stores.get(i).getLink();
        	float price = stores.get(i).getPrice();
            // ItemStoreModel takes data before link, which is not the column order. Keep the
            // arguments in this order.
            items.add(new ItemStoreModel(type, name, thumb, data, link, price));
        }
        return items;
    }


}
