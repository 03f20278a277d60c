package build

/** Facts about this build of the app. */
class BuildInfo
