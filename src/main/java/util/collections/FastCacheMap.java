package util.collections;

import java.util.HashMap;

/**
 * A {@link SafeIterableMap} that also indexes its entries in a {@link HashMap} for fast lookup.
 *
 * @param <K> The type of the keys, which must provide a reasonable implementation of hashCode
 *            and equals.
 * @param <V> The type of the values.
 */
public final class FastCacheMap<K, V> extends SafeIterableMap<K, V> {
    /**
     * Mirrors the linked list. Every entry added is indexed, and every removal drops it, so
     * findEntry is a hash lookup.
     */
    public final HashMap<K, Entry<K, V>> index = new HashMap<>();

    @Override
    public V putIfAbsent(K key, V v) {
        Entry<K, V> current = findEntry(key);
        if (current != null) {
            return current.value;
        }
        Entry<K, V> entry = new Entry<>(key, v);
        size++;
        if (tail == null) {
            head = entry;
        } else {
            tail.next = entry;
            entry.prev = tail;
        }
        tail = entry;
        // Must stay in step with the list, because super.remove finds entries only through this
        // index.
        index.put(key, entry);
        return null;
    }

    @Override
    public Entry<K, V> findEntry(K k) {
        return index.get(k);
    }

    @Override
    public V remove(K k) {
        // super.remove looks the entry up through the index, so the key is dropped from the index
        // only afterwards.
        V removed = super.remove(k);
        index.remove(k);
        return removed;
    }
}
