#!/bin/sh
# Run by the build (generate-sources) with the AAR paths: puts each AAR's classes into target/classes
# and links the app's resources with theirs through aapt, giving R sources and target/resources.apk.
set -e
top=$(pwd)
gen=target/generated-sources/r
mkdir -p target/aar target/classes $gen
res="-S src/main/res"
packages=""
for aar in $(echo "$1" | tr ':' ' '); do
    dir=target/aar/$(basename "$aar" .aar)
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    [ -f "$dir/classes.jar" ] && (cd target/classes && jar xf "$top/$dir/classes.jar")
    if [ -n "$(ls "$dir/res" 2>/dev/null)" ]; then
        res="$res -S $dir/res"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J $gen -F target/resources.apk \
    --extra-packages "${packages#:}"
