#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes go on the class path
# (target/classes, or target/test-aar-classes for test-only ones), their resources are linked with
# src/main/res by Debian's aapt, which writes R for the app and every library package, and the apk
# Robolectric reads.
set -euo pipefail
t=target
mkdir -p "$t/aar" "$t/classes" "$t/test-aar-classes" "$t/generated-sources/r"
res=() pkgs=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar); dir="$t/aar/$name"
  if [ ! -d "$dir" ]; then
    unzip -q -o "$aar" -d "$dir"
    dest="$t/classes"; case "$name" in monitor-*|espresso-*) dest="$t/test-aar-classes";; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
    done
    # Some AARs were published against the old support library: rename its classes to AndroidX.
    case "$name" in refresh-*) find "$dest/com/scwang" -name '*.class' -exec python3 build/jetify.py {} + ;; esac
    # Debian's aapt is aapt 1: it refuses the short <id name="x"/> tag.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
  fi
  if [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/app.apk"
