#!/bin/bash
# Makes the AARs usable without Gradle or an Android SDK. exec-maven-plugin runs it in generate-sources,
# from the project's base directory, after maven-dependency-plugin copied every AAR of the dependency
# tree into target/aars. Needs Debian's aapt, android-framework-res and unzip.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
package_of() { sed -n '/package="/{s/.*package="\([^"]*\)".*/\1/p;q}' "$1"; }

rm -rf "$T/aars-unpacked" "$T/generated-sources/r"
mkdir -p "$T/aars-unpacked" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

res=(-S src/main/res)   # the app's own res/ first: the first -S wins over later ones
assets=()
if [ -d src/main/assets ]; then assets+=(-A src/main/assets); fi
packages=()
for aar in "$T"/aars/*.aar; do
  d="$T/aars-unpacked/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  # 1. the library's classes.jar and libs/*.jar, unpacked into target/classes,
  #    which is on both the compile and the test class path
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$T/classes"; fi
  done
  # 2. its res/ and assets/ for aapt, and its package (for its R class) when it has R symbols
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res+=(-S "$d/res"); fi
  if [ -n "$(ls -A "$d/assets" 2>/dev/null)" ]; then assets+=(-A "$d/assets"); fi
  # com.android.databinding.library keeps the R.java of the first commit (its ids keep their values)
  if [ -s "$d/R.txt" ]; then
    pkg=$(package_of "$d/AndroidManifest.xml")
    if [ "$pkg" != com.android.databinding.library ]; then packages+=("$pkg"); fi
  fi
done

# R.java for the app and for every library package (same ids), and the resource APK Robolectric loads
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" \
  --extra-packages "net.sylania.sdk:$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"

# 3. tell Robolectric where the manifest and the resource APK are (read from the test class path)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$(package_of src/main/AndroidManifest.xml)
PROPS
