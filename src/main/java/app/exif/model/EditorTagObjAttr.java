/*
 * Holds one media object's entry for an editor tag: the current value, the new value, whether to
 * apply it, and change states. The constructor clears value or newValue and sets apply from the
 * bits of a mask, and copies the kept newValue into origin. Equality and hashing cover the media
 * object, value, newValue and apply, but not the states or origin.
 */
package app.exif.model;

import kotlin.jvm.internal.Intrinsics;

public final class EditorTagObjAttr {
    public final MediaObject mediaObject;
    public Object value;
    public Object newValue;
    public boolean apply;
    public ChangeState state;
    // the value as read (raw text), and the state to go back to
    public Object origin;
    public ChangeState originalState = ChangeState.NOT_SET;

    // bits of mask: 2 drops value, 4 drops newValue, 8 sets apply
    public EditorTagObjAttr(MediaObject mediaObject, Object value, Object newValue, int mask) {
        Object keptValue = (mask & 2) != 0 ? null : value;
        Object keptNewValue = (mask & 4) != 0 ? null : newValue;
        boolean apply = (mask & 8) != 0;
        this.mediaObject = mediaObject;
        this.value = keptValue;
        this.newValue = keptNewValue;
        // origin takes the masked newValue, so mask 4 leaves both newValue and origin null, while
        // mask 10 (2 | 8) clears value, keeps newValue and sets apply.
        this.origin = keptNewValue;
        this.apply = apply;
        // Both state and originalState start as NOT_SET.
        this.state = ChangeState.NOT_SET;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof EditorTagObjAttr) {
            EditorTagObjAttr editorTagObjAttr = (EditorTagObjAttr) obj;
            if (Intrinsics.areEqual(this.mediaObject, editorTagObjAttr.mediaObject) && Intrinsics.areEqual(this.value, editorTagObjAttr.value) && Intrinsics.areEqual(this.newValue, editorTagObjAttr.newValue) && this.apply == editorTagObjAttr.apply) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // mediaObject must be non-null; a null value or newValue adds 0 to the hash.
        int hashCode = this.mediaObject.hashCode() * 31;
        Object value = this.value;
        int hashCode2 = (hashCode + (value == null ? 0 : value.hashCode())) * 31;
        Object newValue = this.newValue;
        int hashCode3 = (hashCode2 + (newValue != null ? newValue.hashCode() : 0)) * 31;
        return hashCode3 + (this.apply ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "EditorTagObjAttr(obj=" + this.mediaObject + ", value=" + this.value + ", newValue=" + this.newValue + ", apply=" + this.apply + ")";
    }
}
