#!/usr/bin/env bash
# Puts the classes of the AAR libraries on the class path and makes R with aapt.
# Called by the pom at generate-sources: aar.sh <target dir>
set -euo pipefail
T="$1"; cd "$(dirname "$0")"
mkdir -p "$T/aar/x" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
unpack() { # aar, classes dir
  local a="$1" out="$2" n; n=$(basename "$a" .aar)
  local sum; sum=$(md5sum "$a" | cut -d' ' -f1)
  if [ "$(cat "$T/aar/x/$n.md5" 2>/dev/null)" != "$sum" ]; then
    rm -rf "$T/aar/x/$n"; mkdir -p "$T/aar/x/$n"; unzip -qo "$a" -d "$T/aar/x/$n"
    for j in "$T/aar/x/$n"/classes.jar "$T/aar/x/$n"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$out" -x 'META-INF/*' >/dev/null; fi
    done
    if [ -d "$T/aar/x/$n/res" ]; then
      grep -rl '<id name=' "$T/aar/x/$n/res" | xargs -r sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' || true
    fi
    echo "$sum" > "$T/aar/x/$n.md5"
  fi
}
for a in "$T"/aar/files-main/*.aar; do unpack "$a" "$T/classes"; done
for a in "$T"/aar/files-test/*.aar; do [ -f "$T/aar/files-main/$(basename "$a")" ] || unpack "$a" "$T/test-classes"; done
if [ ! -f "$T/framework-res-34.apk" ]; then
  (cd "$T/framework14" && zip -q "../framework-res-34.apk" AndroidManifest.xml resources.arsc)
fi
res=(); pkgs=()
for d in "$T"/aar/x/*/; do
  n=$(basename "$d"); [ -f "$T/aar/files-main/$n.aar" ] || continue
  [ -d "$d/res" ] || continue
  case "$n" in com.android.support.*) continue;; esac # only Glide 3's class checks use it; its res clash with androidx.core's
  res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I "$T/framework-res-34.apk" -J "$T/generated-sources/r" \
  --extra-packages "$extra" -F "$T/resources.ap_"
