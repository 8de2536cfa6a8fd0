#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin). maven-dependency-plugin has already copied the
# AAR dependencies to <build>/aars/main (compile/runtime scope) and <build>/aars/test (test scope).
#  - classes.jar (+ libs/*.jar) of main AARs -> <build>/classes       (on every compile + test class path)
#  - classes.jar of test-scope AARs          -> <build>/test-classes  (androidx.test:monitor, ...)
#  - Debian's aapt (API 29 framework-res) links src/main/res + each AAR's res/ (and src/main/assets) into
#    <build>/resources.ap_ (read by Robolectric) and writes R.java for the app package and for
#    each library package whose R.txt is non-empty into <build>/generated-sources/aapt.
# Usage: aar-prep.sh <project basedir> <build dir>
set -euo pipefail
base=$1; build=$2
fw=/usr/share/android-framework-res/framework-res.apk
for t in aapt unzip; do command -v $t >/dev/null || { echo "missing $t: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }; done
[ -f $fw ] || { echo "missing $fw: apt-get install -y android-framework-res" >&2; exit 1; }
rm -rf "$build/aar" "$build/generated-sources/aapt"
mkdir -p "$build/aar" "$build/generated-sources/aapt" "$build/aapt" "$build/classes" "$build/test-classes"
res=(-S "$base/src/main/res"); pkgs=()
for scope in main test; do
  dest=$build/classes; [ $scope = test ] && dest=$build/test-classes
  for f in "$build/aars/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d=$build/aar/$(basename "$f" .aar)
    [ -d "$d" ] && continue                      # test list repeats the main AARs
    unzip -qo "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$dest"
    done
    rm -f "$dest/META-INF/MANIFEST.MF"
    [ $scope = main ] || continue
    if [ -s "$d/R.txt" ]; then                   # the library's classes use its R class
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
    [ -d "$d/res" ] || continue
    # aapt 1 dialect: <id name="x"/> -> <item type="id" name="x"/> (lifecycle 2.6, savedstate 1.2);
    # no format= on an android: attr inside declare-styleable (constraintlayout 2.x)
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
    # aapt 1 cannot resolve @id/x used above its @+id/x in the same file (material 1.4 layouts)
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
  done
done
# R packages that the tree imports besides the manifest's own (same ids as com.oneup.raptors.R)
pkgs+=(com.belravel.nba.mobileapp com.belvolio.membershipportal com.freewheel.ads com.belravel.customtabs.customtabtypes ca.obnoria.mlsear)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  --min-sdk-version 21 --target-sdk-version 29 \
  -M "$base/src/main/AndroidManifest.xml" -I $fw "${res[@]}" -A "$base/src/main/assets" \
  --extra-packages "$extra" \
  -J "$build/generated-sources/aapt" --output-text-symbols "$build/aapt" \
  -F "$build/resources.ap_"
set +x
# aapt's javadoc is 80 % of each R.java: drop it, both compilers parse every R.java
find "$build/generated-sources/aapt" -name R.java -exec perl -0pi -e 's#/\*\*.*?\*/\s*##gs' {} +
# a package whose R.java is hand-written in src/main/java keeps its own (pin its ids in res/values/public.xml)
(cd "$build/generated-sources/aapt" && find . -name R.java) | while read -r r; do
  if [ -f "$base/src/main/java/$r" ]; then rm "$build/generated-sources/aapt/$r"; echo "aar-prep: hand-written ${r#./} kept"; fi
done
