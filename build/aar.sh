#!/usr/bin/env bash
# Build step run by Maven (generate-sources): takes each AAR's classes.jar onto the class path
# (unpacked into target/classes), packages the app's res with the AARs' res through Debian's aapt
# (R.java for the app and each library package), and writes the file Robolectric reads.
# Usage: build/aar.sh <target dir>
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=$1
frameworkres=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$frameworkres" ] ||
  { echo "aapt and android-framework-res are needed: apt-get install aapt android-framework-res" >&2; exit 1; }

aars=$target/aars
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

resargs=(); packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); dir=$aars/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && unzip -qo "$aar")
    [ -f "$dir/classes.jar" ] && (cd "$target/classes" && unzip -qo "$dir/classes.jar" -x 'META-INF/*' 2>/dev/null || true)
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && (cd "$target/classes" && unzip -qo "$jar" -x 'META-INF/*' 2>/dev/null || true); done
    if [ -d "$dir/res" ]; then
      # aapt 1 rejects three things in AndroidX res: mend them on the extracted copy.
      find "$dir/res" -name '*.xml' -path '*layout*' -exec sed -i 's/"@id\//"@+id\//g' {} +
      find "$dir/res" -name '*.xml' -path '*values*' -exec python3 "$root/build/fixattrs.py" {} +
    fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resargs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}:com.tallaren.bbxlib")

rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${resargs[@]}" \
  -A "$root/src/main/assets" \
  -I "$frameworkres" -F "$target/mdq.ap_" -J "$target/generated-sources/r" \
  --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/mdq.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.vallevan.mdq
PROPS
