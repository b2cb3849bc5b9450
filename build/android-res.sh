#!/bin/sh
# Unpacks the AARs Maven copied (classes onto the class path, res for aapt), then one aapt run
# makes R for the app's packages and every library package, with one set of ids.
# usage: android-res.sh BASEDIR BUILDDIR FRAMEWORK_RES_APK
set -e
base=$1; out=$2; fw=$3
mkdir -p "$out/aar" "$out/classes" "$out/test-classes" "$out/generated-sources/aapt"
unpack() { # aar-dir classes-dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); dir="$out/aar/$name"
    if [ ! -e "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
      if [ -d "$dir/res" ]; then python3 "$base/build/aapt1-fixup.py" "$dir/res"; fi
      touch "$dir/.done"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
    done
  done
}
unpack "$out/aars" "$out/classes"
unpack "$out/test-aars" "$out/test-classes"
res="-S $base/src/main/res"; pkgs="com.prirara.show:com.prirara.show.substitute:com.quaronia.substitute:com.quaronia.base:com.telmeno.core:com.quaronia.wallpaper"
for aar in "$out"/aars/*.aar; do
  dir="$out/aar/$(basename "$aar" .aar)"
  if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(python3 -c "import re,sys;print(re.search(r'package=\"([^\"]+)\"',open(sys.argv[1]).read()).group(1))" "$dir/AndroidManifest.xml")
    pkgs="$pkgs:$pkg"
  fi
done
assets=""; [ -d "$base/src/main/assets" ] && assets="-A $base/src/main/assets"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" $res $assets \
  -I "$fw" -J "$out/generated-sources/aapt" -F "$out/resources.ap_" --extra-packages "$pkgs" > "$out/aapt.log" 2>&1 \
  || { cat "$out/aapt.log"; exit 1; }
