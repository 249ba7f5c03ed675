#!/usr/bin/env bash
# Source step of the Maven build (phase initialize): copies src/main/java and stubs/ into one source
# root, leaving out the files listed in build-tools/excluded-sources.txt (kept out of the build, see README).
# Usage: sources.sh <basedir> <target source dir>
set -euo pipefail
B=$(cd "$1" && pwd); OUT=$2
rm -rf "$OUT"; mkdir -p "$OUT"
ex=$(mktemp); grep -v -e '^#' -e '^$' "$B/build-tools/excluded-sources.txt" > "$ex" || true
for d in "$B/src/main/java" "$B/stubs/java"; do
  [ -d "$d" ] && tar -C "$d" --exclude-from="$ex" -cf - . | tar -C "$OUT" -xf -
done
rm -f "$ex"
