#!/usr/bin/env bash
# Native step of the Maven build (phase generate-sources): builds each JNI stand-in stubs/native/<name>/*.c
# with the machine's gcc into target/native/lib<name>.so (surefire's java.library.path).
# Usage: native.sh <basedir>
set -euo pipefail
B=$(cd "$1" && pwd); OUT=$B/target/native
mkdir -p "$OUT"
[ -d "$B/stubs/native" ] || exit 0
J=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
for d in "$B"/stubs/native/*/; do
  n=$(basename "$d")
  gcc -shared -fPIC -O2 -I"$J/include" -I"$J/include/linux" -o "$OUT/lib$n.so" "$d"*.c
done
