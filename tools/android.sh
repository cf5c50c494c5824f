#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar: the app's into target/classes, the tests'
# into target/aar-test-classes; then aapt builds R and target/resources.ap_ from src/main/res
# and the AARs' resources.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar-x
mkdir -p $t/classes $t/aar-test-classes $t/generated-sources/r
res=() packages=()
# design first, then appcompat-v7: the first -S wins a conflict.
for aar in $t/aar/main/*design-*.aar $t/aar/main/*appcompat-v7-*.aar $t/aar/main/*.aar $t/aar/test/*.aar; do
    d=$t/aar-x/$(basename "$aar" .aar)
    [ -d "$d" ] && continue
    mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    out=$t/classes
    case $aar in $t/aar/test/*) out=$t/aar-test-classes ;; esac
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
    done
    [ $out = $t/classes ] || continue
    [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && res+=(-S "$d/res")
    [ -s "$d/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
