/*
 * Holds one item of a tag: an id, a tag number, and a key/value pair that can be replaced after
 * construction. Equality and hash cover all four fields, and key and value must be non-null when
 * the item is constructed.
 */
package exiftags;

import kotlin.jvm.internal.Intrinsics;

public final class Item {
	public final int id;
	public final int tag;
	/**
	 * Key and value are part of equals and hashCode. Changing either on an Item already held in a
	 * hash set, or used as a map key, leaves it filed under the old hash.
	 */
	public String key;
	public String value;

	public Item(int id, int tag, String key, String value) {
		Intrinsics.checkNotNullParameter(key, "key");
		Intrinsics.checkNotNullParameter(value, "value");
		this.id = id;
		this.tag = tag;
		this.key = key;
		this.value = value;
	}

	@Override
	public String toString() {
		return "Item(id=" + this.id + ", tag=" + this.tag + ", key=" + this.key + ", value=" + this.value + ')';
	}

	@Override
	public int hashCode() {
		int result = this.id;
		result = (result * 31 + this.tag) * 31 + this.key.hashCode();
		result = result * 31 + this.value.hashCode();
		return result;
	}

	@Override
	public boolean equals(Object other) {
		if (this != other) {
			matches: {
				if (other instanceof Item) {
					Item that = (Item)other;
					if (this.id == that.id && this.tag == that.tag && Intrinsics.areEqual(this.key, that.key) && Intrinsics.areEqual(this.value, that.value)) {
						break matches;
					}
				}

				return false;
			}
		}

		return true;
	}
}
