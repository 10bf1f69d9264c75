# Unpacks the AARs that Maven copied and makes R and res.apk with Debian's aapt.
set -e
cd target
mkdir -p gen
S=
for a in dependency/*.aar; do
  unzip -qo $a -d ${a%.aar}
  unzip -qo ${a%.aar}/classes.jar -d classes
  [ -d ${a%.aar}/res ] && S="$S -S ${a%.aar}/res"
done
aapt package -f -m --auto-add-overlay --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res $S -I /usr/share/android-framework-res/framework-res.apk -J gen -F res.apk
