/*
 * Alt through Unsafe are single bits, so a combined value of 40 holds Binary (8) and List (32).
 */
package net.garnovan.android.dalbevik.models

/** ExifTool's tag flags (exiftool -listx -f); the tag table's `flag` column holds their masks or-ed together. */
enum class Flag(@JvmField val mask: Int) {
    None(65535),
    Alt(1),
    Avoid(2),
    Bag(4),
    Binary(8),
    Flattened(16),
    List(32),
    Mandatory(64),
    Permanent(128),
    Protected(256),
    Seq(512),
    Unknown(1024),
    Unsafe(2048),
}
