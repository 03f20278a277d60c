/* Stand-in for Room's query-logging database wrapper (QueryInterceptorDatabase, internal to Room) under
   the name app/dispatch/DispatchRunnable casts to; no member is called. */
package sqlite;

public final class LoggingDatabase {
}
