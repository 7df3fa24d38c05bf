#!/bin/bash
# Build step run by Maven (exec-maven-plugin) before compile; $1 is jarjar's class path.
# Unpacks each AAR of target/aar, puts its classes into target/classes, relocates the colour picker's
# support-library classes to AndroidX, and has Debian's aapt make every R and the resource APK.
set -e
cd "$(dirname "$0")"
res=() packages=()
for aar in target/aar/*.aar; do
    dir=${aar%.aar}
    if [ ! -d "$dir" ]; then
        unzip -q -o "$aar" -d "$dir"
        # aapt 10 does not read <id name="..."/> in values
        [ -d "$dir/res/values" ] && sed -i 's/<id name=/<item type="id" name=/g' "$dir"/res/values/*.xml
        jar=$dir/classes.jar
        if [[ $dir == *colorpicker* ]]; then
            printf '%s\n' 'rule android.support.v7.app.** androidx.appcompat.app.@1' \
                'rule android.support.v4.graphics.** androidx.core.graphics.@1' \
                'rule android.support.v4.view.** androidx.core.view.@1' \
                'rule android.support.annotation.** androidx.annotation.@1' > "$dir/rules.txt"
            java -cp "$1" org.pantsbuild.jarjar.Main process "$dir/rules.txt" "$jar" "$dir/androidx.jar"
            jar=$dir/androidx.jar
        fi
        [ -f "$jar" ] && unzip -q -o "$jar" -d target/classes
    fi
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
mkdir -p target/generated-sources/r
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
    --extra-packages "$extra" -F target/app.ap_
