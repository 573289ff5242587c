#!/bin/sh
# Builds the Android resources with Debian's aapt: unpacks the AARs that Maven copied to
# target/aar, compiles src/main/res with theirs into target/resources.ap_ (which Robolectric
# reads), compiles the libraries' R classes, builds the stand-in native library and writes
# Robolectric's test config. Run by Maven in generate-sources.
set -e
T=target
rm -rf $T/aar-x $T/aapt-r
mkdir -p $T/aar-x $T/aapt-r $T/classes $T/native $T/test-classes/com/android/tools
RES="" PKGS=""
for aar in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    RES="$RES -S $d/res"
  fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    PKGS="$PKGS:$p"
  fi
done
rm -rf $T/classes/META-INF
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -A src/main/assets -0 mp3 -I /usr/share/android-framework-res/framework-res.apk \
  -F $T/resources.ap_ -m -J $T/aapt-r --custom-package build.unused.r --extra-packages "${PKGS#:}"
rm -rf $T/aapt-r/build
javac -nowarn -d $T/classes $(find $T/aapt-r -name R.java)
gcc -shared -fPIC -o $T/native/libmsaoaidsec.so stubs/native/msaoaidsec.c
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.evvirex.yxsgh
P
