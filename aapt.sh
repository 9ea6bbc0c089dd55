#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin copied the AARs
# to target/aar (main) and target/aar-test (test-only).
#  1. unzips each AAR, puts its classes.jar on the class path (main -> target/classes, test-only -> target/test-classes)
#  2. runs Debian's aapt 1 over the app's res + every AAR's res -> R.java for the app's and each library's
#     package, and the resource apk; compiles the R classes into target/classes
#  3. writes com/android/tools/test_config.properties so Robolectric uses that apk and manifest
set -euo pipefail
cd "$(dirname "$0")"
B=$PWD/target
APP_PKG=com.elnono.tenants.lostcoffee
# other packages whose R the app's own code and its stand-ins import
OWN_PKGS=com.elnono.tenants.tenantname:com.elnono.secretdj:app:sqip.cardentry:com.talrono.judokit.android
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p "$B/classes" "$B/test-classes/com/android/tools" "$B/generated-sources/r"
rm -rf "$B/build-src"   # maven-resources-plugin copies the sources that build afresh after this

shopt -s nullglob
# the library classes unzipped into target/classes are listed, so that the app's own classes left
# there by an earlier build can be told apart and removed (an excluded file must not stay compiled)
[ -f "$B/lib-classes.txt" ] || rm -f "$B"/aar/*/.done "$B"/aar-test/*/.done
for a in "$B"/aar/*.aar "$B"/aar-test/*.aar; do
  d=${a%.aar}
  [ -f "$d/.done" ] && [ "$d/.done" -nt "$a" ] && continue
  rm -rf "$d"; unzip -qo "$a" -d "$d"
  # aapt 1 cannot read three things that aapt 2 (and so these AARs) use:
  #   <id name="x"/>                          -> <item type="id" name="x"/>
  #   <attr format="float" name="android:alpha"/> inside a styleable (aapt 1 sees a redefinition) -> drop the format
  #   "@id/x" used in a layout before the "@+id/x" that declares it                   -> "@+id/x"
  for f in "$d"/res/values*/*.xml; do
    sed -i -E -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
              -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
              -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' "$f"
  done
  for f in "$d"/res/layout*/*.xml; do sed -i 's#="@id/#="@+id/#g' "$f"; done
  # (META-INF is kept: Kotlin needs the *.kotlin_module files to find top-level functions)
  case "$a" in
    */aar-test/*) [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$B/test-classes" ;;
    *)            [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$B/classes" \
                    && unzip -Z1 "$d/classes.jar" | grep '\.class$' | sed "s#^#$B/classes/#" >> "$B/lib-classes.txt" || true ;;
  esac
  touch "$d/.done"
done

res=(-S src/main/res)      # first -S = the app; the libraries follow in name order
pkgs=()
for d in "$B"/aar/*/; do
  [ -d "$d/res" ] && res+=(-S "${d}res")
  # a library whose code names its own R (R.txt lists what it names) needs that R class
  if [ -d "$d/res" ] || [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done
extra=$( (printf '%s\n' "${pkgs[@]}"; tr : '\n' <<<"$OWN_PKGS") | sort -u | grep -vx "$APP_PKG" | paste -sd: -)

rm -rf "$B/generated-sources/r"/*
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I "$FRAMEWORK" \
  "${res[@]}" \
  --extra-packages "$extra" \
  -J "$B/generated-sources/r" \
  -F "$B/resources.ap_"

# stale classes of the app's own sources go (R classes are compiled again just below)
sort -u -o "$B/lib-classes.txt" "$B/lib-classes.txt"
find "$B/classes" -name '*.class' | sort | comm -23 - "$B/lib-classes.txt" | xargs -r rm -f

# the R classes are plain constants: javac them here once, so that neither compiler parses them again
find "$B/generated-sources/r" -name R.java > "$B/r-sources.txt"
javac -nowarn -encoding UTF-8 --release 17 -d "$B/classes" @"$B/r-sources.txt"

cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=$APP_PKG
PROPS
