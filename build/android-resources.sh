#!/usr/bin/env bash
# Maven runs this in generate-sources (antrun). It unpacks the AARs that copy-dependencies put in
# target/aars (main ones into target/classes, test ones into target/test-classes), merges their
# resources with the app's through Debian's aapt (R classes and the resource APK), and writes the
# test_config.properties through which Robolectric finds the app.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
manifest=src/main/AndroidManifest.xml
package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $manifest | head -n 1)
rm -rf $t/aar
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=(-S src/main/res)
packages=()
for scope in main test; do
    out=$t/classes
    [ $scope = test ] && out=$t/test-classes
    for aar in $t/aars/$scope/*.aar; do
        [ -e "$aar" ] || continue
        dir=$t/aar/$(basename "$aar" .aar)
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
        if [ $scope = main ] && [ -d "$dir/res" ]; then
            # aapt v1 does not read the aapt2 form <id name="x"/>.
            find "$dir/res" -path '*/values*' -name '*.xml' \
                -exec sed -i 's|<id name=\("[^"]*"\) */>|<item type="id" name=\1/>|g' {} +
            res+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done
aapt package -f -m --auto-add-overlay -M $manifest \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J $t/generated-sources/r -F $t/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
    "$PWD/$manifest" "$PWD/$t/resources.ap_" "$package" \
    >$t/test-classes/com/android/tools/test_config.properties
