#!/usr/bin/env bash
# Does for the Maven build what the Android Gradle plugin would: unpacks the AARs that the
# dependency plugin copied to target/aar, puts their classes in target/classes (where the project's
# own classes, compiled after, take the place of any of the same name), links the app's resources
# with theirs by Debian's aapt 1 (R classes for every library package, the app's own R being the
# committed one), and tells Robolectric where the linked resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
aar=target/aar
gen=target/generated-sources/aapt

if [ ! -f $aar/unpacked ]; then
  for f in $aar/*.aar; do
    d=${f%.aar}
    rm -rf "$d" && unzip -q "$f" -d "$d"
    # Three rewrites that aapt 1 needs to read the libraries' newer resource syntax.
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
      find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    # Kotlin finds top-level functions through META-INF/*.kotlin_module, whose names two libraries share.
    mkdir -p target/classes/META-INF
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then
        unzip -q -o "$j" -d target/classes -x 'META-INF/*'
        if unzip -l "$j" 'META-INF/*.kotlin_module' > /dev/null; then
          unzip -p "$j" 'META-INF/*.kotlin_module' > "target/classes/META-INF/${d##*/}.kotlin_module"
        fi
      fi
    done
  done
  touch $aar/unpacked
fi

libres=() packages=()
for d in $aar/*/; do
  if [ -d "$d/res" ]; then libres+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
rm -rf $gen && mkdir -p $gen
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${libres[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $gen \
  -F target/resources.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"
rm $gen/com/example/kito/R.java

mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
PROPS
