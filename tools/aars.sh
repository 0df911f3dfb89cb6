#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars: each one's classes.jar (and
# libs/*.jar) into target/classes, so that the compile and test class paths see them, and its res
# beside the app's for aapt. Then aapt makes R for the app (com.fy.global), for each AAR's package
# and for the project's other R packages, and the resource package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
X=$T/aar-unpacked
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$X" "$T/generated-sources/r"
mkdir -p "$X" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

res=(-S src/main/res)
packages=(com.ralvero.common com.ralvero.http com.ralvero.uikit com.luck.picture.lib com.lormevio.qq)
for aar in "$T"/aars/*.aar; do
    dir=$X/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$T/classes"; fi
    done
    rm -rf "$T/classes/META-INF"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res+=(-S "$dir/res"); fi
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx com.fy.global | paste -sd: -)
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets -I "$FRAMEWORK" \
    --extra-packages "$extra" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"

root=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$root/$T/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.fy.global
PROPS
