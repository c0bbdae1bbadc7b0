#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs that Maven fetched, puts their
# classes on the class path, links the app's res with theirs through Debian's aapt (R for the app
# and for each library package, and the resource package), and tells Robolectric where the app is.
set -euo pipefail
t=$PWD/target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=() pkgs=()
unpack() { # $1: aar, $2: where its classes go
  local d=$t/aar/$(basename "$1" .aar)
  unzip -q -o "$1" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$2"
  done
  rm -rf "$2/META-INF"
  if [ -d "$d/res" ]; then
    # Debian's aapt doesn't know the <id name="x"/> tag
    [ -f "$d/res/values/values.xml" ] && sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' "$d/res/values/values.xml"
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
}
for f in "$t"/aars/*.aar; do unpack "$f" "$t/classes"; done
for f in "$t"/test-aars/*.aar; do unpack "$f" "$t/test-classes"; done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<END
android_resource_apk=$t/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.daldario.monsterjurassiceffect
END
