#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R and the resources package with aapt v1.
# Run by exec-maven-plugin in generate-sources; $1 is the framework-res.apk to link against.
set -euo pipefail
framework=$1
target=target
gen=$target/generated-sources/r
work=$target/aar/unpacked
rm -rf "$gen" "$work" "$target/res"
mkdir -p "$gen" "$work" "$target/classes" "$target/test-classes" "$target/android" "$target/res"

# aapt v1 reads aapt2-style res only after a few rewrites, done on a staged copy.
stage() {
  local from=$1 to=$2
  cp -r "$from" "$to"
  find "$to" -name '*.xml' -path '*/values*' -exec sed -i -E \
    -e 's|<id name="([^"]*)"/>|<item type="id" name="\1"/>|g' \
    -e 's|<id name="([^"]*)"></id>|<item type="id" name="\1"/>|g' \
    -e 's|(<attr name="android:[^"]*") format="[^"]*"|\1|g' \
    -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} +
  find "$to" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's|"@id/|"@+id/|g' -e 's|@navigation/|@xml/|g' {} +
  if [ -d "$to/navigation" ]; then
    mkdir -p "$to/xml"
    mv "$to"/navigation/* "$to/xml/"
    rmdir "$to/navigation"
  fi
}

res_args=()
packages=()
unpack() {
  local aar=$1 classes=$2 name
  name=$(basename "$aar" .aar)
  [ -d "$work/$name" ] && return 0
  mkdir -p "$work/$name"
  unzip -q -o "$aar" -d "$work/$name"
  [ -f "$work/$name/classes.jar" ] && unzip -q -o "$work/$name/classes.jar" -d "$classes"
  for jar in "$work/$name"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
  done
  if [ "$classes" = "$target/classes" ] && [ -d "$work/$name/res" ] && [ -n "$(ls -A "$work/$name/res")" ]; then
    stage "$work/$name/res" "$target/res/$name"
    res_args+=(-S "$target/res/$name")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$work/$name/AndroidManifest.xml" | head -n 1)")
  fi
}

for aar in "$target"/aar/main/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aar/test/*.aar; do unpack "$aar" "$target/test-classes"; done

stage src/main/res "$target/res/app"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S "$target/res/app" "${res_args[@]}" "${assets[@]}" --extra-packages "$extra" \
  -J "$gen" -F "$target/android/resources.ap_"
