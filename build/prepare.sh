#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources:
#   prepare.sh <basedir> <build dir> <framework-res.apk>
# 1. unzips every AAR copied by maven-dependency-plugin (target/aars/{main,test})
#    and puts classes.jar + libs/*.jar into target/classes (main) or target/test-classes (test)
# 2. runs aapt (v1) over the app's res + every library's res -> R.java (app + library packages)
#    and a binary resource APK
# 3. writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
set -euo pipefail
BASE=$(cd "$1" && pwd); TARGET=$2; FRAMEWORK=${3:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
EXPL=$TARGET/aars/exploded
GEN=$TARGET/generated-sources/r
APK=$TARGET/android-resources.apk
TCONF_DIR=$TARGET/generated-test-resources/robolectric/com/android/tools

command -v "$AAPT" >/dev/null || { echo "prepare.sh: aapt not found (apt-get install aapt)" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "prepare.sh: $FRAMEWORK missing (apt-get install android-framework-res)" >&2; exit 1; }

mkdir -p "$EXPL" "$TARGET/classes" "$TARGET/test-classes" "$GEN" "$TCONF_DIR"

# ---- 1. explode AARs, copy their classes ----
for scope in main test; do
  dest=$TARGET/classes; [ $scope = test ] && dest=$TARGET/test-classes
  for aar in "$TARGET"/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); d=$EXPL/$scope/$name
    if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
      touch "$d/.done"
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qqo "$j" -d "$dest"
    done
  done
done

# ---- 2. aapt ----
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_PKG=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
SARGS=(-S "$BASE/src/main/res")
EXTRA=()
for d in "$EXPL"/main/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then SARGS+=(-S "$d/res"); fi
  # an R class for every library package that declares resources (R.txt not empty)
  if [ -s "$d/R.txt" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && EXTRA+=("$p")
  fi
done
EXTRA_JOINED=$(printf '%s\n' "${EXTRA[@]}" | sort -u | paste -sd: -)
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")

rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${SARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  --extra-packages "$EXTRA_JOINED" \
  -J "$GEN" -F "$APK.tmp"
mv "$APK.tmp" "$APK"

# ---- 3. Robolectric build-system properties ----
cat > "$TCONF_DIR/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PKG
PROPS
echo "prepare.sh: R for $APP_PKG + ${#EXTRA[@]} library packages; apk $APK"
