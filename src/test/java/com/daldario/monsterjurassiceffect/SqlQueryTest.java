/*
 * Exercises SqlQuery in three roles against real Android and Glide objects: binding an argument
 * array to a compiled SQLite statement through SqliteProgram, encoding a drawable resource by
 * handing its bitmap to a wrapped bitmap encoder, and reading an AES-encrypted file from the
 * mainframes assets with a Base64 key. Each test builds its inputs fresh: an in-memory database, a
 * temporary file, or a random key with an asset set made by Screens.assetsWith.
 */
package com.daldario.monsterjurassiceffect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;

import app.query.SqlQuery;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.BitmapDrawableResource;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Collections;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import sqlite.SqliteProgram;

@RunWith(RobolectricTestRunner.class)
public class SqlQueryTest {

    @Test
    public void bindsEachSupportedArgumentToARealStatement() {
        // A null path gives an in-memory database; the columns declare no type, so each bound
        // value keeps its own storage class when read back.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE t (a, b, c, d, e, f)");
        SQLiteStatement insert = db.compileStatement("INSERT INTO t VALUES (?, ?, ?, ?, ?, ?)");
        // One argument of each kind the binder accepts: null, bytes, float, int, string and
        // boolean.
        new SqlQuery(null, new Object[]{null, new byte[]{1, 2}, 1.5f, 7, "text", true}).bindArgs(new SqliteProgram(insert));
        insert.executeInsert();

        Cursor row = db.rawQuery("SELECT * FROM t", null);
        row.moveToFirst();
        assertTrue(row.isNull(0));
        assertArrayEquals(new byte[]{1, 2}, row.getBlob(1));
        // 1.5 is exact in both float and double, so a zero tolerance holds.
        assertEquals(1.5, row.getDouble(2), 0);
        assertEquals(7, row.getLong(3));
        assertEquals("text", row.getString(4));
        // The boolean true comes back as the integer 1.
        assertEquals(1, row.getLong(5));

        SqliteProgram program = new SqliteProgram(db.compileStatement("INSERT INTO t (a) VALUES (?)"));
        // A Character is not among the accepted kinds and is refused with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new SqlQuery(null, new Object[]{'c'}).bindArgs(program));
        // No arguments leave the statement's own binding
        program.statement.bindLong(1, 5);
        new SqlQuery("INSERT INTO t (a) VALUES (?)").bindArgs(program);
        ((SQLiteStatement) program.statement).executeInsert();
        // Row 2 is this insert, after the single row of the first part, and it still holds the 5
        // bound by hand.
        assertEquals(5, db.compileStatement("SELECT a FROM t WHERE rowid = 2").simpleQueryForLong());
    }

    @Test
    public void encodesADrawablesBitmapThroughTheWrappedEncoder() throws Exception {
        BitmapEncoder png = new BitmapEncoder(new LruArrayPool());
        // The pool adapter and the wrapped BitmapEncoder make SqlQuery act as an encoder of
        // drawable resources.
        SqlQuery encoder = new SqlQuery(new BitmapPoolAdapter(), png);
        Bitmap bitmap = Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888);
        File file = File.createTempFile("encoded", ".png");
        BitmapDrawable drawable = new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap);
        // The resource wraps a 12 by 8 drawable; encode writes its bitmap to the file and reports
        // success.
        assertTrue(encoder.encode(new BitmapDrawableResource(drawable, new BitmapPoolAdapter()), file, new Options()));
        Bitmap written = BitmapFactory.decodeFile(file.getPath());
        assertEquals(12, written.getWidth());
        assertEquals(8, written.getHeight());
        // The encode strategy is passed through from the wrapped encoder.
        assertEquals(png.getEncodeStrategy(new Options()), encoder.getEncodeStrategy(new Options()));
    }

    @Test
    public void decryptsAnAssetUnderMainframes() throws Exception {
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        // A new random 16-byte key each run, so nothing depends on a stored key; the name AES
        // alone takes the provider's default mode and padding, which decryption has to match to
        // give back the plain bytes.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        byte[] plain = "frame pixels".getBytes(StandardCharsets.UTF_8);
        // The encrypted bytes are placed at mainframes/frame.bin over the app's own assets.
        AssetManager assets = Screens.assetsWith(Collections.singletonMap("mainframes/frame.bin", cipher.doFinal(plain)));
        // This context hands out the overlaid assets, so SqlQuery reads the test file through it.
        ContextWrapper context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
        SqlQuery query = new SqlQuery(context, Base64.encodeToString(key, Base64.DEFAULT));
        // The name is given without its folder; decryptAsset looks it up under mainframes.
        assertArrayEquals(plain, query.decryptAsset("frame.bin"));
        // An asset that is not there yields null rather than an exception.
        assertNull(query.decryptAsset("missing.bin"));
    }
}
