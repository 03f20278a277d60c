/* Stand-in for a kotlin-reflect interface (a descriptor scope built on a StorageManager; the name
   AlbumsAdapter is a mistaken rename in the decompile) that app/storage/StorageBackedList implements.
   kotlin-reflect's own copy is internal; nothing calls a member of it, so it is only a type. */
package app.storage;

public interface AlbumsAdapter {
}
