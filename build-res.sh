#!/bin/bash
# Called by Maven (exec-maven-plugin) in generate-sources, after dependency:copy-dependencies
# (includeTypes=aar,apklib) has copied every AAR/apklib dependency, test ones included, into target/aar-files.
# 1) unzips every AAR's classes.jar into target/classes (so javac and surefire see them)
# 2) runs aapt over src/main/res + the AARs' res dirs -> R.java for the app package and every
#    AAR package that has an R.txt, plus target/res.apk (binary resources for Robolectric)
# 3) writes com/android/tools/test_config.properties into target/test-classes
set -euo pipefail
BASE="$(cd "$(dirname "$0")" && pwd)"
T="$BASE/target"
FW=/usr/share/android-framework-res/framework-res.apk
APP_PKG=nl.ralvimex.android.declareren
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

# unzip each AAR (copied by dependency:copy-dependencies) into target/aars/<name>
rm -rf "$T/aars"; mkdir -p "$T/aars"
for a in "$T"/aar-files/*.aar; do
  n=$(basename "$a" .aar); mkdir -p "$T/aars/$n"
  (cd "$T/aars/$n" && unzip -o -q "$a" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' 2>/dev/null || true)
done

RES_ARGS=()
EXTRA=()
# apklibs (viewpagerindicator): sources go to generated-sources/apklib, res to aapt; libs/ is NOT used
rm -rf "$T/apklibs" "$T/generated-sources/apklib"; mkdir -p "$T/apklibs" "$T/generated-sources/apklib"
for a in "$T"/aar-files/*.apklib; do
  [ -f "$a" ] || continue
  n=$(basename "$a" .apklib); mkdir -p "$T/apklibs/$n"
  (cd "$T/apklibs/$n" && unzip -o -q "$a" 'src/*' 'res/*' 'AndroidManifest.xml')
  cp -r "$T/apklibs/$n/src/." "$T/generated-sources/apklib/"
  # viewpagerindicator 2.4.1 declares LinearLayout.hasDividerBeforeChildAt (protected since API 11) private:
  # javac against android-all rejects that ("attempting to assign weaker access privileges")
  f="$T/generated-sources/apklib/com/viewpagerindicator/IcsLinearLayout.java"
  [ -f "$f" ] && sed -i 's/private boolean hasDividerBeforeChildAt/protected boolean hasDividerBeforeChildAt/' "$f"
  [ -d "$T/apklibs/$n/res" ] && RES_ARGS+=(-S "$T/apklibs/$n/res")
  EXTRA+=("$(grep -o 'package="[^"]*"' "$T/apklibs/$n/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
for d in "$T"/aars/*/; do
  [ -f "$d/classes.jar" ] && (cd "$T/classes" && unzip -o -q "$d/classes.jar" -x 'META-INF/*' || [ $? -eq 11 ])
  if [ -d "$d/libs" ]; then for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$T/classes" && unzip -o -q "$j" -x 'META-INF/*' || [ $? -eq 11 ]); done; fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ] && [ -s "$d/R.txt" ]; then
    EXTRA+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
EXTRA_PKGS=$(printf "%s\n" "${EXTRA[@]}" com.cyvaren | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" -A "$BASE/src/main/assets" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -I "$FW" \
  --extra-packages "$EXTRA_PKGS" \
  -J "$T/generated-sources/r" \
  -F "$T/res.apk"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/res.apk
android_custom_package=$APP_PKG
PROPS
echo "build-res.sh: R for $APP_PKG:$EXTRA_PKGS; res dirs: ${#RES_ARGS[@]}"
