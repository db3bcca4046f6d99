#!/usr/bin/env bash
# Run from app/:  android-res.sh <android-libs/target> <android-all.jar> <app package> <src/main dir>
# Links app + AAR resources with Debian's aapt2 into target/android/resources.ap_; writes R.java (final ids) for the
# app package and (tools/AndroidR.java) for every AAR package with an R.txt, failing if AAR bytecode reads an R field
# that is missing; writes Robolectric's test_config.properties; makes the parcelize compiler plugin usable.
# Needs: Debian packages aapt + android-framework-res; java/javap from the JDK.
set -euo pipefail; export LC_ALL=C
LIBS=$1 ANDROID_ALL=$2 APP_PKG=$3 SRC=$(cd "$4" && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
W=target/android GEN=target/generated-sources/r
rm -rf "$W" "$GEN"; mkdir -p "$W/stub/res/values" "$GEN"

# 0. kotlin-parcelize-compiler is built for kotlin-compiler-embeddable; kotlin-maven-plugin runs the unshaded compiler.
P=target/kotlin-plugins
java ../tools/Unshade.java $P/kotlin-parcelize-compiler.jar $P/parcelize.jar

# 1. aapt2 -R overlays: later ones win. order.txt has dependents first, so reverse it; the app's res go last.
overlays=()
while read -r name; do
  if [ -f "$LIBS/aars/$name/res.zip" ]; then overlays=(-R "$LIBS/aars/$name/res.zip" "${overlays[@]}"); fi
done < "$LIBS/aars/order.txt"
aapt2 compile --dir "$SRC/res" -o "$W/app-res.zip"

# 2. Stub "android" package: each @android:type/name, ?android:attr/name or android:name attribute used in any res dir
#    but missing from framework-res.apk (API 29) gets its real id (API 35) from android-all's android.R$type (javap).
#    Passed as a 2nd -I, aapt2 then resolves android:lStar, @android:color/system_* ... with the real ids.
aapt dump resources "$FW" | sed -n 's/.*spec resource 0x[0-9a-f]* android:\([a-z]*\/[A-Za-z0-9_.]*\).*/\1/p' | sort -u > "$W/fw29.txt"
{ grep -rhoE '@\+?android:[a-z]+/[A-Za-z0-9_.]+' "$LIBS"/aars/*/res "$SRC/res" | sed -E 's/^@\+?android://'
  grep -rhoE '\?android:(attr/)?[A-Za-z0-9_]+|android:[A-Za-z0-9_]+=|name="android:[A-Za-z0-9_]+"' "$LIBS"/aars/*/res "$SRC/res" \
    | sed -E 's/^\?android:(attr\/)?//; s/^name="android://; s/^android://; s/[="]//g; s/^/attr\//'
} | sort -u | comm -23 - "$W/fw29.txt" > "$W/missing.txt"
{ echo '<resources>'
  for type in $(cut -d/ -f1 "$W/missing.txt" | sort -u); do
    javap -constants -cp "$ANDROID_ALL" "android.R\$$type" > "$W/R-$type.txt"
    for n in $(sed -n "s#^$type/##p" "$W/missing.txt"); do
      id=$(sed -n "s/.* int ${n//./_} = \([0-9-]*\);/\1/p" "$W/R-$type.txt")
      [ -n "$id" ] || { echo "android:$type/$n is not in android-all either" >&2; exit 1; }
      case $type in
        attr)  [ "$n" = lStar ] && f=float || f='reference|string|integer|boolean|color|float|dimension|fraction'
               echo "  <attr name=\"$n\" format=\"$f\"/>" ;;
        color|drawable) echo "  <$type name=\"$n\">#ff000000</$type>" ;;
        dimen) echo "  <dimen name=\"$n\">0dp</dimen>" ;;
        style) echo "  <style name=\"$n\"/>" ;;
        *)     echo "  <item type=\"$type\" name=\"$n\">0</item>" ;;
      esac
      printf '  <public type="%s" name="%s" id="0x%08x"/>\n' "$type" "$n" "$id"
    done
  done
  echo '</resources>'; } > "$W/stub/res/values/values.xml"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$W/stub/AndroidManifest.xml"
aapt package -f -x -M "$W/stub/AndroidManifest.xml" -S "$W/stub/res" -F "$W/android-stub.apk"   # -x: package id 0x01

# 3. Link; R.java for the app package. Assets must be inside the .ap_ (Robolectric's binary mode ignores
#    android_merged_assets).
assets=(); if [ -d "$SRC/assets" ]; then assets=(-A "$SRC/assets"); fi
aapt2 link -o "$W/resources.ap_" --manifest "$SRC/AndroidManifest.xml" -I "$FW" -I "$W/android-stub.apk" \
  --auto-add-overlay "${overlays[@]}" -R "$W/app-res.zip" "${assets[@]}" --java "$GEN" --output-text-symbols "$W/R.txt"

# 4. R.java for each AAR package (its R.txt symbols, final values); fail if AAR bytecode reads a field we lack.
java ../tools/AndroidR.java "$W/R.txt" "$GEN" "$LIBS"

# 5. Robolectric (binary resources) reads com/android/tools/test_config.properties from the test classpath.
mkdir -p target/test-classes/com/android/tools
{ echo "android_merged_manifest=$SRC/AndroidManifest.xml"
  echo "android_resource_apk=$PWD/$W/resources.ap_"
  echo "android_custom_package=$APP_PKG"
} > target/test-classes/com/android/tools/test_config.properties
echo "android-res: $(grep -c . "$W/missing.txt") framework resources stubbed: $(tr '\n' ' ' < "$W/missing.txt" | cut -c1-120)..."
