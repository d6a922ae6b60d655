/*
 * Keeps a local SQLite store with two tables: a cart of product lines keyed by product id and
 * price id, and a list of received notifications. SQLiteOpenHelper calls onCreate on the first
 * open and onUpgrade when the version constant rises. Apart from the static lineTotal, each method
 * opens the database, runs one lookup or change and returns a plain value or list, so no state is
 * held between calls. Cart methods first select the row for a product-and-price pair, then update,
 * delete or insert depending on whether that row exists. All columns but id are TEXT, so prices
 * and quantities are stored as strings and parsed back into numbers on read.
 */
package com.calvozo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calvozo.models.Notificationmodel;
import com.calvozo.models.Product;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "aardisonsDatabase";
    private static final String TABLE_CART = "cart";
    private static final String TABLE_NOTIFICATION = "notification";
    /**
     * Raising this value makes the next open run onUpgrade, which drops both tables and all their
     * rows.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String KEY_ID = "id";
    private static final String KEY_PRODUCT_ID = "product_id";
    private static final String KEY_PRICE_ID = "price_id";
    /**
     * Both tables share a category_id column under this one name.
     */
    private static final String KEY_CATEGORY_ID = "category_id";
    private static final String KEY_NAME = "name";
    private static final String KEY_CATEGORY_NAME = "CategoryName";
    private static final String KEY_ORDERID = "orderid";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_IMAGE = "image";
    private static final String KEY_PRICE = "price";
    private static final String KEY_ORIGINAL_PRICE = "original_price";
    private static final String KEY_QUANTITY = "quantity";
    private static final String KEY_SIZE = "size";
    private static final String KEY_AMOUNT = "amount";
    private static final String KEY_GST = "gst";
    private static final String KEY_WEIGHT = "weight";
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_DATE = "date";
    private static final String KEY_NOTIFICATION_TYPE = "type";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column except id is TEXT, so numbers come back as strings and callers parse them
        // with Integer.parseInt or Double.parseDouble, which throw on text in another form.
        String CREATE_CART_TABLE = "CREATE TABLE " + TABLE_CART + " ("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_PRODUCT_ID + " TEXT, "
                + KEY_CATEGORY_ID + " TEXT, "
                + KEY_NAME + " TEXT, "
                + KEY_PRICE + " TEXT, "
                + KEY_GST + " TEXT,"
                + KEY_DESCRIPTION + " TEXT, "
                + KEY_ORIGINAL_PRICE + " TEXT, "
                + KEY_QUANTITY + " TEXT, "
                + KEY_SIZE + " TEXT, "
                + KEY_PRICE_ID + " TEXT, "
                + KEY_IMAGE + " TEXT,"
                + KEY_WEIGHT + " TEXT"
                + ")";

        db.execSQL(CREATE_CART_TABLE);

        String CREATE_NOTIFICATION_TABLE = "CREATE TABLE " + TABLE_NOTIFICATION + " ("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_NOTIFICATION_TYPE + " TEXT,"
                + KEY_TITLE + " TEXT, "
                + KEY_MESSAGE + " TEXT, "
                + KEY_DATE + " TEXT, "
                + KEY_CATEGORY_ID + " TEXT, "
                + KEY_CATEGORY_NAME + " TEXT, "
                + KEY_ORDERID + " TEXT, "
                + KEY_AMOUNT + " TEXT"
                + ")";

        db.execSQL(CREATE_NOTIFICATION_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Both tables are dropped before being recreated, so an upgrade empties the cart and the
        // notification list; oldVersion and newVersion are not consulted.
        String DROP_CART_TABLE = String.format("DROP TABLE IF EXISTS %s", TABLE_CART);
        db.execSQL(DROP_CART_TABLE);

        String DROP_NOTIFICATION_TABLE = String.format("DROP TABLE IF EXISTS %s", TABLE_NOTIFICATION);
        db.execSQL(DROP_NOTIFICATION_TABLE);
        onCreate(db);
    }

    /**
     * Returns the quantity of the first row matching the pair, or 0 when the pair is not in the
     * cart. The stored quantity must be a whole number, or parseInt throws.
     */
    public int checkProductInCart(String productId, String priceId) {

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM cart WHERE product_id=? and price_id=?", new String[]{String.valueOf(productId), String.valueOf(priceId)});
        if (cursor.moveToFirst()) {
            int quantity = Integer.parseInt(cursor.getString(cursor.getColumnIndex("quantity")));
            cursor.close();
            db.close();
            return quantity;
        } else {
            cursor.close();
            db.close();
            return 0;
        }
    }

    /**
     * Lowers the pair's quantity by one and returns the new value. The price column is reset to
     * original_price times the new quantity, without GST, so quantity 3 with original price 40
     * becomes quantity 2 and price 80. When the count would reach 0, the row is deleted and 0 is
     * returned. 0 is also returned when the pair is absent. original_price must hold a whole
     * number here, or parseInt throws.
     */
    public int decreaseProductQuantity(String productId, String priceId) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM cart WHERE product_id=? and price_id=?", new String[]{String.valueOf(productId), String.valueOf(priceId)});
        int quantity = 0;
        if (cursor.moveToFirst()) {
            quantity = Integer.parseInt(cursor.getString(cursor.getColumnIndex("quantity")));
            int productPrice = Integer.parseInt(cursor.getString(cursor.getColumnIndex("original_price")));
            quantity = quantity - 1;

            if (quantity >= 1) {
                ContentValues values = new ContentValues();
                values.put(KEY_QUANTITY, String.valueOf(quantity));
                int price = productPrice * quantity;
                values.put(KEY_PRICE, String.valueOf(price));

                // The where clause matches every row with this pair, not only the first one read
                // above.
                db.update(TABLE_CART, values, KEY_PRODUCT_ID + "=?  AND " + KEY_PRICE_ID + "  = ?", new String[]{productId, priceId});
                db.close();
                cursor.close();
            } else {
                db.delete(TABLE_CART, KEY_PRODUCT_ID + "=?  AND " + KEY_PRICE_ID + "  = ?", new String[]{productId, priceId});
                db.close();
                cursor.close();
            }

        } else {
            cursor.close();
        }

        return quantity;
    }

    /**
     * Sets quantity to qty and price to original_price with its GST times qty. Returns the number
     * of rows updated, or -1 when the pair is not in the cart. qty must parse as an integer.
     */
    public long updateProductInCart(String productId, String priceId, String qty) {
        long affectedRows;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM cart WHERE product_id=? and price_id=?", new String[]{String.valueOf(productId), String.valueOf(priceId)});
        if (cursor.moveToFirst()) {
            // The new total comes from the row's stored unit price and GST through lineTotal, so
            // the quantity and its matching price are written in one update.
            String price = lineTotal(cursor.getString(cursor.getColumnIndex("original_price")),
                    cursor.getString(cursor.getColumnIndex(KEY_GST)), Integer.parseInt(qty));
            ContentValues values = new ContentValues();
            values.put(KEY_QUANTITY, qty);
            values.put(KEY_PRICE, price);
            affectedRows = db.update(TABLE_CART, values, KEY_PRODUCT_ID + "=?  AND " + KEY_PRICE_ID + "  = ?", new String[]{productId, priceId});
            db.close();
            cursor.close();
        } else {
            affectedRows = -1;
            cursor.close();
        }

        return affectedRows;
    }

    /**
     * A cart row's price, as updateProductInCart stores it and the product and cart rows show it:
     * as in addToCart, the unit price gets its GST percentage and is rounded to at most two
     * decimals before it is multiplied by the quantity. It is written with a dot, so 50 at 5 %
     * times 3 gives "157.5".
     */
    public static String lineTotal(String unitPrice, String gst, int quantity) {
        double price = Double.parseDouble(unitPrice);
        price += price * Double.parseDouble(gst) / 100;
        DecimalFormat df = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
        return df.format(Double.parseDouble(df.format(price)) * quantity);
    }

    /**
     * Returns the number of deleted rows, which is 0 when nothing matched; the select beforehand
     * only decides whether delete runs at all.
     */
    public long removeProductFromCart(String productId, String priceId) {
        long affectedRows;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM cart WHERE product_id=? and price_id=?", new String[]{String.valueOf(productId), String.valueOf(priceId)});
        if (cursor.moveToFirst()) {
            affectedRows = db.delete(TABLE_CART, KEY_PRODUCT_ID + "=?  AND " + KEY_PRICE_ID + "  = ?", new String[]{productId, priceId});
            db.close();
        } else {
            affectedRows = 0;
        }
        cursor.close();

        return affectedRows;
    }

    /**
     * Builds one Product per cart row, in cursor order. The row's own id is not copied, price
     * holds the line total, and productOriginalPrice holds the stored original_price. An empty
     * cart gives an empty list.
     */
    public List<Product> getCartItems() {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_CART;
        Cursor cursor = db.rawQuery(selectQuery, null);
        List<Product> cartItemList = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                Product product = new Product();
                product.setId(cursor.getString(cursor.getColumnIndex(KEY_PRODUCT_ID)));
                product.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                product.setCategoryId(cursor.getString(cursor.getColumnIndex(KEY_CATEGORY_ID)));
                product.setDescription(cursor.getString(cursor.getColumnIndex(KEY_DESCRIPTION)));
                product.setImage(cursor.getString(cursor.getColumnIndex(KEY_IMAGE)));
                product.setPrice(cursor.getString(cursor.getColumnIndex(KEY_PRICE)));
                product.setPgst(cursor.getString(cursor.getColumnIndex(KEY_GST)));
                product.setQuantity(cursor.getString(cursor.getColumnIndex(KEY_QUANTITY)));
                product.setProductOriginalPrice(cursor.getString(cursor.getColumnIndex(KEY_ORIGINAL_PRICE)));
                product.setOsize(cursor.getString(cursor.getColumnIndex(KEY_SIZE)));
                product.setPriceId(cursor.getString(cursor.getColumnIndex(KEY_PRICE_ID)));
                product.setWeight(cursor.getString(cursor.getColumnIndex(KEY_WEIGHT)));
                cartItemList.add(product);
            } while (cursor.moveToNext());

            cursor.close();
            db.close();
        } else {
            cursor.close();
        }

        return cartItemList;
    }

    /**
     * Returns 1 when an existing row was updated and 2 when a new row was inserted. The incoming
     * quantity argument is the chosen size's position in the product's sizes.
     */
    public int addToCart(Product product, String priceId, String sizeId, String qty, int quantity) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The pair has no unique constraint in the table, so only the first matching row is read
        // here, while the update below changes every match.
        Cursor cursor = db.rawQuery("SELECT * FROM cart WHERE product_id=? and price_id = ?", new String[]{String.valueOf(product.getId()), String.valueOf(priceId)});
        if (cursor.moveToFirst()) {
            String unitPrice = cursor.getString(cursor.getColumnIndex(KEY_ORIGINAL_PRICE));
            String gst = cursor.getString(cursor.getColumnIndex(KEY_GST));
            // The gst column is treated as a percentage of the unit price. The sum is rounded to
            // at most two decimals and multiplied by qty, so price 100 at 5% gives 105, and qty 2
            // gives 210.
            double gstAmount = (Double.parseDouble(unitPrice) * Double.parseDouble(gst)) / 100;
            double totalprice = Double.parseDouble(unitPrice) + gstAmount;

            // The formatted text is read back with Double.parseDouble, which accepts only a dot,
            // so the format uses US symbols whatever the default locale is.
            DecimalFormat df = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
            String newprice = df.format(totalprice);
            double mainprice = Double.parseDouble(qty) * Double.parseDouble(newprice);
            ContentValues values = new ContentValues();
            values.put(KEY_QUANTITY, qty);
            values.put(KEY_PRICE, df.format(mainprice));
            db.update(TABLE_CART, values, KEY_PRODUCT_ID + "=?  AND " + KEY_PRICE_ID + "  = ?", new String[]{product.getId(), priceId});
            db.close();
            // In this branch the incoming size position is never used, and the parameter is
            // overwritten with the result code.
            quantity = 1;
        } else {
            ContentValues values = new ContentValues();
            values.put(KEY_PRODUCT_ID, product.getId());
            values.put(KEY_CATEGORY_ID, product.getCategoryId());
            values.put(KEY_NAME, product.getName());
            values.put(KEY_DESCRIPTION, product.getDescription());
            values.put(KEY_IMAGE, product.getImage());
            // A new row takes its unit price from the chosen ProductSize, at the position given
            // as the last argument. For example, price 250 at 12% gst gives 280, and qty 3 gives
            // 840.
            String unitPrice = product.getProductSizes().get(quantity).getPrice();
            String sgst = product.getPgst();
            double gstAmount = (Double.parseDouble(sgst) * Double.parseDouble(unitPrice)) / 100;
            double totalprice = Double.parseDouble(unitPrice) + gstAmount;

            DecimalFormat df = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
            String newprice = df.format(totalprice);
            double mainprice = Double.parseDouble(qty) * Double.parseDouble(newprice);
            // The total is put as a double rather than through df.format as the update branch
            // does, and the TEXT column stores its text form.
            values.put(KEY_PRICE, mainprice);
            values.put(KEY_GST, product.getPgst());
            values.put(KEY_SIZE, sizeId);
            values.put(KEY_PRICE_ID, priceId);
            values.put(KEY_QUANTITY, qty);
            // original_price comes from the product, not from the chosen size. Later calls to
            // decreaseProductQuantity, updateProductInCart and this method use it as the unit
            // price.
            values.put(KEY_ORIGINAL_PRICE, product.getProductOriginalPrice());
            values.put(KEY_WEIGHT, product.getWeight());
            db.insert(TABLE_CART, null, values);
            db.close();
            quantity = 2;
        }
        cursor.close();
        return quantity;
    }

    /**
     * Counts rows, not units, so a line with quantity 5 adds 1.
     */
    public int getCartItemsCount() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM cart", null);
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Removes every cart row; notification rows are left as they are.
     */
    public void clearCart() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CART, null, null);
        db.close();
    }

    /**
     * Inserts one notification row with the given values as text; the id is assigned by the table.
     */
    public void addnotification(String type, String title, String message, String date, String category_id, String category_name, String orderid, String amount) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NOTIFICATION_TYPE, type);
        values.put(KEY_TITLE, title);
        values.put(KEY_MESSAGE, message);
        values.put(KEY_DATE, date);
        values.put(KEY_CATEGORY_ID, category_id);
        values.put(KEY_CATEGORY_NAME, category_name);
        values.put(KEY_ORDERID, orderid);
        values.put(KEY_AMOUNT, amount);
        db.insert(TABLE_NOTIFICATION, null, values);
    }

    /**
     * Returns every notification row as a Notificationmodel without its id; an empty table gives
     * an empty list.
     */
    public List<Notificationmodel> getnotification() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM notification", null);
        List<Notificationmodel> notificationmodels = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Notificationmodel notificationmodel = new Notificationmodel();
                    notificationmodel.setType(cursor.getString(cursor.getColumnIndex(KEY_NOTIFICATION_TYPE)));
                    notificationmodel.setTitle(cursor.getString(cursor.getColumnIndex(KEY_TITLE)));
                    notificationmodel.setMessage(cursor.getString(cursor.getColumnIndex(KEY_MESSAGE)));
                    notificationmodel.setDate(cursor.getString(cursor.getColumnIndex(KEY_DATE)));
                    notificationmodel.setCategoriId(cursor.getString(cursor.getColumnIndex(KEY_CATEGORY_ID)));
                    notificationmodel.setCategoriName(cursor.getString(cursor.getColumnIndex(KEY_CATEGORY_NAME)));
                    notificationmodel.setOrderid(cursor.getString(cursor.getColumnIndex(KEY_ORDERID)));
                    notificationmodel.setAmount(cursor.getString(cursor.getColumnIndex(KEY_AMOUNT)));
                    notificationmodels.add(notificationmodel);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        }

        return notificationmodels;
    }
}
