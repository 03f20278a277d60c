/*
 * Answers findByExtension with three reads in one transaction: the extension row by name, then its
 * identifier row, then every group row for that identifier joined with the group's name.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import app.exifdata.ExifData;
import exiftags.Extension;
import exiftags.ExtensionGroup;
import exiftags.ExtensionIdentifier;
import exiftags.ExtensionInGroup;
import exiftags.Group;

import java.util.ArrayList;

/** ExifDataDao over the extension, extension_identifier and extension_group tables. */
public final class ExifDataDao_Impl implements ExifDataDao {
    private final RoomDatabase db;

    public ExifDataDao_Impl(RoomDatabase db) {
        this.db = db;
    }

    @Override
    public ExifData findByExtension(String extension) {
        // Room rejects this blocking call when it is made from inside a suspending transaction.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            Extension ext = null;
            ExtensionIdentifier identifier = null;
            ArrayList<ExtensionInGroup> groups = new ArrayList<>();
            try (Cursor c = query("SELECT `extension_id`, `name`, `extension_identifier_id` FROM `extension` WHERE `name` = ?", extension)) {
                // Only the first matching row is used.
                if (c.moveToFirst()) {
                    ext = new Extension(c.getInt(0), c.getString(1), c.getInt(2));
                }
            }
            if (ext == null) {
                // An unknown extension still ends the transaction as successful, and null is
                // returned.
                db.setTransactionSuccessful();
                return null;
            }
            // The identifier id is bound as text for both of the later queries.
            String id = String.valueOf(ext.extensionIdentifierId);
            try (Cursor c = query("SELECT `extension_identifier_id`, `value`, `name`, `desc` FROM `extension_identifier` WHERE `extension_identifier_id` = ?", id)) {
                if (c.moveToFirst()) {
                    // identifier stays null when no row matches, and ExifData receives that null.
                    identifier = new ExtensionIdentifier(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3));
                }
            }
            try (Cursor c = query("SELECT eg.`extension_group_id`, eg.`extension_identifier_id`, eg.`group_id`, eg.`value`, g.`name` FROM `extension_group` AS eg INNER JOIN `g` ON g.`group_id` = eg.`group_id` WHERE eg.`extension_identifier_id` = ?", id)) {
                while (c.moveToNext()) {
                    // Column 2 serves as both the link's group_id and the Group's id.
                    groups.add(new ExtensionInGroup(new ExtensionGroup(c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3)), new Group(c.getInt(2), c.getString(4))));
                }
            }
            db.setTransactionSuccessful();
            return new ExifData(ext, identifier, groups);
        } finally {
            // Runs on every path, including the early return and exceptions; without
            // setTransactionSuccessful, the transaction is rolled back.
            db.endTransaction();
        }
    }

    private Cursor query(String sql, String arg) {
        return db.query(sql, new Object[]{arg});
    }
}
