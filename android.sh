#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aar, puts their classes in
# target/classes and links the app's resources with theirs through Debian's aapt, which writes R.java and
# the resource APK that Robolectric reads. Also makes the hosts file and the https store that point the
# code's server names at the stand-in server on this machine.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aar-x
mkdir -p $t/aar-x $t/classes $t/generated-sources/r
res=(-S src/main/res)
packages=()
for aar in $t/aar/*.aar; do
    d=$t/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $t/classes; fi
    if [ -d "$d/res" ]; then
        # aapt v1 wants ids declared as items
        find "$d/res" -path '*/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' {} +
        res+=(-S "$d/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J $t/generated-sources/r -F $t/resources.ap_

echo "127.0.0.1 localhost wp-blog.example quiz-api.example" > $t/hosts
if [ ! -f $t/stub.p12 ]; then
    keytool -genkeypair -keystore $t/stub.p12 -storetype PKCS12 -storepass changeit -alias stub -keyalg RSA \
        -validity 3650 -dname CN=wp-blog.example -ext SAN=dns:wp-blog.example,dns:quiz-api.example
fi
