#!/usr/bin/env bash
# Run by Maven (generate-sources). Unpacks the AARs that Maven copied into target/aars, puts their
# classes on the class path (test-only AARs on the test class path) and links the app's resources
# and the libraries' with Debian's aapt: R for every package into generated-sources/r, and
# target/app.ap_ (resources, manifest and assets) for Robolectric.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=()
packages=()

unpack() { # <folder of .aar files> <classes folder>
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    out="$target/aar/$(basename "$aar" .aar)"
    rm -rf "$out" && mkdir -p "$out"
    (cd "$out" && jar xf "$aar")
    for jar in "$out"/classes.jar "$out"/libs/*.jar; do
      if [ -e "$jar" ]; then (cd "$2" && jar xf "$jar"); fi
    done
    rm -rf "$2/META-INF/MANIFEST.MF"
    if [ "$2" = "$target/classes" ] && [ -d "$out/res" ]; then
      # aapt 10 refuses <id name="x"/> in library values.
      find "$out/res" -path '*/values*' -name '*.xml' -exec \
        sed -i -e 's#<id name=#<item type="id" name=#g' -e 's#</id>#</item>#g' {} +
      res_args+=(-S "$out/res")
      packages+=("$(grep -o 'package="[^"]*"' "$out/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
}

unpack "$target/aars/main" "$target/classes"
unpack "$target/aars/test" "$target/test-classes"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/app.ap_"
