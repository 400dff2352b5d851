#!/usr/bin/env python3
"""Recomputes the growth path: build/excluded-sources.txt, the app's sources that don't
compile yet (paths under src/main/java; build/kept-out.txt holds those left out for good reason).

    python3 tools/grow.py              # start from the current list (it may only shrink over time:
                                       # run with --from-scratch to let fixed files back in)
    python3 tools/grow.py --from-scratch

Each round compiles (Kotlin, then Java), adds every file the compilers report an error in to the
list, with every file that imports a class or function only those files declare (it would fail in
the next round), and repeats until the build compiles. Errors in files outside src/main/java stop it.
"""
import os
import re
import shutil
import subprocess
import sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(ROOT, "build", "excluded-sources.txt")
APP = os.path.join(ROOT, "target", "generated-sources", "app") + "/"
KOTLIN = re.compile(r"^\[ERROR\] file://(/\S+?):\d+:\d+ ")
JAVA = re.compile(r"^\[ERROR\] (/\S+?\.java):\[\d+,\d+\] ")
ANY = re.compile(re.escape(APP) + r"(\S+?\.(?:kt|java))\b")


def read_list():
    if not os.path.exists(LIST):
        return set()
    return {l.strip() for l in open(LIST) if l.strip() and not l.startswith("#")}


def write_list(paths):
    with open(LIST, "w") as f:
        f.writelines(p + "\n" for p in sorted(paths))


SOURCES = os.path.join(ROOT, "src", "main", "java")
PACKAGE = re.compile(r"^package\s+([\w.]+)", re.M)
DECLARED = re.compile(r"^(?:[\w@]+\s+)*?(?:class|interface|object|enum(?!\s+class)|typealias|fun|val|var)\s+"
                      r"(?:<[^>]*>\s*)?(?:[\w.]+\.)?(\w+)", re.M)
IMPORT = re.compile(r"^import\s+(?:static\s+)?([\w.]+)", re.M)


def index():
    """Each source's top-level declarations (as full names) and imports."""
    decls, imports = {}, {}
    for d, _, files in os.walk(SOURCES):
        for f in files:
            if not f.endswith((".kt", ".java")):
                continue
            path = os.path.join(d, f)
            text = open(path, errors="replace").read()
            m = PACKAGE.search(text)
            pkg = m.group(1) + "." if m else ""
            rel = os.path.relpath(path, SOURCES)
            top = [l for l in text.splitlines() if l and not l[0].isspace()]
            decls[rel] = {pkg + n for n in DECLARED.findall("\n".join(top))}
            imports[rel] = set(IMPORT.findall(text))
    return decls, imports


def dependents(out, decls, imports):
    """Files that import a name that only the files in out declare, to a fixpoint."""
    out = set(out)
    while True:
        kept = {n for f, names in decls.items() if f not in out for n in names}
        gone = {n for f in out for n in decls.get(f, ())} - kept
        more = {f for f, imps in imports.items() if f not in out and any(
            i in gone or any(i.startswith(g + ".") for g in gone if i[:len(g)] == g) for i in imps)}
        if not more:
            return out
        out |= more


def compile_once(log):
    cmd = ["mvn", "-B", "compile"]
    with open(log, "w") as out:
        return subprocess.run(cmd, cwd=ROOT, stdout=out, stderr=subprocess.STDOUT).returncode


def failing_files(log):
    app, other = set(), set()
    for line in open(log, errors="replace"):
        m = KOTLIN.match(line) or JAVA.match(line)
        if not m:
            continue
        path = m.group(1)
        (app if path.startswith(APP) else other).add(path[len(APP):] if path.startswith(APP) else path)
    if not app and not other:  # a compiler crash names its file only in its trace
        for line in open(log, errors="replace"):
            if line.startswith("[ERROR]"):
                app.update(ANY.findall(line))
    return app, other


def main():
    excluded = set() if "--from-scratch" in sys.argv else read_list()
    log = os.path.join(ROOT, "target", "grow.log")
    os.makedirs(os.path.dirname(log), exist_ok=True)
    decls, imports = index()
    excluded = dependents(excluded, decls, imports)
    for round_ in range(1, 200):
        write_list(excluded)
        code = compile_once(log)
        if code == 0:
            # tools/check.py compiles single files against this copy of the last good build.
            good = os.path.join(ROOT, "target", "good-classes")
            shutil.copytree(os.path.join(ROOT, "target", "classes"), good + ".new")
            shutil.rmtree(good, ignore_errors=True)
            os.rename(good + ".new", good)
            print(f"compiles; {len(excluded)} files outside the build")
            return 0
        app, other = failing_files(log)
        print(f"round {round_}: {len(app)} more files out ({len(excluded) + len(app)} in all)",
              flush=True)
        if other:
            print("errors outside the app's sources:\n  " + "\n  ".join(sorted(other)))
            return 1
        if not app:
            print(f"the build fails with no file to leave out: see {log}")
            return 1
        excluded = dependents(excluded | app, decls, imports)
    return 1


if __name__ == "__main__":
    sys.exit(main())
