#!/bin/bash
# Resource step of the Maven build (generate-sources): unpacks the AARs that maven-dependency-plugin
# copied, puts their classes into the class folders, compiles their res/ and the app's with Debian's
# aapt2, writes every R class, and writes the resource package that Robolectric loads.
set -e
cd "$(dirname "$0")"
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/res" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/res" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
libraries=()
packages=()
for aar in "$T"/aars-main/*.aar "$T"/aars-test/*.aar; do
    name=$(basename "$aar" .aar)
    classes=$T/classes
    if [[ $aar == */aars-test/* ]]; then
        [ -f "$T/aars-main/$name.aar" ] && continue
        classes=$T/test-classes
    fi
    unzip -qo "$aar" -d "$T/aar/$name"
    for jar in "$T/aar/$name"/classes.jar "$T/aar/$name"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*'
    done
    if [ -n "$(ls -A "$T/aar/$name/res" 2>/dev/null)" ]; then
        aapt2 compile --dir "$T/aar/$name/res" -o "$T/res/$name.zip"
        libraries+=("$T/res/$name.zip")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$T/aar/$name/AndroidManifest.xml" | head -1)")
    fi
done
aapt2 compile --dir src/main/res -o "$T/res/app.zip"
aapt2 link -o "$T/app.ap_" -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml \
    --java "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    --auto-add-overlay "${libraries[@]}" -R "$T/res/app.zip"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=com.bx.launcher
PROPERTIES
