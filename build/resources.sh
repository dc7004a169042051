#!/usr/bin/env bash
# Turns the AARs that Maven copied into classes and resources, then compiles src/main/res with
# Debian's aapt into target/resources.ap_ (loaded by Robolectric) and the R classes.
set -euo pipefail
framework_res=$1
t=target
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/tmp"
res_dirs=()
for aar in "$t"/aars/*.aar; do
    dir="$t/aar/$(basename "$aar" .aar)"
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/classes" -x 'META-INF/*'
    done
    [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
    -I "$framework_res" -J "$t/generated-sources/r" \
    --extra-packages com.heytap.wearable:androidx.core:androidx.customview:androidx.recyclerview:androidx.viewpager \
    -F "$t/resources.ap_"
# the server stand-in's certificate, trusted by the tests through javax.net.ssl.trustStore
if [ ! -f "$t/stub-keystore.jks" ]; then
    keytool -genkeypair -keystore "$t/stub-keystore.jks" -storetype JKS -storepass changeit -keypass changeit \
        -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub \
        -ext "SAN=dns:sso.kuaidi100.com,dns:m.kuaidi100.com,ip:127.0.0.1" >/dev/null 2>&1
fi
