/*
 * Describes a table by id, name, description and three group ids, with equality and hash over all
 * six fields. desc is the only field that can change after construction.
 */
package exiftags;

import kotlin.jvm.internal.Intrinsics;

public final class Table {
    public final int id;

    public final String name;

	/**
	 * desc takes part in equals and hashCode. Replacing it on a Table held in a hash set, or used
	 * as a map key, leaves the Table under its old hash.
	 */
	public String desc;

	public final int group0;

	public final int group1;

	public final int group2;

	/**
	 * name and desc must be non-null. The group ids are plain ints with no range check.
	 */
	public Table(final int id, String name, String desc, final int group0,
				 final int group1, final int group2) {

		Intrinsics.checkNotNullParameter(name, "name");
		Intrinsics.checkNotNullParameter(desc, "desc");
		this.id = id;
		this.name = name;
		this.desc = desc;
		this.group0 = group0;
		this.group1 = group1;
		this.group2 = group2;
	}
	
	@Override
	public String toString() {
		return "Table(id=" + this.id + ", name=" + this.name + ", desc=" + this.desc + ", g0=" + this.group0 + ", g1=" + this.group1 + ", g2=" + this.group2 + ')';
	}

	@Override
	public int hashCode() {
		int result = this.id;
		result = result * 31 + this.name.hashCode();
		result = result * 31 + this.desc.hashCode();
		// The group ids are folded in after name and desc: group0, then group1, then group2, each
		// after multiplying the running result by 31.
		result = ((result * 31 + this.group0) * 31 + this.group1) * 31 + this.group2;
		return result;
	}

	@Override
	public boolean equals(Object other) {
		if (this != other) {
			matches: {
				if (other instanceof Table) {
					Table that = (Table)other;
					if (this.id == that.id && Intrinsics.areEqual(this.name, that.name) && Intrinsics.areEqual(this.desc, that.desc) && this.group0 == that.group0 && this.group1 == that.group1 && this.group2 == that.group2) {
						break matches;
					}
				}

				return false;
			}
		}

		return true;
	}
}
