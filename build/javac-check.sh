#!/bin/bash
# Development aid: compiles the Java sources alone (no Kotlin) into <dir>/javac-check and prints
# javac's errors, so Java can be checked while a Kotlin file still fails. Usage: javac-check.sh [dir]
cd "$(dirname "$0")/.."
B=${1:-target}
mvn -q generate-sources -DbuildDir="$B" >/dev/null || exit 1
[ -f "$B/cp.txt" ] || mvn -q dependency:build-classpath -DbuildDir="$B" -Dmdep.outputFile="$PWD/$B/cp.txt" >/dev/null
rm -rf "$B/javac-check"; mkdir -p "$B/javac-check"
find src/main/java stubs/src "$B/generated-sources/r" -name '*.java' > "$B/sources.txt"
javac -nowarn -Xmaxerrs 5000 -proc:none -encoding UTF-8 -d "$B/javac-check" \
  -cp "$B/classes:$(cat "$B/cp.txt")" @"$B/sources.txt" 2>&1 | grep -E "error:|^\s*symbol|location" 
