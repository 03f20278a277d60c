#!/usr/bin/env python3
"""Builds the tag catalogue asset db-<ExifTool version> from the ExifTool on this machine.

Usage: make_tag_db.py OUT_DIR
Reads `exiftool -listx -f` (groups, tables, tags, flags, value lists, descriptions in every language)
and ExifTool's file type lookup (extension, type, description, writable), and writes an SQLite file in the
schema that net.garnovan.android.dalbevik.db.AppDatabase_Impl creates and validates (version 1,
identity hash included). Values are bound as parameters.
"""
import os
import sqlite3
import subprocess
import sys
import xml.etree.ElementTree as ET

IDENTITY_HASH = "634472c0c1125ee65d0ecac837f6d616"
SCHEMA = [
    "CREATE TABLE IF NOT EXISTS `lang` (`lang_id` INTEGER NOT NULL, `lang` TEXT NOT NULL, `desc` TEXT NOT NULL, PRIMARY KEY(`lang_id`))",
    "CREATE TABLE IF NOT EXISTS `g` (`group_id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`group_id`))",
    "CREATE TABLE IF NOT EXISTS `t` (`table_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `desc` TEXT NOT NULL, `g0` INTEGER NOT NULL, `g1` INTEGER NOT NULL, `g2` INTEGER NOT NULL, PRIMARY KEY(`table_id`))",
    "CREATE TABLE IF NOT EXISTS `table_lang` (`table_lang_id` INTEGER NOT NULL, `table_id` INTEGER NOT NULL, `lang_id` INTEGER NOT NULL, PRIMARY KEY(`table_lang_id`, `table_id`, `lang_id`))",
    "CREATE TABLE IF NOT EXISTS `tag` (`tag_id` INTEGER NOT NULL, `table_id` INTEGER NOT NULL, `tag_real_id` TEXT NOT NULL, `name` TEXT NOT NULL, `writable` INTEGER NOT NULL DEFAULT 0, `count` INTEGER NOT NULL DEFAULT 0, `g1` INTEGER NOT NULL DEFAULT -1, `g2` INTEGER NOT NULL DEFAULT -1, `desc` TEXT NOT NULL, `flag` INTEGER NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`tag_id`))",
    "CREATE TABLE IF NOT EXISTS `tag_lang` (`tag_lang_id` INTEGER NOT NULL, `tag_id` INTEGER NOT NULL, `lang_id` INTEGER NOT NULL, PRIMARY KEY(`tag_lang_id`, `tag_id`, `lang_id`))",
    "CREATE TABLE IF NOT EXISTS `item` (`item_id` INTEGER NOT NULL, `tag_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`item_id`))",
    "CREATE TABLE IF NOT EXISTS `item_lang` (`item_lang_id` INTEGER NOT NULL, `item_id` INTEGER NOT NULL, `lang_id` INTEGER NOT NULL, PRIMARY KEY(`item_lang_id`, `item_id`, `lang_id`))",
    "CREATE TABLE IF NOT EXISTS `extension` (`extension_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `extension_identifier_id` INTEGER NOT NULL, PRIMARY KEY(`extension_id`))",
    "CREATE TABLE IF NOT EXISTS `extension_identifier` (`extension_identifier_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `value` INTEGER NOT NULL DEFAULT 0, `desc` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`extension_identifier_id`))",
    "CREATE TABLE IF NOT EXISTS `extension_group` (`extension_group_id` INTEGER NOT NULL, `extension_identifier_id` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, `value` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`extension_group_id`, `extension_identifier_id`, `group_id`))",
    "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
]
# net.garnovan.android.dalbevik.models.Flag masks; 65535 = no flag
FLAGS = ["Alt", "Avoid", "Bag", "Binary", "Flattened", "List", "Mandatory", "Permanent", "Protected", "Seq",
         "Unknown", "Unsafe"]
NO_FLAG = 65535
WRITABLE = 2  # bit of extension_identifier.value / extension_group.value: ExifTool writes it

