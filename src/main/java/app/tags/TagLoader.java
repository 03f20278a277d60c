package app.tags;

import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.play.core.assetpacks.y0_2;

import exiftags.Group;
import exiftags.GroupWithTables;
import exiftags.Item;
import exiftags.ItemWithLangs;
import exiftags.Lang;
import exiftags.Table;
import exiftags.TableWithTags;
import exiftags.Tag;
import exiftags.TagWithItems;

import dao.TagDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.MissingFormatArgumentException;
import java.util.concurrent.TimeUnit;

import net.garnovan.android.dalbevik.models.Flag;

import org.json.JSONArray;
import org.json.JSONException;

import q.e_2;
import l3.o;
import l3.m_2;
import androidx.activity.p_2;
import androidx.activity.q_2;
import androidx.activity.r_2;
import androidx.appcompat.app.c0_2;
import z9.j_2;
import fd.d;
import app.net.connect.f_2;

public final class TagLoader implements TagDao {

    /**
     * Both the short "gcm.n.e" and the long "gcm.notification.e" keys count. Only the exact string
     * "1" sets the flag, and the bundle must not be null.
     */
    public static boolean isNotificationFlagSet(Bundle bundle) {
        if ("1".equals(bundle.getString("gcm.n.e")) ||
                "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))))
            return true;
        return false;
    }

    public static String stripNotificationPrefix(String key) {
        // Six is the length of "gcm.n.", so "gcm.n.title" becomes "title". Other keys pass through
        // unchanged.
        return (key.startsWith("gcm.n.")) ? key.substring(6) : key;
    }

    public TagLoader() {
        TimeUnit unit = TimeUnit.MINUTES;
        this.data = new f_2(unit);
    }

    public TagLoader(Bundle bundle) {
        // Because this is a copy, later puts or removes on the caller's bundle do not change what
        // this instance reads.
        Bundle bundleCopy = new Bundle(bundle);
        this.data = bundleCopy;
    }

    public TagLoader(Object data) {
        this.data = data;
    }

    public TagLoader(d source) {
        this.data = source;
    }

    /**
     * The type of data depends on the constructor used. Each method casts it to the type it needs
     * (m_2, Bundle or j_2), so calling a method on an instance built for another type throws
     * ClassCastException.
     */
    public final Object data;

    @Override
    public final GroupWithTables getGroupByName(String name) {
        o query = o.c(1, "SELECT * FROM g WHERE name = ?");
        if (name == null) {
            query.X(1);
        } else {
            query.f(1, name);
        }
        m_2 database = (m_2) this.data;
        database.b();
        database.c();
        try {
            Cursor cursor = p_2.j0((m_2) this.data, query, true);
            try {
                int groupIdIndex = p_2.R(cursor, "group_id");
                int nameIndex = p_2.R(cursor, "name");
                e_2<ArrayList<TableWithTags>> tablesByGroup = new e_2<>();
                while (cursor.moveToNext()) {
                    long groupId = cursor.getLong(groupIdIndex);
                    ArrayList<TableWithTags> tables = tablesByGroup.e(groupId, null);
                    if (tables == null) {
                        tablesByGroup.h(groupId, new ArrayList<>());
                    }
                }
                cursor.moveToPosition(-1);
                // Tables for every collected group id are loaded before the group is built, so the
                // list placed in GroupWithTables is already filled.
                loadTablesByGroup(tablesByGroup);
                GroupWithTables groupWithTables = null;
                // Only the first row becomes the result, and no matching row returns null. A null
                // name gives null as well, since "name = NULL" is never true in SQL.
                if (cursor.moveToFirst()) {
                    int id = cursor.getInt(groupIdIndex);
                    String groupName = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                    Group group = new Group(id, groupName);
                    ArrayList<TableWithTags> tables = tablesByGroup.e(cursor.getLong(groupIdIndex), null);
                    if (tables == null) {
                        tables = new ArrayList<>();
                    }
                    groupWithTables = new GroupWithTables(group, tables);
                }
                ((m_2) this.data).m();
                return groupWithTables;
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            database.j();
        }
    }

    /**
     * This fills each key's Group value. Keys with no matching row keep their null value.
     */
    public final void loadGroupsById(e_2<Group> groups) {
        if (groups.f()) {
            return;
        }
        // Large key sets are queried in batches of 999 to stay within the bind argument limit.
        if (groups.k() > 999) {
            e_2<Group> batch = new e_2<>(999);
            int size = groups.k();
            int i = 0;
            outer:
            while (true) {
                int count = 0;
                while (i < size) {
                    batch.h(groups.g(i), null);
                    i++;
                    count++;
                    // Example: 2,500 keys run as batches of 999, 999 and 502. Each recursive call
                    // sees at most 999 keys and takes the single-query path.
                    if (count == 999) {
                        loadGroupsById(batch);
                        // Loading replaces the batch's null values with new Group objects, so
                        // results reach the caller's map only through this call on it.
                        groups.i(batch);
                        batch = new e_2<>(999);
                        continue outer;
                    }
                }
                if (count > 0) {
                    loadGroupsById(batch);
                    groups.i(batch);
                }
                return;
            }
        }
        StringBuilder sql = c0_2.o("SELECT `group_id`,`name` FROM `g` WHERE `group_id` IN (");
        int keyCount = groups.k();
        y0_2.f(keyCount, sql);
        sql.append(")");
        o query = o.c(keyCount + 0, sql.toString());
        // Bind positions are 1-based, so keys at indices 0, 1 and 2 go to positions 1, 2 and 3.
        // The argument count passed above equals the key count.
        int argIndex = 1;
        for (int index = 0; index < groups.k(); index++) {
            query.n(argIndex, groups.g(index));
            argIndex++;
        }
        Cursor cursor = p_2.j0((m_2) this.data, query, false);
        try {
            int groupIdIndex = p_2.Q(cursor, "group_id");
            // A result without a group_id column returns early and leaves every map value
            // untouched.
            if (groupIdIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                long groupId = cursor.getLong(groupIdIndex);
                if (groups.b) {
                    groups.d();
                }
                if (r_2.I(groups.c, groups.e, groupId) >= 0) {
                    // Values are read by position in the SELECT list: 0 is group_id and 1 is name.
                    groups.h(groupId, new Group(cursor.getInt(0), cursor.isNull(1) ? null : cursor.getString(1)));
                }
            }
        } finally {
            cursor.close();
        }
    }

    public final void loadItemsByTag(e_2<ArrayList<ItemWithLangs>> itemsByTag) {
        if (itemsByTag.f()) {
            return;
        }
        if (itemsByTag.k() > 999) {
            e_2<ArrayList<ItemWithLangs>> batch = new e_2<>(999);
            int size = itemsByTag.k();
            int i = 0;
            outer:
            while (true) {
                int count = 0;
                while (i < size) {
                    // The batch holds the caller's own list objects, so rows the recursive call
                    // adds to them appear in the caller's map without any copy back.
                    batch.h(itemsByTag.g(i), itemsByTag.l(i));
                    i++;
                    count++;
                    if (count == 999) {
                        loadItemsByTag(batch);
                        batch = new e_2<>(999);
                        continue outer;
                    }
                }
                if (count > 0) {
                    loadItemsByTag(batch);
                }
                return;
            }
        }
        StringBuilder sql = c0_2.o("SELECT `item_id`,`tag_id`,`key`,`value` FROM `item` WHERE `tag_id` IN (");
        int keyCount = itemsByTag.k();
        y0_2.f(keyCount, sql);
        sql.append(")");
        o query = o.c(keyCount + 0, sql.toString());
        int argIndex = 1;
        for (int index = 0; index < itemsByTag.k(); index++) {
            query.n(argIndex, itemsByTag.g(index));
            argIndex++;
        }
        Cursor cursor = p_2.j0((m_2) this.data, query, true);
        try {
            int tagIdIndex = p_2.Q(cursor, "tag_id");
            if (tagIdIndex == -1) {
                return;
            }
            e_2<ArrayList<Lang>> langsByItem = new e_2<>();
            while (cursor.moveToNext()) {
                // The first pass only gathers item ids from column 0, so all languages load in one
                // batched call before any ItemWithLangs is built.
                long itemId = cursor.getLong(0);
                ArrayList<Lang> langs = langsByItem.e(itemId, null);
                if (langs == null) {
                    langsByItem.h(itemId, new ArrayList<>());
                }
            }
            // Without this rewind the second pass would see no rows, because the first pass ends
            // past the last row.
            cursor.moveToPosition(-1);
            loadItemLanguages(langsByItem);
            while (cursor.moveToNext()) {
                // Rows whose tag_id has no list in the map are skipped. An item with no language
                // rows gets an empty list, never null.
                ArrayList<ItemWithLangs> items = itemsByTag.e(cursor.getLong(tagIdIndex), null);
                if (items != null) {
                    Item item = new Item(cursor.getInt(0), cursor.getInt(1), cursor.isNull(2) ? null : cursor.getString(2), cursor.isNull(3) ? null : cursor.getString(3));
                    ArrayList<Lang> langs = langsByItem.e(cursor.getLong(0), null);
                    if (langs == null) {
                        langs = new ArrayList<>();
                    }
                    items.add(new ItemWithLangs(item, langs));
                }
            }
        } finally {
            cursor.close();
        }
    }

    public final void loadItemLanguages(e_2<ArrayList<Lang>> langsByItem) {
        if (langsByItem.f()) {
            return;
        }
        if (langsByItem.k() > 999) {
            e_2<ArrayList<Lang>> batch = new e_2<>(999);
            int size = langsByItem.k();
            int i = 0;
            outer:
            while (true) {
                int count = 0;
                while (i < size) {
                    batch.h(langsByItem.g(i), langsByItem.l(i));
                    i++;
                    count++;
                    if (count == 999) {
                        loadItemLanguages(batch);
                        batch = new e_2<>(999);
                        continue outer;
                    }
                }
                if (count > 0) {
                    loadItemLanguages(batch);
                }
                return;
            }
        }
        StringBuilder sql = c0_2.o("SELECT `lang`.`lang_id` AS `lang_id`,`lang`.`lang` AS `lang`,`lang`.`desc` AS `desc`,_junction.`item_id` FROM `item_lang` AS _junction INNER JOIN `lang` ON (_junction.`lang_id` = `lang`.`lang_id`) WHERE _junction.`item_id` IN (");
        int keyCount = langsByItem.k();
        y0_2.f(keyCount, sql);
        sql.append(")");
        o query = o.c(keyCount + 0, sql.toString());
        int argIndex = 1;
        for (int index = 0; index < langsByItem.k(); index++) {
            query.n(argIndex, langsByItem.g(index));
            argIndex++;
        }
        Cursor cursor = p_2.j0((m_2) this.data, query, false);
        try {
            while (cursor.moveToNext()) {
                // Column 3 is the junction's item_id. Each link row appends one Lang, so an item
                // linked to several languages gets one entry per link.
                ArrayList<Lang> langs = langsByItem.e(cursor.getLong(3), null);
                if (langs != null) {
                    langs.add(new Lang(cursor.getInt(0), cursor.isNull(1) ? null : cursor.getString(1), cursor.isNull(2) ? null : cursor.getString(2)));
                }
            }
        } finally {
            cursor.close();
        }
    }

    public final void loadTagLanguages(e_2<ArrayList<Lang>> langsByTag) {
        if (langsByTag.f()) {
            return;
        }
        if (langsByTag.k() > 999) {
            e_2<ArrayList<Lang>> batch = new e_2<>(999);
            int size = langsByTag.k();
            int i = 0;
            outer:
            while (true) {
                int count = 0;
                while (i < size) {
                    batch.h(langsByTag.g(i), langsByTag.l(i));
                    i++;
                    count++;
                    if (count == 999) {
                        loadTagLanguages(batch);
                        batch = new e_2<>(999);
                        continue outer;
                    }
                }
                if (count > 0) {
                    loadTagLanguages(batch);
                }
                return;
            }
        }
        StringBuilder sql = c0_2.o("SELECT `lang`.`lang_id` AS `lang_id`,`lang`.`lang` AS `lang`,`lang`.`desc` AS `desc`,_junction.`tag_id` FROM `tag_lang` AS _junction INNER JOIN `lang` ON (_junction.`lang_id` = `lang`.`lang_id`) WHERE _junction.`tag_id` IN (");
        int keyCount = langsByTag.k();
        y0_2.f(keyCount, sql);
        sql.append(")");
        o query = o.c(keyCount + 0, sql.toString());
        int argIndex = 1;
        for (int index = 0; index < langsByTag.k(); index++) {
            query.n(argIndex, langsByTag.g(index));
            argIndex++;
        }
        Cursor cursor = p_2.j0((m_2) this.data, query, false);
        try {
            while (cursor.moveToNext()) {
                ArrayList<Lang> langs = langsByTag.e(cursor.getLong(3), null);
                if (langs != null) {
                    langs.add(new Lang(cursor.getInt(0), cursor.isNull(1) ? null : cursor.getString(1), cursor.isNull(2) ? null : cursor.getString(2)));
                }
            }
        } finally {
            cursor.close();
        }
    }

    public final void loadTableLanguages(e_2<ArrayList<Lang>> langsByTable) {
        if (langsByTable.f()) {
            return;
        }
        if (langsByTable.k() > 999) {
            e_2<ArrayList<Lang>> batch = new e_2<>(999);
            int size = langsByTable.k();
            int i = 0;
            outer:
            while (true) {
                int count = 0;
                while (i < size) {
                    batch.h(langsByTable.g(i), langsByTable.l(i));
                    i++;
                    count++;
                    if (count == 999) {
                        loadTableLanguages(batch);
                        batch = new e_2<>(999);
                        continue outer;
                    }
                }
                if (count > 0) {
                    loadTableLanguages(batch);
                }
                return;
            }
        }
        StringBuilder sql = c0_2.o("SELECT `lang`.`lang_id` AS `lang_id`,`lang`.`lang` AS `lang`,`lang`.`desc` AS `desc`,_junction.`table_id` FROM `table_lang` AS _junction INNER JOIN `lang` ON (_junction.`lang_id` = `lang`.`lang_id`) WHERE _junction.`table_id` IN (");
        int keyCount = langsByTable.k();
        y0_2.f(keyCount, sql);
        sql.append(")");
        o query = o.c(keyCount + 0, sql.toString());
        int argIndex = 1;
        for (int index = 0; index < langsByTable.k(); index++) {
            query.n(argIndex, langsByTable.g(index));
            argIndex++;
        }
        Cursor cursor = p_2.j0((m_2) this.data, query, false);
        try {
            while (cursor.moveToNext()) {
                ArrayList<Lang> langs = langsByTable.e(cursor.getLong(3), null);
                if (langs != null) {
                    langs.add(new Lang(cursor.getInt(0), cursor.isNull(1) ? null : cursor.getString(1), cursor.isNull(2) ? null : cursor.getString(2)));
                }
            }
        } finally {
            cursor.close();
        }
    }

    public final void loadTablesByGroup(e_2<ArrayList<TableWithTags>> tablesByGroup) {
        if (tablesByGroup.f()) {
            return;
        }
        if (tablesByGroup.k() > 999) {
            e_2<ArrayList<TableWithTags>> batch = new e_2<>(999);
            int size = tablesByGroup.k();
            int i = 0;
            outer:
            while (true) {
                int count = 0;
                while (i < size) {
                    batch.h(tablesByGroup.g(i), tablesByGroup.l(i));
                    i++;
                    count++;
                    if (count == 999) {
                        loadTablesByGroup(batch);
                        batch = new e_2<>(999);
                        continue outer;
                    }
                }
                if (count > 0) {
                    loadTablesByGroup(batch);
                }
                return;
            }
        }
        StringBuilder sql = c0_2.o("SELECT `table_id`,`name`,`desc`,`g0`,`g1`,`g2` FROM `t` WHERE `g0` IN (");
        int keyCount = tablesByGroup.k();
        y0_2.f(keyCount, sql);
        sql.append(")");
        o query = o.c(keyCount + 0, sql.toString());
        int argIndex = 1;
        for (int index = 0; index < tablesByGroup.k(); index++) {
            query.n(argIndex, tablesByGroup.g(index));
            argIndex++;
        }
        Cursor cursor = p_2.j0((m_2) this.data, query, true);
        try {
            int groupIndex = p_2.Q(cursor, "g0");
            if (groupIndex == -1) {
                return;
            }
            e_2<Group> groups0 = new e_2<>();
            e_2<Group> groups1 = new e_2<>();
            e_2<Group> groups2 = new e_2<>();
            e_2<ArrayList<TagWithItems>> tagsByTable = new e_2<>();
            e_2<ArrayList<Lang>> langsByTable = new e_2<>();
            while (cursor.moveToNext()) {
                // Columns 3, 4 and 5 are g0, g1 and g2. Each column's ids go into their own map,
                // so the three group references load separately. An id with no matching group row
                // stays null in the TableWithTags.
                groups0.h(cursor.getLong(3), null);
                groups1.h(cursor.getLong(4), null);
                groups2.h(cursor.getLong(5), null);
                long tableId = cursor.getLong(0);
                ArrayList<TagWithItems> tags = tagsByTable.e(tableId, null);
                if (tags == null) {
                    tagsByTable.h(tableId, new ArrayList<>());
                }
                long langTableId = cursor.getLong(0);
                ArrayList<Lang> langs = langsByTable.e(langTableId, null);
                if (langs == null) {
                    langsByTable.h(langTableId, new ArrayList<>());
                }
            }
            // The rewind lets the second pass reread every row after all related data has been
            // loaded.
            cursor.moveToPosition(-1);
            loadGroupsById(groups0);
            loadGroupsById(groups1);
            loadGroupsById(groups2);
            loadTagsByTable(tagsByTable);
            loadTableLanguages(langsByTable);
            while (cursor.moveToNext()) {
                // Tables are grouped by g0, matching the WHERE clause, so each row lands in at
                // most one requested group's list.
                ArrayList<TableWithTags> tables = tablesByGroup.e(cursor.getLong(groupIndex), null);
                if (tables != null) {
                    Table table = new Table(cursor.getInt(0), cursor.isNull(1) ? null : cursor.getString(1), cursor.isNull(2) ? null : cursor.getString(2), cursor.getInt(3), cursor.getInt(4), cursor.getInt(5));
                    ArrayList<TagWithItems> tags = tagsByTable.e(cursor.getLong(0), null);
                    if (tags == null) {
                        tags = new ArrayList<>();
                    }
                    ArrayList<Lang> langs = langsByTable.e(cursor.getLong(0), null);
                    if (langs == null) {
                        langs = new ArrayList<>();
                    }
                    tables.add(new TableWithTags(table, groups0.e(cursor.getLong(3), null), groups1.e(cursor.getLong(4), null), groups2.e(cursor.getLong(5), null), tags, langs));
                }
            }
        } finally {
            cursor.close();
        }
    }

    public final void loadTagsByTable(e_2<ArrayList<TagWithItems>> tagsByTable) {
        if (tagsByTable.f()) {
            return;
        }
        if (tagsByTable.k() > 999) {
            e_2<ArrayList<TagWithItems>> batch = new e_2<>(999);
            int size = tagsByTable.k();
            int i = 0;
            outer:
            while (true) {
                int count = 0;
                while (i < size) {
                    batch.h(tagsByTable.g(i), tagsByTable.l(i));
                    i++;
                    count++;
                    if (count == 999) {
                        loadTagsByTable(batch);
                        batch = new e_2<>(999);
                        continue outer;
                    }
                }
                if (count > 0) {
                    loadTagsByTable(batch);
                }
                return;
            }
        }
        StringBuilder sql = c0_2.o("SELECT `tag_id`,`table_id`,`tag_real_id`,`name`,`writable`,`count`,`g1`,`g2`,`desc`,`flag`,`type` FROM `tag` WHERE `table_id` IN (");
        int keyCount = tagsByTable.k();
        y0_2.f(keyCount, sql);
        sql.append(")");
        o query = o.c(keyCount + 0, sql.toString());
        int argIndex = 1;
        for (int index = 0; index < tagsByTable.k(); index++) {
            query.n(argIndex, tagsByTable.g(index));
            argIndex++;
        }
        Cursor cursor = p_2.j0((m_2) this.data, query, true);
        try {
            int tableIndex = p_2.Q(cursor, "table_id");
            if (tableIndex == -1) {
                return;
            }
            e_2<ArrayList<ItemWithLangs>> itemsByTag = new e_2<>();
            e_2<Group> groups1 = new e_2<>();
            e_2<Group> groups2 = new e_2<>();
            e_2<ArrayList<Lang>> langsByTag = new e_2<>();
            while (cursor.moveToNext()) {
                long tagId = cursor.getLong(0);
                ArrayList<ItemWithLangs> items = itemsByTag.e(tagId, null);
                if (items == null) {
                    itemsByTag.h(tagId, new ArrayList<>());
                }
                // Columns 6 and 7 are g1 and g2.
                groups1.h(cursor.getLong(6), null);
                groups2.h(cursor.getLong(7), null);
                long langTagId = cursor.getLong(0);
                ArrayList<Lang> langs = langsByTag.e(langTagId, null);
                if (langs == null) {
                    langsByTag.h(langTagId, new ArrayList<>());
                }
            }
            // Rewinding is needed for the same reason: items, groups and languages must be loaded
            // before the second pass builds the tags.
            cursor.moveToPosition(-1);
            loadItemsByTag(itemsByTag);
            loadGroupsById(groups1);
            loadGroupsById(groups2);
            loadTagLanguages(langsByTag);
            while (cursor.moveToNext()) {
                ArrayList<TagWithItems> tags = tagsByTable.e(cursor.getLong(tableIndex), null);
                if (tags != null) {
                    Tag tag = new Tag(cursor.getInt(0), cursor.getInt(1), cursor.isNull(2) ? null : cursor.getString(2), cursor.isNull(3) ? null : cursor.getString(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7), cursor.isNull(8) ? null : cursor.getString(8));
                    int flagBits = cursor.getInt(9);
                    ArrayList<Flag> tagFlags = tag.flags;
                    // The list is cleared first so that only flags decoded from this row remain on
                    // the tag.
                    tagFlags.clear();
                    ArrayList<Flag> matchedFlags = new ArrayList<>();
                    Flag flag = Flag.None;
                    // 65535 stands for no flags at all.
                    if (flagBits == 65535) {
                        matchedFlags.add(flag);
                    } else {
                        for (Flag candidate : Flag.values()) {
                            int mask = candidate.mask;
                            // A flag matches only when all of its mask bits are set. Example:
                            // flagBits 6 (binary 110) matches masks 2, 4 and 6 but not 3. A
                            // candidate with mask 0 would match every value.
                            if ((mask & flagBits) == mask) {
                                matchedFlags.add(candidate);
                            }
                        }
                    }
                    tagFlags.addAll(matchedFlags);
                    String type = cursor.isNull(10) ? null : cursor.getString(10);
                    tag.isString = th.p_2.u1(type, "string", false);
                    ArrayList<ItemWithLangs> items = itemsByTag.e(cursor.getLong(0), null);
                    if (items == null) {
                        items = new ArrayList<>();
                    }
                    ArrayList<Lang> langs = langsByTag.e(cursor.getLong(0), null);
                    if (langs == null) {
                        langs = new ArrayList<>();
                    }
                    tags.add(new TagWithItems(tag, items, groups2.e(cursor.getLong(7), null), langs));
                }
            }
        } finally {
            cursor.close();
        }
    }

    public final String getLocalizedString(String packageName, Resources resources, String key) {
        String value = getParam(key);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        // Example: a key "gcm.n.title" with no direct value reads its resource name from
        // "gcm.n.title_loc_key" and its format arguments from "gcm.n.title_loc_args".
        String locKey = key + "_loc_key";
        String resourceName = getParam(locKey);
        if (TextUtils.isEmpty(resourceName)) {
            return null;
        }
        int identifier = resources.getIdentifier(resourceName, "string", packageName);
        // getIdentifier returns 0 for an unknown name. The caller then gets null and uses its own
        // default.
        if (identifier == 0) {
            String missingKey = key + "_loc_key";
            String displayKey = stripNotificationPrefix(missingKey);
            Log.w("NotificationParams", displayKey + " resource not found: " + key + " Default value will be used.");
            return null;
        }
        JSONArray jsonArray = getJsonArray(key + "_loc_args");
        String[] args;
        if (jsonArray == null) {
            args = null;
        } else {
            int length = jsonArray.length();
            String[] argArray = new String[length];
            for (int i = 0; i < length; i++) {
                // optString turns numbers and other JSON values into text, so [3,"x"] gives the
                // arguments "3" and "x".
                argArray[i] = jsonArray.optString(i);
            }
            args = argArray;
        }
        // Without _loc_args the string is returned unformatted. With too few arguments for the
        // format, MissingFormatArgumentException is raised and null is returned.
        if (args == null) {
            return resources.getString(identifier);
        }
        try {
            return resources.getString(identifier, (Object[]) args);
        } catch (MissingFormatArgumentException e) {
            String displayKey = stripNotificationPrefix(key);
            String argsText = Arrays.toString(args);
            Log.w("NotificationParams", "Missing format argument for " + displayKey + ": " + argsText + " Default value will be used.", e);
            return null;
        }
    }
    
    public final String getParam(String key) {
        Bundle bundle = (Bundle) this.data;

        // containsKey is checked before the fallback, so a short key that is present wins even
        // when its long form also exists.
        if (bundle.containsKey(key)) {
            return bundle.getString(key);
        }

        // Fall back to the long "gcm.notification." form of a "gcm.n." key.
        if (key.startsWith("gcm.n.")) {
            String fallbackKey = key;
            if (key.startsWith("gcm.n.")) {
                // Example: "gcm.n.title" becomes "gcm.notification.title".
                fallbackKey = key.replace("gcm.n.", "gcm.notification.");
            }
            if (bundle.containsKey(fallbackKey)) {
                return bundle.getString(fallbackKey);
            }
        }

        return bundle.getString(key);
    }

    public final boolean getBoolean(String key) {
        String value = getParam(key);
        // "1", or "true" in any letter case, gives true. An absent or empty value, or other text
        // such as "yes", gives false.
        return "1".equals(value) || Boolean.parseBoolean(value);
    }

    public final Integer getInteger(String key) {
        String value = getParam(key);
        // An absent or empty value gives null without logging. Only text that fails to parse, such
        // as "1.5", is logged before null is returned.
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                String displayKey = stripNotificationPrefix(key);
                Log.w("NotificationParams", "Couldn't parse value of " + displayKey + "(" + value + ") into an int");
            }
        }
        return null;
    }

