/*
 * Keeps two untyped fields, sql and args, whose meaning depends on which constructor filled them,
 * and reads them back through casts. Built from a String and an Object array, it acts as a
 * bindable query that binds each element by type onto a SqliteProgram statement. As a Glide
 * ResourceEncoder, it unwraps a drawable's bitmap and hands it to the encoder in args, together
 * with the BitmapPool in sql. Built from a Context and a Base64 key string, it decrypts AES
 * assets. Built from an int, it holds the maps that selectMap returns.
 */
package app.query;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;

import sqlite.SqliteProgram;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.drawable.DrawableResource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class SqlQuery implements Bindable, ResourceEncoder {

    /**
     * Each cast below assumes the field holds what the matching constructor stored, and a mismatch
     * throws ClassCastException.
     */
    public Object sql, args;

    public SqlQuery(Object sql, Object args) {
        this.sql = sql;
        this.args = args;
    }

    @Override
    public String getSql() {
        return (String) sql;
    }

    @Override
    public void bindArgs(BindProgram bindProgram) {
        // A null args binds nothing, which is the state the String-only constructor leaves.
        if (args == null) return;

        // SQLite parameters start at 1, so index is raised before each bind and the first arg
        // binds at 1.
        int index = 0;
        for (Object arg : (Object[]) args) {
            index++;
            // Types are tested in this order. Float widens to double, and Integer, Short and Byte
            // widen to long. For example, {null, 5, "a"} binds NULL at 1, 5L at 2 and "a" at 3.
            if (arg == null) {
                ((SqliteProgram) bindProgram).statement.bindNull(index);
            } else if (arg instanceof byte[]) {
                ((SqliteProgram) bindProgram).statement.bindBlob(index, (byte[]) arg);
            } else if (arg instanceof Float) {
                ((SqliteProgram) bindProgram).statement.bindDouble(index, ((Float) arg).doubleValue());
            } else if (arg instanceof Double) {
                ((SqliteProgram) bindProgram).statement.bindDouble(index, ((Double) arg).doubleValue());
            } else if (arg instanceof Long) {
                ((SqliteProgram) bindProgram).statement.bindLong(index, ((Long) arg).longValue());
            } else if (arg instanceof Integer) {
                ((SqliteProgram) bindProgram).statement.bindLong(index, ((Integer) arg).intValue());
            } else if (arg instanceof Short) {
                ((SqliteProgram) bindProgram).statement.bindLong(index, ((Short) arg).shortValue());
            } else if (arg instanceof Byte) {
                ((SqliteProgram) bindProgram).statement.bindLong(index, ((Byte) arg).byteValue());
            } else if (arg instanceof String) {
                ((SqliteProgram) bindProgram).statement.bindString(index, (String) arg);
            } else if (arg instanceof Boolean) {
                // Boolean is stored as a long in SQLite
                ((SqliteProgram) bindProgram).statement.bindLong(index, ((Boolean) arg).booleanValue() ? 1 : 0);
            } else {
                // Any other type, such as Character, stops binding here, and the args before it
                // stay bound.
                throw new IllegalArgumentException("Cannot bind " + arg + " at index " +
                        index + " Supported types: null, byte[], float, double, long, int, short, byte," +
                        " string");
            }
        }
    }

    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        // Delegates to the encoder held in args, so args must be a ResourceEncoder.
        return ((ResourceEncoder) args).getEncodeStrategy(options);
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        // data must be a DrawableResource wrapping a BitmapDrawable. Its bitmap is rewrapped as a
        // BitmapResource with the pool in sql, so the delegate encoder can write it to file.
        Bitmap bitmap = ((BitmapDrawable) ((DrawableResource) data).get()).getBitmap();
        return ((ResourceEncoder) args).encode(new BitmapResource(bitmap, ((BitmapPool) sql)), file, options);
    }

    public void clear() {
        // Drops both references, leaving the instance as the int constructor does for 5.
        sql = null;
        args = null;
    }

    public SqlQuery(String sql) {
        this.sql = sql;
        args = null;
    }

    // Decrypts an asset under mainframes/ with the Base64 AES key held in sql.
    public synchronized byte[] decryptAsset(String asset) {
        byte[] res = null;
        // The Base64-decoded bytes of sql form the key. AES accepts 16, 24 or 32 bytes, and any
        // other length fails at init with InvalidKeyException.
        SecretKey key = new SecretKeySpec(Base64.decode((String) SqlQuery.this.sql,
                Base64.DEFAULT), 0, Base64.decode((String) SqlQuery.this.sql, Base64.DEFAULT).length,
                "AES");
        try {
            InputStream is = ((Context) args).getAssets().open("mainframes/" + asset);
            // The whole asset is read into one buffer sized from available().
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();

            // A bare "AES" leaves the mode and padding to the provider's default, so encryption
            // must use the same default.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            res = cipher.doFinal(buffer);
        } catch (NoSuchAlgorithmException | IllegalBlockSizeException | InvalidKeyException | IOException | BadPaddingException | NoSuchPaddingException e) {
            // On any listed failure res stays null, so callers must check for null.
            e.printStackTrace();
        }
        return res;
    }

    public SqlQuery(Context context, String fileName){
        this.sql = "";
        // args keeps the Context used to open assets, and the string passed as fileName ends up in
        // sql, which decryptAsset decodes as the key.
        args = context;
        this.sql = fileName;
    }

    public Map selectMap(boolean type){
        // true returns args and false returns sql, each cast to Map. Both work after the default
        // case, only args works after case 4, and both give null after case 5.
        return type ? (Map) args : (Map) sql;
    }

    public SqlQuery(int i) {
        // 4 gives an AtomicReference and an ArrayMap. 5 leaves both fields null. Any other value
        // gives two empty HashMaps.
        switch (i){
            case 4:
                sql = new AtomicReference();
                args = new androidx.collection.ArrayMap();
                break;
            case 5:
                break;
            default:
                sql = new HashMap<>();
                args = new HashMap<>();
        }
    }

}
