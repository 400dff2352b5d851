#!/usr/bin/env python3
"""Compiles a few source files against the last good build, to check them before they join it.

    python3 tools/check.py src/main/java/x/A.kt src/main/java/y/B.java ...
    python3 tools/check.py --closure FILES   # with every left-out file they import, transitively

Kotlin files are compiled first (the Java files given are visible to them), then the Java files,
against target/good-classes (tools/grow.py copies target/classes there after each build that
compiles) and the dependencies in target/classpath.txt. Prints the errors; exits 1 when there are.
"""
import os
import re
import subprocess
import sys
import tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
M2 = os.path.expanduser("~/.m2/repository")
KOTLIN = "2.2.21"
COMPILER = [
    f"org/jetbrains/kotlin/kotlin-compiler-embeddable/{KOTLIN}/kotlin-compiler-embeddable-{KOTLIN}.jar",
    f"org/jetbrains/kotlin/kotlin-stdlib/{KOTLIN}/kotlin-stdlib-{KOTLIN}.jar",
    f"org/jetbrains/kotlin/kotlin-script-runtime/{KOTLIN}/kotlin-script-runtime-{KOTLIN}.jar",
    "org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar",
    f"org/jetbrains/kotlin/kotlin-daemon-embeddable/{KOTLIN}/kotlin-daemon-embeddable-{KOTLIN}.jar",
    "org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar",
    "org/jetbrains/annotations/13.0/annotations-13.0.jar",
]
PLUGINS = [
    f"org/jetbrains/kotlin/kotlin-compose-compiler-plugin-embeddable/{KOTLIN}/kotlin-compose-compiler-plugin-embeddable-{KOTLIN}.jar",
    f"org/jetbrains/kotlin/kotlin-parcelize-compiler/{KOTLIN}/kotlin-parcelize-compiler-{KOTLIN}.jar",
]


def closure(files):
    """The files given, with every file left out of the build that they import, transitively."""
    sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
    import grow
    decls, imports = grow.index()
    out = grow.read_list()
    owner = {n: f for f, names in decls.items() if f in out for n in names}
    todo = [os.path.relpath(f, grow.SOURCES) for f in files]
    seen = set(todo)
    while todo:
        f = todo.pop()
        # the names of its own package that it uses, as well as those it imports
        pkg = next(iter(decls.get(f) or ["."])).rsplit(".", 1)[0]
        words = set(re.findall(r"\w+", open(os.path.join(grow.SOURCES, f), errors="replace").read()))
        for i in imports.get(f, set()) | {pkg + "." + w for w in words}:
            f = owner.get(i) or owner.get(i.rsplit(".", 1)[0])
            if f and f not in seen:
                seen.add(f)
                todo.append(f)
    return [os.path.join(grow.SOURCES, f) for f in sorted(seen)]


def main(files):
    files = [os.path.abspath(f) for f in files]
    if files and files[0].endswith("--closure"):
        files = closure(files[1:])
    kotlin = [f for f in files if f.endswith(".kt")]
    java = [f for f in files if f.endswith(".java")]
    deps = open(os.path.join(ROOT, "target", "classpath.txt")).read().strip()
    classpath = os.path.join(ROOT, "target", "good-classes") + os.pathsep + deps
    out = tempfile.mkdtemp(prefix="check-")
    failed = False
    if kotlin:
        cmd = ["java", "-Xmx4g", "-cp", os.pathsep.join(os.path.join(M2, j) for j in COMPILER),
               "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "-no-stdlib", "-no-reflect",
               "-jvm-target", "17", "-nowarn",
               "-Xfriend-paths=" + os.path.join(ROOT, "target", "good-classes"), "-Xjvm-default=all-compatibility", "-Xskip-metadata-version-check",
               "-opt-in=androidx.compose.foundation.ExperimentalFoundationApi",
               "-cp", classpath, "-d", out]
        cmd += ["-Xplugin=" + os.path.join(M2, p) for p in PLUGINS]
        failed |= subprocess.run(cmd + kotlin + java).returncode != 0
    if java and not failed:
        lombok = [j for j in deps.split(os.pathsep) if "/lombok/" in j]
        cmd = ["javac", "-nowarn", "-Xmaxerrs", "1000", "-encoding", "UTF-8",
               "-processorpath", os.pathsep.join(lombok), "-proc:full",
               "-cp", out + os.pathsep + classpath, "-d", out] + java
        failed |= subprocess.run(cmd).returncode != 0
    print("errors" if failed else "compiles")
    return 1 if failed else 0


if __name__ == "__main__":
    sys.exit(main(sys.argv[1:]))
