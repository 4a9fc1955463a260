#!/usr/bin/env bash
# Android steps of the Maven build (run by maven-antrun-plugin at generate-sources):
# unpacks the AARs that maven-dependency-plugin copied (their classes go to target/classes, or
# target/test-classes for the test-only ones, since Maven puts no AAR on a class path), links the
# app's and the libraries' resources with Debian's aapt into R classes and the resource package
# that Robolectric loads (target/app.ap_), and builds the native stand-in with gcc.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/native"

res=()
packages=()
unpack() { # unpack <aar> <classes dir>
    local dir="$T/aar/$(basename "$1" .aar)"
    mkdir -p "$dir"
    unzip -qo "$1" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$2"; fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
}
for aar in "$T"/aars/*.aar; do unpack "$aar" "$T/classes"; done
for aar in "$T"/test-aars/*.aar; do unpack "$aar" "$T/test-classes"; done

# androidx.core 1.7 and later declare android:lStar (API 31), which this aapt's framework (API 29)
# lacks; aapt 1 reads an id only in its <item type="id"> form.
sed -i '/<attr name="android:lStar"\/>/d' "$T/aar/core/res/values/values.xml"
sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/' "$T"/aar/*/res/values/values.xml

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/app.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

if [ -f stubs/native/native.c ]; then
    gcc -shared -fPIC -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
        -DSTUB_API_KEY="\"$STUB_API_KEY\"" stubs/native/native.c -o "$T/native/libnative.so"
fi
