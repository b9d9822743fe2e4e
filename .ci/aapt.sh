#!/usr/bin/env bash
# Runs Debian's aapt over src/main/res and the unpacked AARs' res/: writes R.java for the SDK and
# for each library with resources, and the resource package that Robolectric reads.
# The AARs' classes.jar go into the classes folder, so that they are on the compile and test class path.
# Usage: aapt.sh <aar dir> <R source dir> <build dir> <classes dir> <framework-res.apk>
set -euo pipefail
aars=$(realpath -m "$1") gen=$(realpath -m "$2") out=$(realpath -m "$3") classes=$(realpath -m "$4") framework=$5
cd "$(dirname "$0")/.."
mkdir -p "$classes"
for a in "$aars"/*.aar; do
  d=${a%.aar}
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && (cd "$d" && jar xf "$a")
    [ -f "$d/classes.jar" ] && (cd "$classes" && jar xf "$d/classes.jar" && rm -rf META-INF)
    # aapt 10 reads ids only in the <item type="id"> form
    [ -f "$d/res/values/values.xml" ] && sed -i 's/<id name=\("[^"]*"\)\/>/<item type="id" name=\1\/>/g' "$d/res/values/values.xml"
  fi
done
args=() pkgs=()
for d in "$aars"/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
mkdir -p "$gen" "$out/assets"
# the example host app's assets (its brand config and MPG key files), served to the tests by Robolectric
if [ -d src/test/assets ]; then cp -r src/test/assets/. "$out/assets/"; fi
# a brand config (<brand>.config) takes the file extension that the plugin opens, as read from its source
ext=$(sed -n 's/.*brandId + "\.config\.\([a-z]*\)";.*/\1/p' src/main/java/com/talrovo/cordova/Talrovo.java | head -1)
for f in "$out"/assets/*.config; do [ -e "$f" ] && mv "$f" "$f.$ext"; done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I "$framework" -J "$gen" -F "$out/resources.ap_" -A "$out/assets" --extra-packages "$extra"
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$out/assets
android_custom_package=com.belsavik.talrovo.sdk
PROPS
