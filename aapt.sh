#!/bin/sh
# Run by Maven at generate-sources: unpacks the AARs that Maven copied to target/aar, puts their
# classes in target/classes (on the compile and test class paths) and packages their resources
# with the app's through Debian's aapt into target/resources.ap_, writing R to
# target/generated-sources/r for the app and for each library whose classes read their own R.
set -e
cd "$(dirname "$0")/target"
rm -rf aar-res && mkdir -p aar-res classes generated-sources/r
res="" packages=""
for aar in aar/*.aar; do
  dir=aar-res/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d classes; fi
  done
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
  if unzip -p "$dir/classes.jar" | grep -qa "$(echo "$package" | tr . /)/R\\$"; then
    packages="$packages:$package"
  fi
  if [ -d "$dir/res" ]; then
    # aapt v1 reads neither the newest resource forms nor the -v31 and later folders.
    rm -rf "$dir"/res/*-v3[1-9]*
    find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -pi -e \
      's/<id name=("[^"]*")\s*\/>/<item type="id" name=$1\/>/g; s/(<attr name="android:\w+")\s+format="[^"]*"/$1/g; s/<attr format="[^"]*"\s+(name="android:)/<attr $1/g' {} +
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's/="\@id\//="\@+id\//g' {} +
    res="$res -S $dir/res"
  fi
done
aapt package -f -m --auto-add-overlay --non-constant-id -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res $res -I /usr/share/android-framework-res/framework-res.apk \
  -J generated-sources/r --extra-packages "${packages#:}" -F resources.ap_
