#!/usr/bin/env python3
"""Builds the Perl and ExifTool archives that setup/SetupFragment unpacks into the app's files folder.

Usage: make_perl_assets.py OUT_DIR
From this machine's Perl (Debian's perl) and ExifTool (libimage-exiftool-perl) it writes:
  perl-<ver>.zip         perl/lib/perl5/<ver>/**        the pure-Perl library (privlib)
                         perl/lib/perl5/<ver>/arch/**   the text modules of the arch library, the same on
                                                        every arch; setup renames arch/ to <arch>/
  perl-<arch>-<ver>.zip  perl/lib/perl5/<ver>/<arch>/   the compiled parts: auto/, Config*, CORE/ with
                                                        CORE/libperl.so
  exiftool-<ver>.zip     exiftool-<ver>/exiftool        the script, with its library in exiftool-<ver>/lib
<arch> is the name androidx.activity.ExifToolRunner.perlArchName() gives on this machine (e.g. x86_64-android).
Archives already built for the same versions are kept.
"""
import glob
import os
import platform
import subprocess
import sys
import zipfile


def perl_config(name):
    return subprocess.run(["perl", "-MConfig", "-e", "print $Config{%s}" % name],
                          check=True, capture_output=True, text=True).stdout


def device_arch():
    """The arch part of ExifToolRunner.perlArchName(): the JVM's os.arch mapped the same way."""
    machine = platform.machine().lower()
    if machine in ("aarch64", "arm64"):
        arch = "aarch64"
    elif machine in ("amd64", "x86_64"):
        arch = "x86_64"
    elif machine in ("x86", "i386", "i486", "i586", "i686"):
        arch = "i686"
    elif machine.startswith("arm"):
        arch = "arm"
    else:
        arch = machine
    return arch + "-android"


def files_under(root):
    for folder, dirs, files in os.walk(root, followlinks=True):
        dirs.sort()
        for name in sorted(files):
            path = os.path.join(folder, name)
            yield path, os.path.relpath(path, root)


def write_zip(path, entries):
    """entries: (source file, name in the archive); written to a temporary name first."""
    partial = path + ".part"
    with zipfile.ZipFile(partial, "w", zipfile.ZIP_DEFLATED, compresslevel=6) as zf:
        folders = set()
        for source, name in entries:
            parts = name.split("/")[:-1]
            for i in range(1, len(parts) + 1):
                folder = "/".join(parts[:i]) + "/"
                if folder not in folders:
                    folders.add(folder)
                    zf.writestr(zipfile.ZipInfo(folder, (1980, 1, 1, 0, 0, 0)), b"")
            zf.write(source, name)
    os.replace(partial, path)


def compiled(relative):
    """Parts of the arch library that differ between machines."""
    top = relative.split(os.sep)[0]
    return top in ("auto", "CORE") or top.startswith("Config")


def main(out_dir):
    os.makedirs(out_dir, exist_ok=True)
    perl_version = subprocess.run(["perl", "-e", 'printf "%vd", $^V'], check=True, capture_output=True,
                                  text=True).stdout.strip()
    exiftool_version = subprocess.run(["exiftool", "-ver"], check=True, capture_output=True,
                                      text=True).stdout.strip()
    arch = device_arch()
    names = {
        "perl": "perl-%s.zip" % perl_version,
        "perl_arch": "perl-%s-%s.zip" % (arch, perl_version),
        "exiftool": "exiftool-%s.zip" % exiftool_version,
    }
    wanted = set(names.values())
    for old in glob.glob(os.path.join(out_dir, "perl-*.zip")) + glob.glob(os.path.join(out_dir, "exiftool*.zip")):
        if os.path.basename(old) not in wanted:
            os.remove(old)

    def up_to_date(name):
        path = os.path.join(out_dir, name)
        return os.path.exists(path) and os.path.getmtime(path) > os.path.getmtime(__file__)

    version_dir = "perl/lib/perl5/%s/" % perl_version
    privlib = perl_config("privlibexp")
    archlib = perl_config("archlibexp")
    arch_files = list(files_under(archlib))

    if not up_to_date(names["perl"]):
        entries = [(src, version_dir + rel) for src, rel in files_under(privlib)]
        entries += [(src, version_dir + "arch/" + rel) for src, rel in arch_files if not compiled(rel)]
        write_zip(os.path.join(out_dir, names["perl"]), entries)

    if not up_to_date(names["perl_arch"]):
        arch_dir = version_dir + arch + "/"
        entries = [(src, arch_dir + rel) for src, rel in arch_files if compiled(rel)]
        libperl = os.path.realpath(os.path.join(perl_config("installprefixexp"), "lib",
                                                perl_config("libperl")))
        if not os.path.exists(libperl):
            libperl = os.path.realpath(glob.glob("/usr/lib/*/" + perl_config("libperl"))[0])
        entries.append((libperl, arch_dir + "CORE/libperl.so"))
        write_zip(os.path.join(out_dir, names["perl_arch"]), entries)

    if not up_to_date(names["exiftool"]):
        script = subprocess.run(["sh", "-c", "command -v exiftool"], check=True, capture_output=True,
                                text=True).stdout.strip()
        top = "exiftool-%s/" % exiftool_version
        # ExifTool's own library, found where its script loads it from
        module = subprocess.run(["perl", "-MImage::ExifTool", "-e", 'print $INC{"Image/ExifTool.pm"}'],
                                check=True, capture_output=True, text=True).stdout.strip()
        lib = os.path.dirname(os.path.dirname(module))
        entries = [(os.path.realpath(script), top + "exiftool")]
        entries.append((module, top + "lib/Image/ExifTool.pm"))
        entries += [(src, top + "lib/Image/ExifTool/" + rel)
                    for src, rel in files_under(os.path.join(lib, "Image", "ExifTool"))]
        entries.append((os.path.join(lib, "File", "RandomAccess.pm"), top + "lib/File/RandomAccess.pm"))
        write_zip(os.path.join(out_dir, names["exiftool"]), entries)


if __name__ == "__main__":
    main(sys.argv[1])
