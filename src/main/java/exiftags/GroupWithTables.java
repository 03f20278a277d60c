/*
 * Bundles a Group with its tables and looks up a table by name.
 */
package exiftags;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GroupWithTables {
	public final Group group;
	public final List<TableWithTags> tables;

	/**
	 * Scans the tables in list order and returns the first whose table name equals name, or null
	 * when none matches. Table rejects a null name, so a null argument finds nothing.
	 */
	public final TableWithTags findTableByName(String name) {
		for (TableWithTags tableWithTags : this.tables) {
			if (Intrinsics.areEqual(tableWithTags.table.name, name)) {
				return tableWithTags;
			}
		}
		return null;
	}

	/**
	 * The list is kept as passed, not copied, so later changes to it show in tables.
	 */
	public GroupWithTables(Group group, ArrayList tables) {
		this.group = group;
		this.tables = (List)tables;
	}
}