# Family 0 groups ExifTool writes in each writable file type (after Image::ExifTool::Writer's
# %jpegMap / %tiffMap / %writableType); a type not named here writes its own group.
TIFF_GROUPS = ["EXIF", "IPTC", "XMP", "ICC_Profile", "Photoshop", "MakerNotes"]
WRITE_GROUPS = {
    "JPEG": ["EXIF", "IPTC", "XMP", "ICC_Profile", "Photoshop", "JFIF", "MakerNotes", "FlashPix", "MPF", "Ducky",
             "Meta"],
    "EXV": ["EXIF", "IPTC", "XMP", "ICC_Profile", "Photoshop", "JFIF", "MakerNotes"],
    "TIFF": TIFF_GROUPS, "ORF": TIFF_GROUPS, "RAW": TIFF_GROUPS,
    "PNG": ["PNG", "EXIF", "XMP", "ICC_Profile"],
    "GIF": ["GIF", "XMP", "ICC_Profile"],
    "MOV": ["QuickTime", "XMP"],
    "RIFF": ["RIFF", "EXIF", "XMP", "ICC_Profile"],
    "PDF": ["PDF", "XMP"],
    "PSD": ["Photoshop", "EXIF", "IPTC", "XMP", "ICC_Profile"],
    "EPS": ["PostScript", "XMP", "Photoshop", "ICC_Profile"], "PS": ["PostScript", "XMP", "Photoshop", "ICC_Profile"],
    "JP2": ["Jpeg2000", "EXIF", "IPTC", "XMP", "ICC_Profile"], "JXL": ["Jpeg2000", "EXIF", "XMP"],
    "XMP": ["XMP"], "MIE": ["MIE", "EXIF", "IPTC", "XMP", "ICC_Profile"],
    "CRW": ["CanonRaw", "MakerNotes"], "MRW": ["MinoltaRaw", "EXIF", "MakerNotes"],
    "RAF": ["RAF", "EXIF", "MakerNotes", "XMP"], "X3F": ["SigmaRaw", "EXIF"],
    "DR4": ["CanonVRD"], "VRD": ["CanonVRD"], "IND": ["InDesign", "XMP"], "ICC": ["ICC_Profile"],
    "FLIF": ["FLIF", "EXIF", "XMP", "ICC_Profile"],
}
# QuickTime-based image types also carry EXIF and an ICC profile
MOV_IMAGE_EXTENSIONS = {"HEIC", "HEIF", "HIF", "AVIF", "CR3"}
READ_ONLY_GROUPS = ["File", "Composite", "ExifTool"]

FILE_TYPES_PERL = r'''
use Image::ExifTool;
for my $ext (sort keys %Image::ExifTool::fileTypeLookup) {
    my $v = $Image::ExifTool::fileTypeLookup{$ext};
    $v = $Image::ExifTool::fileTypeLookup{$v} while defined $v and not ref $v;
    next unless ref $v;
    my ($type, $desc) = @$v;
    $type = $$type[0] if ref $type;
    print join("\t", $ext, $type, $desc, Image::ExifTool::CanWrite($ext) ? 1 : 0), "\n";
}
'''


def run(args):
    return subprocess.run(args, check=True, capture_output=True).stdout


