/*
 * Immutable holder that pairs one file extension with its file-type identifier and the groups of
 * that type. The fields are final, but the list is stored as passed in, not copied.
 */
package app.exifdata;

import exiftags.Extension;
import exiftags.ExtensionIdentifier;
import exiftags.ExtensionInGroup;

import java.util.List;

/** One file type extension with its file type (identifier) and the groups of that file type. */
public final class ExifData {
    public final Extension extension;
    public final ExtensionIdentifier identifier;
    public final List<ExtensionInGroup> extensions;

    public ExifData(Extension extension, ExtensionIdentifier identifier, List<ExtensionInGroup> extensions) {
        this.extension = extension;
        this.identifier = identifier;
        this.extensions = extensions;
    }
}
