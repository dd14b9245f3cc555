#!/bin/bash
# Links the app's resources with those of every unpacked AAR (target/aar/*), writes R for the app
# and each library package, puts each AAR's classes on the class path (target/classes, or
# target/test-classes for the test-only ones) and tells Robolectric where the resources are.
set -e
cd "$(dirname "$0")/.."
T=${1:-$PWD/target}
GEN=$T/generated-sources/r
mkdir -p "$T/aar" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"
RES=()
PKGS=()
for f in "$T"/aar-files/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  [ -d "$d" ] || unzip -qo "$f" -d "$d"
done
for d in "$T"/aar/*/; do
  name=$(basename "$d")
  out=$T/classes
  case "$name" in monitor|espresso-*) out=$T/test-classes ;; esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out" 
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ -d "$d/res" ] && PKGS+=("$pkg")
done
aapt package -f -m --auto-add-overlay -J "$GEN" -M src/main/AndroidManifest.xml \
  -S src/main/res "${RES[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.selravia.videodownload.videodownloaderfortiktok.nowatermark
PROPS