def main(out_dir):
    version = run(["exiftool", "-ver"]).decode().strip()
    os.makedirs(out_dir, exist_ok=True)
    path = os.path.join(out_dir, "db-" + version)
    if os.path.exists(path) and os.path.getmtime(path) > os.path.getmtime(__file__):
        return
    for old in os.listdir(out_dir):
        if old.startswith("db-"):
            os.remove(os.path.join(out_dir, old))
    db = sqlite3.connect(path)
    for sql in SCHEMA:
        db.execute(sql)
    db.execute("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", (IDENTITY_HASH,))

    groups = {}

    def group(name):
        if name not in groups:
            groups[name] = len(groups) + 1
            db.execute("INSERT INTO g (group_id, name) VALUES (?, ?)", (groups[name], name))
        return groups[name]

    langs = {}
    counters = {}

    def links(table, owner, ids):
        """Junction rows (own id, owner id, lang id); the composite key gives no rowid, so ids are counted here."""
        rows = []
        for i in ids:
            counters[table] = counters.get(table, 0) + 1
            rows.append((counters[table], owner, i))
        db.executemany("INSERT INTO %s VALUES (?, ?, ?)" % table, rows)

    def lang_ids(elem):
        """English text of the element's <desc>/<val> children, and lang rows for the other languages."""
        english, ids = "", []
        for d in elem:
            if d.tag not in ("desc", "val"):
                continue
            code, text = d.get("lang"), d.text or ""
            if code == "en":
                english = text
                continue
            key = (code, text)
            if key not in langs:
                langs[key] = len(langs) + 1
                db.execute("INSERT INTO lang (lang_id, lang, desc) VALUES (?, ?, ?)", (langs[key], code, text))
            ids.append(langs[key])
        return english, ids

    root = ET.fromstring(run(["exiftool", "-listx", "-f"]))
    table_id = tag_id = item_id = 0
    for table in root.iter("table"):
        table_id += 1
        desc, ids = lang_ids(table)
        db.execute("INSERT INTO t (table_id, name, desc, g0, g1, g2) VALUES (?, ?, ?, ?, ?, ?)",
                   (table_id, table.get("name"), desc, group(table.get("g0")), group(table.get("g1")),
                    group(table.get("g2"))))
        links("table_lang", table_id, ids)
        for tag in table.iter("tag"):
            tag_id += 1
            desc, ids = lang_ids(tag)
            flags = tag.get("flags")
            mask = sum(1 << FLAGS.index(f) for f in flags.split(",")) if flags else NO_FLAG
            g1 = group(tag.get("g1")) if tag.get("g1") else -1
            g2 = group(tag.get("g2")) if tag.get("g2") else -1
            db.execute("INSERT INTO tag (tag_id, table_id, tag_real_id, name, writable, count, g1, g2, desc, flag, type)"
                       " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                       (tag_id, table_id, tag.get("id"), tag.get("name"), 1 if tag.get("writable") == "true" else 0,
                        int(tag.get("count") or 0), g1, g2, desc, mask, tag.get("type")))
            links("tag_lang", tag_id, ids)
            for key in tag.iter("key"):
                item_id += 1
                value, ids = lang_ids(key)
                db.execute("INSERT INTO item (item_id, tag_id, key, value) VALUES (?, ?, ?, ?)",
                           (item_id, tag_id, key.get("id"), value))
                links("item_lang", item_id, ids)

    identifiers = {}
    for line in run(["perl", "-e", FILE_TYPES_PERL]).decode().splitlines():
        ext, ftype, desc, writable = line.split("\t")
        writable = writable == "1"
        key = (ftype, desc, writable, ext in MOV_IMAGE_EXTENSIONS)
        if key not in identifiers:
            identifiers[key] = len(identifiers) + 1
            db.execute("INSERT INTO extension_identifier (extension_identifier_id, name, value, desc) VALUES (?, ?, ?, ?)",
                       (identifiers[key], ftype, WRITABLE if writable else 0, desc))
            written = WRITE_GROUPS.get(ftype, [ftype]) if writable else []
            if writable and ext in MOV_IMAGE_EXTENSIONS:
                written = written + ["EXIF", "ICC_Profile"]
            values = {name: 0 for name in READ_ONLY_GROUPS + [ftype]}
            values.update({name: WRITABLE for name in written})
            for name, value in values.items():
                if name in groups:
                    counters["extension_group"] = counters.get("extension_group", 0) + 1
                    db.execute("INSERT INTO extension_group (extension_group_id, extension_identifier_id, group_id, value)"
                               " VALUES (?, ?, ?, ?)", (counters["extension_group"], identifiers[key], groups[name], value))
        db.execute("INSERT INTO extension (name, extension_identifier_id) VALUES (?, ?)", (ext, identifiers[key]))

    db.execute("PRAGMA user_version = 1")
    db.commit()
    db.execute("VACUUM")
    db.close()
    print("[make_tag_db] %s: %d groups, %d tables, %d tags, %d items, %d descriptions, %d file types"
          % (path, len(groups), table_id, tag_id, item_id, len(langs), len(identifiers)))


if __name__ == "__main__":
    main(sys.argv[1])
