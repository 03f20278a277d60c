/*
 * Pairs an ExtensionGroup row with its Group. The group must be non-null, while the extension is
 * stored unchecked and may be null.
 */
package exiftags;

import kotlin.jvm.internal.Intrinsics;

public final class ExtensionInGroup {

    public final ExtensionGroup extension;

    public final Group group;

    public ExtensionInGroup(final ExtensionGroup extension, final Group group) {
        Intrinsics.checkNotNullParameter(group,"group");
        this.extension = extension;
        this.group = group;
    }
}
