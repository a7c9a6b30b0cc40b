#!/usr/bin/env bash
# Generates R.java and the resource package (target/shake.ap_) with Debian's aapt from
# src/main/res and the res/ of every unpacked aar, then points Robolectric at them.
set -euo pipefail
base=$1
out=$base/target
res_args=(-S "$base/src/main/res")
pkgs=com.syvinor.shake
for d in "$out"/aar/*/; do
  name=$(basename "$d")
  if [ -d "$d/res" ]; then
    rm -rf "$out/aar-res/$name"
    mkdir -p "$out/aar-res/$name"
    cp -r "$d/res/." "$out/aar-res/$name/"
    # aapt 1 does not know <id name="x"/>: write it the old way.
    find "$out/aar-res/$name" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$out/aar-res/$name")
  fi
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/shake.ap_" --extra-packages "$pkgs"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/shake.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.syvinor.shake
PROPS
