#!/usr/bin/env bash
# Unpacks the aar/apklib dependencies that copy-dependencies put in target/aar (and the tests' in
# target/aar-test) and runs aapt:
# classes.jar of each aar goes into target/classes, aapt writes R.java for the app and for every
# library package that has resources, and target/resources.ap_ for Robolectric.
set -euo pipefail
target="$1"
aar_dir="$target/aar"
gen="$target/generated-sources/r"
mkdir -p "$gen" "$target/classes"
res_args=()
packages=()
for aar in "$aar_dir"/*.aar "$aar_dir"/*.apklib; do
  [ -f "$aar" ] || continue
  dir="${aar%.*}"
  rm -rf "$dir"
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -d "$target/classes"
  fi
  for jar in "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# aars only the tests use (Robolectric's androidx.test): their classes go to target/test-classes
mkdir -p "$target/test-classes"
for aar in "$target"/aar-test/*.aar; do
  [ -f "$aar" ] && [ ! -f "$aar_dir/$(basename "$aar")" ] || continue
  unzip -q -o -d "$target/test-classes" "$aar" classes.jar && unzip -q -o "$target/test-classes/classes.jar" -d "$target/test-classes" && rm "$target/test-classes/classes.jar"
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.ap_"
