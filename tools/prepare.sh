#!/usr/bin/env bash
# Installs Debian's aapt and framework resources when they are missing, and unpacks the AndroidX,
# Material and Coil aars into target/aar (target/aar-test for the test-only ones): the build puts
# each one's classes.jar on the classpath and hands its res/ to aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  sudo=$([ "$(id -u)" = 0 ] || echo sudo)
  $sudo apt-get update -qq
  $sudo apt-get install -y -qq aapt android-framework-res
fi
mvn -B -q dependency:copy@copy-aars
for kind in aar aar-test; do
  for f in target/$kind-files/*.aar; do
    dir=target/$kind/$(basename "$f" .aar)
    [ -f "$dir/AndroidManifest.xml" ] && continue
    mkdir -p "$dir"
    (cd "$dir" && jar xf "../../../$f")
  done
done
