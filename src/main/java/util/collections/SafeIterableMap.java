/*
 * Insertion-ordered map on a doubly linked list of immutable entries, whose iterators survive
 * removals made while iterating. Every iterator from iterator() is registered in a weak-keyed map.
 * remove() notifies each registered callback with the doomed entry before unlinking it, so the
 * iterator can move its cursor or end off that entry. findEntry scans linearly, and a subclass may
 * override it with an index. putIfAbsent never replaces a value, so changing one means remove
 * followed by putIfAbsent.
 */
package util.collections;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {
    public Entry<K, V> head;
    public Entry<K, V> tail;
    /**
     * Weak keys let iterators that callers drop be collected without unregistering; only the key
     * set is read.
     */
    public final WeakHashMap<Callback<K, V>, Boolean> iterators = new WeakHashMap<>();
    public int size = 0;

    /**
     * Returns the existing value unchanged when the key is present; otherwise appends a new entry
     * at the tail and returns null.
     */
    public V putIfAbsent(K key, V v) {
        Entry<K, V> entry = findEntry(key);
        if (entry != null) {
            return entry.value;
        }
        entry = new Entry<>(key, v);
        size++;
        // An empty list has no tail, so the new entry becomes both head and tail.
        if (tail == null) {
            head = entry;
        } else {
            tail.next = entry;
            entry.prev = tail;
        }
        tail = entry;
        return null;
    }

    @Override
    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }

        if (!(other instanceof SafeIterableMap)) {
            return false;
        }

        SafeIterableMap<?, ?> map = (SafeIterableMap<?, ?>) other;
        // Equality needs the same size and pairwise equal entries in the same order, so the same
        // pairs inserted in a different order compare unequal.
        if (size != map.size) {
            return false;
        }

        Iterator<Map.Entry<K, V>> iterator1 = iterator();
        Iterator<?> iterator2 = map.iterator();
        //noinspection WhileLoopReplaceableByForEach
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Map.Entry<K, V> next1 = iterator1.next();
            Object next2 = iterator2.next();
            if ((next1 == null && next2 != null) || (next1 != null && !next1.equals(next2))) {
                return false;
            }
        }

        return !iterator1.hasNext() && !iterator2.hasNext();
    }

    /**
     * Linear scan from head with the stored key's equals; returns null when nothing matches, and a
     * stored null key would throw.
     */
    public Entry<K, V> findEntry(K k) {
        Entry<K, V> currentNode = head;
        while (currentNode != null) {
            if (currentNode.key.equals(k)) {
                break;
            }
            currentNode = currentNode.next;
        }
        return currentNode;
    }

    public V remove(K k) {
        Entry<K, V> toRemove = findEntry(k);
        if (toRemove == null) return null;

        size--;
        // Callbacks run while the entry's prev and next links are still intact, because iterators
        // use them to step past it.
        if (!iterators.isEmpty()) {
            for (Callback<K, V> iter : iterators.keySet()) {
                iter.onEntryRemoved(toRemove);
            }
        }
        Entry<K, V> prev = toRemove.prev;
        Entry<K, V> next = toRemove.next;
        if (prev != null) {
            prev.next = next;
        } else {
            head = next;
        }

        if (next != null) {
            next.prev = prev;
        } else {
            tail = prev;
        }
        toRemove.next = null;
        toRemove.prev = null;
        return toRemove.value;
    }

    @Override
    @SuppressWarnings("NullableProblems")
    public final Iterator<Map.Entry<K, V>> iterator() {
        // The iterator spans head to the current tail, so entries appended afterwards lie past its
        // end bound and are not visited.
        ForwardIterator<K, V> iterator = new ForwardIterator<>(head, tail);
        iterators.put(iterator, false);
        return iterator;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next().toString());
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }
        builder.append("]");
        return builder.toString();
    }

    @Override
    public final int hashCode() {
        int h = 0;
        // Sums entry hashes, so insertion order does not change the result.
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            h += iterator.next().hashCode();
        }
        return h;
    }

    public abstract static class Callback<K, V> {

        public abstract void onEntryRemoved(Entry<K, V> entry);
    }

    /**
     * Walks from cursor to end inclusive; subclasses pick the direction through stepForward and
     * stepBack.
     */
    public abstract static class EntryIterator<K, V> extends Callback<K, V> implements Iterator<Map.Entry<K, V>> {
        public Entry<K, V> cursor;
        public Entry<K, V> end;

        public EntryIterator(Entry<K, V> figureOne, Entry<K, V> figureTwo) {
            this.end = figureTwo;
            this.cursor = figureOne;
        }

        public abstract Entry<K, V> stepBack(Entry<K, V> entry);

        public abstract Entry<K, V> stepForward(Entry<K, V> entry);

        @Override
        public final boolean hasNext() {
            return cursor != null;
        }

        @Override
        public final Map.Entry<K, V> next() {
            Entry<K, V> figureOne = cursor;
            // Reaching end stops the walk after this entry. Example: over A-B-C with end C, next
            // returns A, B, C, and then hasNext is false.
            this.cursor = this.cursor == this.end || this.end == null ? null : this.stepForward(this.cursor);
            return figureOne;
        }

        @Override
        public final void onEntryRemoved(Entry<K, V> entry) {
            if (end == entry && entry == cursor) {
                cursor = null;
                end = null;
            }

            // Example: over A-B-C with cursor B and end C, removing B moves the cursor to C, while
            // removing C moves end back to B so that B is still returned last.
            if (end == entry) {
                end = stepBack(end);
            }

            if (cursor == entry) {
                cursor = cursor != end && end != null ? stepForward(cursor) : null;
            }
        }
    }

    public static final class ForwardIterator<K, V> extends EntryIterator<K, V> {
        public ForwardIterator(Entry<K, V> figureOne, Entry<K, V> figureTwo) {
            super(figureOne, figureTwo);
        }

        @Override
        public final Entry<K, V> stepBack(Entry<K, V> entry) {
            return entry.prev;
        }

        @Override
        public final Entry<K, V> stepForward(Entry<K, V> entry) {
            return entry.next;
        }
    }

    public static final class BackwardIterator<K, V> extends EntryIterator<K, V> {
        @Override
        public final Entry<K, V> stepBack(Entry<K, V> entry) {
            return entry.next;
        }

        @Override
        public final Entry<K, V> stepForward(Entry<K, V> entry) {
            return entry.prev;
        }

        public BackwardIterator(Entry<K, V> figureOne, Entry<K, V> figureTwo) {
            super(figureOne, figureTwo);
        }
    }

    /**
     * Holds only its last returned entry and reads the head and next links live, so it also sees
     * entries appended after it was made.
     */
    public final class ListenerIterator extends Callback<K, V> implements Iterator<Map.Entry<K, V>> {
        public boolean atStart;
        public Entry<K, V> current;

        @Override
        public void onEntryRemoved(Entry<K, V> entry) {
            if (entry == current) {
                // Stepping back to the predecessor makes the next call continue with the removed
                // entry's successor; removing the head resets it to start.
                current = current.prev;
                atStart = current == null;
            }
        }

        @Override
        public boolean hasNext() {
            return atStart ? head != null : current != null && current.next != null;
        }

        @Override
        public Entry<K, V> next() {
            Entry<K, V> next;
            if (atStart) {
                atStart = false;
                next = head;
            } else {
                next = current != null ? current.next : null;
            }
            current = next;
            return current;
        }

        public ListenerIterator() {
            atStart = true;
        }
    }

    /**
     * Immutable key-value node whose setValue always throws; its links are rewritten by the map on
     * insertion and removal.
     */
    public static final class Entry<K, V> implements Map.Entry<K, V> {
        public final K key;
        public final V value;
        public Entry<K, V> next;
        public Entry<K, V> prev;

        public Entry(K key, V value) {
            super();
            this.key = key;
            this.value = value;
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public V setValue(V newValue) {
            throw new UnsupportedOperationException(
                "An entry modification is not " + "supported");
        }

        @Override
        public final boolean equals(Object other) {
            boolean equal = true;
            if (other == this) {
                return equal;
            }

            if (!(other instanceof Entry)) {
                return false;
            } else {
                Entry otherEntry = ((Entry) other);
                // Keys and then values are compared with equals, so a null key or value in this
                // entry throws NullPointerException.
                if (!this.key.equals(otherEntry.key)) {
                    return false;
                } else if (!this.value.equals(otherEntry.value)) {
                    return false;
                } else {
                    return equal;
                }
            }
        }

        @Override
        public final int hashCode() {
            return key.hashCode() ^ value.hashCode();
        }

        @Override
        public final String toString() {
            return this.key + "=" + this.value;
        }
    }
}
