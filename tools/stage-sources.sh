#!/usr/bin/env bash
# Run from app/:  stage-sources.sh <repo root>
# The staged build: copies every file of src/main/java and stubs/ into target/staged-src, except the files named
# in build-excluded.txt (one path per line, relative to the repo root; '#' starts a comment). kotlinc and javac
# compile target/staged-src.
set -euo pipefail; export LC_ALL=C
ROOT=$(cd "$1" && pwd) OUT=target/staged-src
rm -rf "$OUT"; mkdir -p "$OUT"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$ROOT/build-excluded.txt" | grep -v '^$' | sort -u > target/excluded.txt || true
n=0
for dir in src/main/java stubs; do
  [ -d "$ROOT/$dir" ] || continue
  while IFS= read -r f; do
    if ! grep -qxF "$dir/$f" target/excluded.txt; then
      mkdir -p "$OUT/$(dirname "$f")"; cp "$ROOT/$dir/$f" "$OUT/$f"; n=$((n+1))
    fi
  done < <(cd "$ROOT/$dir" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort)
done
for f in $(cat target/excluded.txt); do [ -f "$ROOT/$f" ] || { echo "build-excluded.txt names a missing file: $f" >&2; exit 1; }; done
echo "stage-sources: $n files in the build, $(wc -l < target/excluded.txt) left out (build-excluded.txt)"
