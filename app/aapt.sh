#!/bin/sh
# Debian's aapt builds R (for the app and for each package whose R the code or the AARs' classes use)
# and the resource package that Robolectric loads, from the app's res/ and the AARs' res/.
# Arguments: project root, build directory, framework-res.apk.
set -e
root=$1; out=$2; framework=$3
gen=$out/generated-sources/r; config=$out/generated-test-resources/com/android/tools
mkdir -p "$gen" "$config"
res="-S $root/src/main/res"
packages=com.zentetec.common
for d in "$root"/target/aars/aar/*/; do
    [ -d "$d/res" ] && res="$res -S $d/res"
    if [ -s "$d/R.txt" ]; then
        packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -I "$framework" \
    -M "$root/src/main/AndroidManifest.xml" $res -A "$root/src/main/assets" \
    -J "$gen" --extra-packages "$packages" -F "$out/resources.ap_"
cat > "$config/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.melnovio.cleaner
PROPS
