#!/usr/bin/env bash
# Android build steps that Maven has no plugin for. Run by exec-maven-plugin in generate-sources,
# after maven-dependency-plugin has copied every AAR to <build dir>/aar-files/<group path>/<artifactId>/<version>/.
#   1. each AAR is unzipped into <build dir>/aar/<group path>/<artifactId>/<version>/, and its classes.jar
#      (and libs/*.jar) into <build dir>/classes, which is on the compile class path of javac and kotlinc
#      and on the test class path;
#   2. aapt (v1, Debian package 'aapt') links src/main/res + the AARs' res against framework-res.apk:
#      R.java for the app package, for every AAR package and for every package in src/main/r-packages.txt
#      into <build dir>/generated-sources/r, and the resource package <build dir>/resources.ap_;
#   3. <build dir>/test-classes/com/android/tools/test_config.properties tells Robolectric where they are.
# Usage: build/android.sh <project dir> <build dir>
set -euo pipefail

BASE=$(cd "${1:?project dir}" && pwd)
OUT=${2:?build dir}
mkdir -p "$OUT"
OUT=$(cd "$OUT" && pwd)

AAR_FILES=$OUT/aar-files
AAR_DIR=$OUT/aar
CLASSES=$OUT/classes
GEN=$OUT/generated-sources/r
APK=$OUT/resources.ap_
TEST_CONFIG=$OUT/test-classes/com/android/tools/test_config.properties
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
APP_ASSETS=$BASE/src/main/assets
EXTRA_PKGS_FILE=$BASE/src/main/r-packages.txt
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "android.sh: needs aapt and $FRAMEWORK: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

manifest_package() { grep -o -m1 '[[:space:]]package="[^"]*"' "$1" | sed 's/.*package="\([^"]*\)"/\1/' || true; }

# --- 1. unzip AARs, then their classes ----------------------------------------------------------
rm -rf "$AAR_DIR"
while IFS= read -r aar; do
  rel=${aar#"$AAR_FILES"/}
  dest=$AAR_DIR/$(dirname "$rel")
  mkdir -p "$dest"
  unzip -qo "$aar" -d "$dest"
done < <(find "$AAR_FILES" -name '*.aar' -type f | sort)

# androidx core/versionedparcelable 1.0.x and support-compat/versionedparcelable 28.0.0 ship 28 classes
# under the same names. Support jars are unzipped last, so android.support.* comes from them; then
# androidx/* is unzipped again from the androidx jars (IconCompatParcelizer differs between the two).
mkdir -p "$CLASSES"
n_jars=0
while IFS= read -r jar; do
  unzip -qo "$jar" -d "$CLASSES"
  n_jars=$((n_jars + 1))
done < <(find "$AAR_DIR" \( -name classes.jar -o -path '*/libs/*.jar' \) -type f | sort \
         | awk -v s="$AAR_DIR/com/android/support/" 'index($0, s) == 1 { last[++n] = $0; next } { print }
                                                     END { for (i = 1; i <= n; i++) print last[i] }')
while IFS= read -r jar; do
  if unzip -Z1 "$jar" 'androidx/*' >/dev/null 2>&1; then unzip -qo "$jar" 'androidx/*' -d "$CLASSES"; fi
done < <(find "$AAR_DIR/androidx" \( -name classes.jar -o -path '*/libs/*.jar' \) -type f 2>/dev/null | sort)

# --- 2. resources -------------------------------------------------------------------------------
# Every AAR package gets an R class. Only androidx (and other non-support) AARs contribute res/:
# support 28.0.0 declares the same attrs as androidx 1.0.x, and aapt v1 stops on duplicate attrs.
res_args=()
pkgs=()
while IFS= read -r aar; do
  pkg=$(manifest_package "$aar/AndroidManifest.xml")
  [ -n "$pkg" ] && pkgs+=("$pkg")
  case "$aar" in
    "$AAR_DIR"/com/android/support/*) continue ;;
  esac
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
  fi
done < <(find "$AAR_DIR" -name AndroidManifest.xml -printf '%h\n' | sort)

if [ -f "$EXTRA_PKGS_FILE" ]; then
  while IFS= read -r line; do
    line=${line%%#*}
    line=$(echo "$line" | tr -d '[:space:]')
    [ -n "$line" ] && pkgs+=("$line")
  done < "$EXTRA_PKGS_FILE"
fi

app_pkg=$(manifest_package "$MANIFEST")
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$app_pkg" | paste -sd: -)

asset_args=()
[ -d "$APP_ASSETS" ] && asset_args=(-A "$APP_ASSETS")

rm -rf "$GEN"
mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -S "$APP_RES" "${res_args[@]}" \
  "${asset_args[@]}" \
  -I "$FRAMEWORK" \
  --extra-packages "$extra" \
  -J "$GEN" \
  -F "$APK"

# --- 3. Robolectric ---------------------------------------------------------------------------------
mkdir -p "$(dirname "$TEST_CONFIG")"
cat > "$TEST_CONFIG" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$app_pkg
EOF

echo "android.sh: $n_jars AAR jars -> $CLASSES; R for $app_pkg + $(echo "$extra" | tr ':' '\n' | wc -l) packages; $APK"
