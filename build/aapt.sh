#!/usr/bin/env bash
# Unpacks the aar libraries in target/aar (classes into target/classes, resources beside them),
# then makes R (for the app's package and each library's) and the resource package that Robolectric reads.
set -euo pipefail
out=target; res=(-S src/main/res); pkgs=(com.uc.woodpecker)   # own extra R packages go first
mkdir -p $out/classes $out/generated-sources/r
for aar in $out/aar/*.aar; do
  [ -e "$aar" ] || continue
  d=$out/aar/$(basename "$aar" .aar); rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d $out/classes; fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
assets=(); if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
extra=$(IFS=:; echo "${pkgs[*]:-}")
aapt package -f -m --auto-add-overlay ${extra:+--extra-packages "$extra"} -J $out/generated-sources/r \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F $out/resources.ap_
