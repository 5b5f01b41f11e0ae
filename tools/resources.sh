#!/usr/bin/env bash
# Build helper (run by exec-maven-plugin after tools/AarClasses.java):
#   tools/resources.sh <aar extras dir> <R source out dir> <out dir>
# Links the app's res/ with every AAR's res/ into one resource table (<out dir>/resources.ap_) with Debian's aapt,
# writes an R class for the app and for each AAR that ships an R.txt, and the test_config.properties through
# which Robolectric finds the manifest and the resource table.
set -euo pipefail
aars=$1; gen=$2; out=$3
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
args=() packages=(com.dalrelor.ztsj.zentovr com.dordato.ipclibrary)
# aapt2 writes ids as <id name=".."/>; Debian's aapt reads only <item type="id" name=".."/>
find "$aars" -path '*/res/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
# android:lStar (API 31) is not in Debian's framework-res.apk; only the compat colour inflater of API < 23 reads it
find "$aars" -path '*/res/values*/*.xml' -exec sed -i -E '/<attr name="android:lStar"\s*\/>/d; /<item name="android:lStar">/d' {} +
for dir in "$aars"/*/; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
mkdir -p "$gen" "$out/assets"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --non-constant-id --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" \
  -I "$framework" -J "$gen" --extra-packages "$extra" -F "$out/resources.ap_"
mkdir -p "$out/test-config/com/android/tools"
cat > "$out/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$out/assets
android_custom_package=com.dalrelor.ztsj
PROPS
