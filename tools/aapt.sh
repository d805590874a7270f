#!/bin/bash
# Unpacks the AARs (target/aar-files, copied by the build) and puts their classes.jar into target/classes, so that they
# are on the compile and test class paths; packages src/main/res with the AARs' res/ through Debian's
# aapt, writing the R classes (the app's, the AARs' and the parts' own R packages) and the resource
# package that Robolectric loads; Robolectric's own AARs go into target/test-classes. Called by the build (pom.xml, generate-sources).
set -e
target="$1"; framework="$2"
base="$(cd "$(dirname "$0")/.." && pwd)"
# R packages that the first commit's code imports and does not hold itself
own="com.lge.cic.challenge:com.lge.emp4health:com.lge.resource"
res=(-S "$base/src/main/res")
extra="$own"
mkdir -p "$target/classes"
for f in "$target"/aar-files/*.aar; do
  d="$target/aar/$(basename "$f" .aar)"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"; fi
done
for d in "$target"/aar/*/; do
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$target/classes"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # androidx.browser's R$dimen is hand-written in the first commit
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ] && [ "$pkg" != "androidx.browser" ]; then extra="$extra:$pkg"; fi
done
mkdir -p "$target/test-classes"
for f in "$target"/aar-test-files/*.aar; do
  [ -f "$f" ] && unzip -p "$f" classes.jar > "$target/$(basename "$f" .aar)-classes.jar" && unzip -qo "$target/$(basename "$f" .aar)-classes.jar" -d "$target/test-classes"
done
mkdir -p "$target/generated-sources/r"
# assets (src/main/assets, e.g. the tip databases) go into the package, where Robolectric's AssetManager reads them
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" -I "$framework" \
  -J "$target/generated-sources/r" --extra-packages "$extra" \
  "${assets[@]}" -F "$target/resources.ap_"
# the manifest's <permission> names come as com.lge.lifetracker.Manifest, which the first commit holds in src
rm -f "$target/generated-sources/r/com/lge/lifetracker/Manifest.java"
# AIDL interfaces under src/main/aidl (parcelable declarations are only read), compiled by Debian's aidl
if [ -d "$base/src/main/aidl" ]; then
  grep -rlZE --include=*.aidl '^(oneway )?interface' "$base/src/main/aidl" | xargs -0 -r aidl --lang=java -I"$base/src/main/aidl" -o "$target/generated-sources/r"
fi
