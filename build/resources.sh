#!/bin/bash
# Unpacks the AARs onto the class path, then has aapt build R (app and libraries) and the resource package.
# Usage: build/resources.sh [OUT_DIR]   (default target; check.sh passes a private folder for R and the .ap_)
set -e
cd "$(dirname "$0")/.."
T=target; OUT=${1:-$T}
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $OUT/generated-sources/r
pkgs=""; sres=""
for a in $T/aars/*.aar; do
  n=$(basename $a .aar); d=$T/aar/$n
  if [ ! -f $d/.done ]; then
    mkdir -p $d; unzip -q -o $a -d $d
    for j in $d/classes.jar $d/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes -x "META-INF/MANIFEST.MF" 2>/dev/null || true; done
    [ -d $d/res ] && find $d/res -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g' {} +
    touch $d/.done
  fi
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then
    sres="$sres -S $d/res"; pkgs="$pkgs:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)"
  fi
done
# API 30-35 attributes that the AARs use and Debian's framework-res (API 29) lacks, at their android-all ids.
if [ ! -f $T/android-addon.apk ]; then
  aapt package -f -x -M build/android-addon/AndroidManifest.xml -S build/android-addon/res -I $FW -F $T/android-addon.apk
fi
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res $sres \
  -I $T/android-addon.apk -I $FW -J $OUT/generated-sources/r -F $OUT/resources.ap_ --extra-packages "${pkgs#:}" 2>&1 \
  | grep -v -E "^ResourceType W|^warning|^Warning|not found in the base package|^\s*$" || true
test -f $OUT/resources.ap_
