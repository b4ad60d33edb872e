#!/bin/sh
# Build step run by Maven (generate-sources): unpacks the AAR dependencies that Maven copied to
# target/aar (classes into target/classes, res/ to aapt), then Debian's aapt makes R for the app,
# for the other R packages that the code imports and for each AAR, plus target/resources.ap_,
# which Robolectric loads through test_config.properties.
set -e
T=target
rm -rf $T/aar-x
mkdir -p $T/aar-x $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES=""
PKGS="com.gsdq.gushi:com.talviren.ttzclib:com.talviren.ssczlib"
for a in $T/aar/*.aar; do
    d=$T/aar-x/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $T/classes; fi
    if [ -d "$d/res" ]; then RES="$RES -S $d/res"; fi
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
    -F $T/resources.ap_ --extra-packages "$PKGS"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.talviren.ttzc\n' \
    "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" \
    > $T/test-classes/com/android/tools/test_config.properties
