/*
 * Bundles a Table with its tags and languages and looks up a tag by name.
 */
package exiftags;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TableWithTags {
	public final Table table;
	public final List<TagWithItems> tags;
	public final List<Lang> langs;

	/**
	 * Scans the tags in list order and returns the first whose tag name equals name, or null when
	 * none does. Tag rejects a null name, so a null argument finds nothing.
	 */
	public final TagWithItems findTagByName(final String name) {
		for (TagWithItems tagWithItems : this.tags) {
			if (Intrinsics.areEqual(tagWithItems.tag.name, name)) {
				return tagWithItems;
			}
		}
		return null;
	}

	/**
	 * g0, g1 and g2 must be non-null. tags and langs are stored as passed, without copying.
	 */
	public TableWithTags(Table table, Group g0, Group g1,
						 Group g2, ArrayList tags, ArrayList langs) {

		Intrinsics.checkNotNullParameter(g0, "g0");
		Intrinsics.checkNotNullParameter(g1, "g1");
		Intrinsics.checkNotNullParameter(g2, "g2");
		this.table = table;
		this.tags = (List)tags;
		this.langs = (List)langs;
	}
}
