/*
 * Process-wide cache of tag groups keyed by name: register stores or replaces a group, find
 * returns it or null when absent, and LanguageManager clears the map whenever the language key
 * changes.
 */
package app.support;

import exiftags.GroupWithTables;
import exiftags.TableWithTags;
import exiftags.TagWithItems;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class GroupRegistry {
    public static final GroupRegistry instance = new GroupRegistry();

    public final HashMap<String, GroupWithTables> groups = new HashMap<>();

    public final void register(String name, GroupWithTables group) {
        Intrinsics.checkNotNullParameter(name, "groupName");

        // The group is stored before the File adjustment, and the map holds the same objects, so
        // the writable change is visible through find.
        groups.put(name, group);
        // Every tag in the group named "File" gets writable = 0 as it is registered.
        if (Intrinsics.areEqual(group.group.name, "File")) {
            for (TableWithTags data : group.tables) {
                for (TagWithItems tag : data.tags) {
                    tag.tag.writable = 0;
                }
            }
        }
    }

    public final GroupWithTables find(String name) {
        Intrinsics.checkNotNullParameter(name, "groupName");
        return groups.get(name);
    }
}
