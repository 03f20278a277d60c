/*
 * Bundles a Tag with its items and languages. tag and items must be non-null, langs is stored
 * unchecked and may be null, and both lists are kept as passed.
 */
package exiftags;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TagWithItems {
	public final Tag tag;
	public final List<ItemWithLangs> items;
	public final List<Lang> langs;

	public TagWithItems(Tag tag, List items, Group gr0, List langs) {
		Intrinsics.checkNotNullParameter(tag, "tag");
		Intrinsics.checkNotNullParameter(items, "items");
		this.tag = tag;
		this.items = items;
		this.langs = langs;
	}
}
