#!/bin/sh
# Unpacks the AARs in target/aar, puts their classes in target/classes, and has aapt write R for the
# app and every library (target/r) and target/res.apk.
set -e
cd target/aar
res= packages=
for aar in *.aar; do
  dir=${aar%.aar}
  mkdir -p $dir ../classes
  (cd $dir && jar xf ../$aar)
  for jar in $dir/classes.jar $dir/libs/*.jar; do
    [ -f $jar ] && (cd ../classes && jar xf ../aar/$jar)
  done
  [ -d $dir/res ] && res="$res -S $dir/res"
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml)"
done
mkdir -p ../r
aapt package -f -m --auto-add-overlay -M ../../src/main/AndroidManifest.xml -S ../../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J ../r -F ../res.apk --extra-packages ${packages#:}
