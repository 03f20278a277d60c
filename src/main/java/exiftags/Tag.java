/*
 * Describes one tag of a table: ids, a tag id string, a name, a writable value, a count, two extra
 * ints and a description. It also holds state that changes after construction: valid, flags and
 * isString. equals and hashCode cover only the nine constructor values, so valid, isString and
 * flags never affect equality. getDisplayName returns desc when it has text and name otherwise,
 * and getTitle returns the same value.
 */
package exiftags;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import net.garnovan.android.dalbevik.models.Flag;

public final class Tag {
	public final int id;

	public final int tableId;


	/**
	 * The constructor does not set this field, so it starts false, and it is left out of equals
	 * and hashCode.
	 */
	public boolean valid;

	public final String tagId;

	public final String name;

	/**
	 * writable and desc can change after construction but are part of equals and hashCode.
	 * Changing either on a Tag held in a hash set, or used as a map key, leaves the Tag under its
	 * old hash.
	 */
	public int writable;

	public final int count;

	public final int extra1;

	public final int extra2;

	public String desc;

	/**
	 * Starts as an empty list created for each tag and is not part of equals or hashCode.
	 */
	public final ArrayList<Flag> flags;

	// true when ExifTool's type of the tag is "string" (column type)
	public boolean isString;

	public Tag(final int id, final int tableId, final String tagId,
			   final String name, final int writable, final int count,
			   final int extra1, final int extra2, final String desc) {
		Intrinsics.checkNotNullParameter(tagId, "tagId");
		Intrinsics.checkNotNullParameter(name, "name");
		Intrinsics.checkNotNullParameter(desc, "desc");
		this.id = id;
		this.tableId = tableId;
		this.tagId = tagId;
		this.name = name;
		this.writable = writable;
		this.count = count;
		this.extra1 = extra1;
		this.extra2 = extra2;
		this.desc = desc;
		this.flags = new ArrayList<>();
	}


	@Override
	public String toString() {
		return "Tag(id=" + this.id + ", tableId=" + this.tableId + ", tagId=" + this.tagId + ", name=" + this.name + ", writable=" + this.writable + ", count=" + this.count + ", g1=" + this.extra1 + ", g2=" + this.extra2 + ", desc=" + this.desc + ')';
	}

	@Override
	public int hashCode() {
		int result = this.id;
		result = (result * 31 + this.tableId) * 31;
		result += this.tagId.hashCode();
		result = result * 31 + this.name.hashCode();
		// The fields are folded in constructor order, and each step multiplies the running result
		// by 31 before adding the next value.
		result = ((((result * 31 + this.writable) * 31 + this.count) * 31 + this.extra1) * 31 + this.extra2) * 31;
		result += this.desc.hashCode();
		return result;
	}

	@Override
	public boolean equals(Object other) {
		if (this != other) {
			matches: {
				if (other instanceof Tag) {
					Tag that = (Tag)other;
					if (this.id == that.id && this.tableId == that.tableId && Intrinsics.areEqual(this.tagId, that.tagId) && Intrinsics.areEqual(this.name, that.name) && this.writable == that.writable && this.count == that.count && this.extra1 == that.extra1 && this.extra2 == that.extra2 && Intrinsics.areEqual(this.desc, that.desc)) {
						break matches;
					}
				}

				return false;
			}
		}

		return true;
	}

	// the name shown for the tag: its description in the current language, else its name
	public String getDisplayName() {
		// Example: desc "" or null gives name, while desc "Width" gives "Width". The constructor
		// forbids a null desc, but the public field can still be set to null later.
		return desc == null || desc.isEmpty() ? name : desc;
	}

	// dialog titles show the display name
	public String getTitle() {
		return getDisplayName();
	}
}
