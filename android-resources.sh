#!/bin/sh
# Run by Maven: unpacks the copied AARs onto the class path, makes R with Debian's aapt and tells
# Robolectric where the manifest and resources are.
set -e
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
for a in $t/aar/*.aar; do
  d=${a%.aar}
  rm -rf $d
  unzip -qo $a -d $d
  # Robolectric brings these two for the tests alone.
  case $a in */monitor-*|*/espresso-idling-resource-*) c=$t/test-classes ;; *) c=$t/classes ;; esac
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $c
done
# aapt1 rejects the <id name="x"/> form.
sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' $t/aar/*/res/values/values.xml
res=
packages=
for d in $t/aar/*/; do
  [ ! -d ${d}res ] || res="$res -S ${d}res"
  packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' ${d}AndroidManifest.xml)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res \
  --extra-packages ${packages#:} -J $t/generated-sources/r -F $t/resources.apk
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.apk" \
  > $t/test-classes/com/android/tools/test_config.properties
