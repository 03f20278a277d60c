package locking;

/** A task helper type of the storage (Factory.newTask); it has no members of its own. */
public interface TaskGroup {
}
