#!/usr/bin/env bash
# Android part of the Maven build (run by maven-antrun-plugin in generate-sources).
#  1. unpacks every AAR that maven-dependency-plugin copied to target/aar/ and puts its
#     classes.jar (and libs/*.jar) into target/classes, where kotlinc, javac and surefire look;
#  2. aapt 1 (Debian's, framework of API 29) compiles the app's res/ merged with the AARs' res/ into
#     target/generated-sources/r/**/R.java (app package and every library package) and
#     target/resources.ap_ (the resource apk Robolectric loads in binary resource mode);
#  3. writes target/test-classes/com/android/tools/test_config.properties for Robolectric.
#  4. writes an R of the app's symbols for each package of the project's own modules that reads its
#     resources through an R of its own (the merged R, as the module's build would give it; "-" is the
#     default package).
#  5. puts a jetified arouter-compiler (classifier "jetified") into the local repository for kapt: the
#     compiler looks fragments up as android.support.v4.app.Fragment, which Gradle's Jetifier renames.
# usage: android.sh TARGET_DIR MANIFEST RES_DIR "MODULE_PACKAGE..." [LOCAL_REPOSITORY]
set -euo pipefail
shopt -s nullglob
target=$1 manifest=$2 appres=$3 modules=${4:-} repo=${5:-$HOME/.m2/repository}
framework=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$framework" ]; then
  echo "aapt, unzip or $framework missing: run tools/install-android-tools.sh" >&2; exit 1
fi
package_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

app=$(package_of "$manifest")
res=()                  # res dirs; on a clash the first wins
declare -A rtxt         # library package -> its R.txt files
[ -d "$appres" ] && res+=("$appres")
for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    # arouter-api was built against the support library: give its classes the androidx names, as Jetifier does
    case $aar in */com.alibaba.arouter-api-*) java "$(dirname "$0")/Jetify.java" "$dir/classes.jar" ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      unzip -qo "$jar" -d "$target/classes"
    done
    if [ -d "$dir/res" ]; then
      # aapt 1 only knows the framework up to API 29 and the resource syntax of its time:
      # - drop the folders for API 30 and up (values-v31 names @android:color/system_*, ...);
      # - <id name="x"/> is aapt2 shorthand for <item type="id" name="x"/>;
      # - <attr format=".." name="android:x"/> in a styleable would redefine android:x;
      # - <dimen name="x">30%</dimen> must be written <item type="dimen" name="x">30%</item>;
      # - androidx.core >= 1.7 names android:lStar (API 31) in ColorStateListItem: keep the
      #   index field ColorStateListItem_android_lStar that its code reads, as a plain attr.
      rm -rf "$dir"/res/*-v3[0-9]
      for values in "$dir"/res/values*/*.xml; do
        sed -i -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
               -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
               -e 's|<dimen name="\([^"]*\)">\([-0-9.]*%p*\)</dimen>|<item type="dimen" name="\1">\2</item>|g' \
               -e 's|<attr name="android:lStar"/>|<attr format="float" name="android_lStar"/>|g' "$values"
      done
    fi
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res+=("$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then rtxt[$(package_of "$dir/AndroidManifest.xml")]+=" $dir/R.txt"; fi
done

# aapt 1 fails on @id/x used before its @+id/x (aapt2 doesn't): declare every @+id in values
ids=$target/aapt-ids
rm -rf "$ids" && mkdir -p "$ids/values"
{ echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' "${res[@]}" | sort -u | sed 's|@+id/\(.*\)|<item type="id" name="\1"/>|'
  echo '</resources>'; } > "$ids/values/ids.xml"
res+=("$ids")

# the apk's manifest (Robolectric's PackageManager reads it) gets what ui-test-manifest would
# merge in: createComposeRule() starts androidx.activity.ComponentActivity
if grep -q '"androidx.activity.ComponentActivity"' "$manifest"; then cp "$manifest" "$target/AndroidManifest.xml"
else sed 's|</application>|<activity android:name="androidx.activity.ComponentActivity" android:exported="true"/></application>|' \
  "$manifest" > "$target/AndroidManifest.xml"; fi

gen=$target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
sargs=(); for r in "${res[@]}"; do sargs+=(-S "$r"); done
[ -d "$(dirname "$appres")/assets" ] && sargs+=(-A "$(dirname "$appres")/assets")   # the app's assets
aapt package -f -m --auto-add-overlay -M "$target/AndroidManifest.xml" -I "$framework" "${sargs[@]}" \
  -J "$gen" --output-text-symbols "$target" -F "$target/resources.ap_"

# R of each library: the symbols of its R.txt with the ids just assigned (as AGP does)
for pkg in "${!rtxt[@]}"; do
  [ "$pkg" = "$app" ] && continue
  mkdir -p "$gen/${pkg//.//}"
  # shellcheck disable=SC2086
  sort -u -k2,3 ${rtxt[$pkg]} | awk -v pkg="$pkg" '
    FNR == NR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); id[$2 " " $3] = v; next }
    FNR == 1 { print "package " pkg ";\npublic final class R {" }
    $2 != type { if (type != "") print "  }"; type = $2; print "  public static final class " type " {" }
    $1 == "int[]" { v = id[$2 " " $3]; gsub(/[{}]/, "", v); print "    public static final int[] " $3 " = {" v "};"; next }
    { v = id[$2 " " $3]; print "    public static final int " $3 " = " (v == "" ? 0 : v) ";" }
    END { if (type != "") print "  }"; print "}" }' "$target/R.txt" - > "$gen/${pkg//.//}/R.java"
done

# R of each of the project's own module packages: every symbol of the app's R.txt
for pkg in $modules; do
  dir=$gen; line="package $pkg;"
  if [ "$pkg" = "-" ]; then line=""; else dir=$gen/${pkg//.//}; fi
  mkdir -p "$dir"
  awk -v line="$line" '
    NR == 1 { print line "\npublic final class R {" }
    $2 != type { if (type != "") print "  }"; type = $2; print "  public static final class " type " {" }
    $1 == "int[]" { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); gsub(/[{}]/, "", v); print "    public static final int[] " $3 " = {" v "};"; next }
    { print "    public static final int " $3 " = " $4 ";" }
    END { if (type != "") print "  }"; print "}" }' "$target/R.txt" > "$dir/R.java"
done

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$target/AndroidManifest.xml
android_custom_package=$app
EOF

compiler=$repo/com/alibaba/arouter-compiler/1.5.2/arouter-compiler-1.5.2
if [ ! -f "$compiler-jetified.jar" ] || [ "$compiler.jar" -nt "$compiler-jetified.jar" ]; then
  tmp=$(mktemp "$compiler-jetified.XXXXXX")
  cp "$compiler.jar" "$tmp" && java "$(dirname "$0")/Jetify.java" "$tmp" && chmod 644 "$tmp" && mv -f "$tmp" "$compiler-jetified.jar"
fi
