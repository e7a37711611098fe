#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied,
# puts their classes on the class path, mends what Debian's aapt v1 can't read in their res, and
# links the app's and the libraries' resources into the apk that Robolectric loads.
set -euo pipefail
cd "$1"
t=target
rm -rf "$t/aar" "$t/aapt" "$t/generated-sources/aapt"
mkdir -p "$t/aar" "$t/aapt" "$t/classes" "$t/test-classes" "$t/generated-sources/aapt"
res=(-S src/main/res)
pkgs=()
for scope in main test; do
  out="$t/classes"; [ "$scope" = test ] && out="$t/test-classes"
  for a in "$t/aars-$scope"/*.aar; do
    [ -f "$a" ] || continue
    d="$t/aar/$(basename "$a" .aar)"
    unzip -q -o "$a" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$out"
    done
    [ "$scope" = main ] && [ -d "$d/res" ] || continue
    find "$d/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
      -e 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  done
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --no-crunch --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" --extra-packages "$extra" \
  -J "$t/generated-sources/aapt" -F "$t/aapt/resources.ap_"
# The app's R stays src/main/java/.../R.java; res/values/public.xml keeps its ids.
rm "$t/generated-sources/aapt/gif/seguridadprivada/app_asistencia/R.java"
