package di

/** The application's dependency component; the application creates it once and keeps it. */
open class AppComponent