    public final JSONArray getJsonArray(String key) {
        String value = getParam(key);
        // As with integers, an empty value gives null quietly, while malformed text is logged and
        // gives null.
        if (!TextUtils.isEmpty(value)) {
            try {
                return new JSONArray(value);
            } catch (JSONException e) {
                String displayKey = stripNotificationPrefix(key);
                Log.w("NotificationParams", "Malformed JSON for key " + displayKey + ": " + value + ", falling back to default");
            }
        }
        return null;
    }

    public final void sendImpressionEvent() {
        Object obj = this.data;
        j_2 messagingAnalytics = (j_2) obj;
        q_2.w(messagingAnalytics);
        q_2.U(messagingAnalytics);
        boolean active = false;
        boolean started = messagingAnalytics.g && !messagingAnalytics.h;
        // A failure in A() is swallowed. The flags are read again afterwards, so an instance still
        // not in the g-and-not-h state sends nothing.
        if (!started) {
            try {
                ((j_2) obj).A();
            } catch (Exception e) {
                // Ignored; the state is checked again below.
            }
        }
        if (messagingAnalytics.g && !messagingAnalytics.h) {
            active = true;
        }
        if (active) {
            // j is set only after publishing. A second call on an active instance therefore
            // throws, while an inactive one returns silently.
            if (messagingAnalytics.j) {
                throw new IllegalStateException("Impression event can only be sent once");
            }
            y0_2.a(messagingAnalytics.f.f(), "publishImpressionEvent");
            messagingAnalytics.j = true;
        }
    }

    public final Bundle stripInternalKeys() {
        Bundle bundle = new Bundle((Bundle) this.data);
        // Keys are iterated on the held bundle while removals go to the copy, so the set being
        // iterated never changes.
        for (String key : ((Bundle) this.data).keySet()) {
            boolean keep = false;
            // Only keys starting with "google.c.a." and the key "from" survive. Every other key is
            // dropped from the returned copy, and the held bundle is left unchanged.
            if (key.startsWith("google.c.a.") || key.equals("from")) {
                keep = true;
            }
            if (!keep) {
                bundle.remove(key);
            }
        }
        return bundle;
    }

}
