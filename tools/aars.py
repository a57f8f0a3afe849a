#!/usr/bin/env python3
"""Build step: unpacks every resolved AAR, puts its classes into
target/classes, and runs Debian's aapt over the app's and the AARs' resources to make R and
target/resources.ap_ (which Robolectric reads through test_config.properties)."""
import os, re, shutil, subprocess, sys, zipfile

target = os.path.abspath(sys.argv[1])
top = os.path.dirname(target)
aars = [p for p in open(os.path.join(target, "aars.txt")).read().strip().split(os.pathsep) if p]
unpacked = os.path.join(target, "aar")
classes = os.path.join(target, "classes")
os.makedirs(classes, exist_ok=True)

def fix_values(text):
    text = re.sub(r"<id\s+name=(\"[^\"]*\")\s*/>", r'<item type="id" name=\1/>', text)
    text = re.sub(r"<id\s+name=(\"[^\"]*\")\s*>\s*</id>", r'<item type="id" name=\1/>', text)
    text = re.sub(r"<attr\s+format=\"[^\"]*\"\s+name=(\"android:[^\"]*\")", r"<attr name=\1", text)
    return re.sub(r"<dimen name=(\"[^\"]*\")>([^<]*%)</dimen>",
                  r'<item name=\1 type="dimen" format="fraction">\2</item>', text)

def unpack(aar, out):
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    libs = os.path.join(out, "libs")
    jars = [os.path.join(libs, j) for j in sorted(os.listdir(libs))] if os.path.isdir(libs) else []
    for jar in [os.path.join(out, "classes.jar")] + jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF/")])
    res = os.path.join(out, "res")
    if not os.path.isdir(res):
        return
    for folder in os.listdir(res):
        m = re.search(r"-v(\d+)", folder)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, folder))
            continue
        for name in os.listdir(os.path.join(res, folder)):
            path = os.path.join(res, folder, name)
            if not name.endswith(".xml"):
                continue
            text = open(path, encoding="utf-8").read()
            new = fix_values(text) if folder.startswith("values") else text.replace('"@id/', '"@+id/')
            if new != text:
                open(path, "w", encoding="utf-8").write(new)

res_dirs, packages = [], []
for aar in aars:
    out = os.path.join(unpacked, os.path.basename(aar)[:-4])
    if not os.path.isdir(out):
        unpack(aar, out)
    if os.path.isdir(os.path.join(out, "res")):
        res_dirs.append(os.path.join(out, "res"))
    rtxt = os.path.join(out, "R.txt")
    if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
        manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))

gen = os.path.join(target, "generated-sources", "r")
os.makedirs(gen, exist_ok=True)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
       "-M", os.path.join(top, "src/main/AndroidManifest.xml"), "-S", os.path.join(top, "src/main/res")]
for r in res_dirs:
    cmd += ["-S", r]
if os.path.isdir(os.path.join(top, "src/main/assets")):
    cmd += ["-A", os.path.join(top, "src/main/assets")]
cmd += ["-I", "/usr/share/android-framework-res/framework-res.apk", "-J", gen,
        "--extra-packages", ":".join(sorted(set(packages))), "-F", os.path.join(target, "resources.ap_")]
subprocess.run(cmd, check=True)

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_resource_apk=" + os.path.join(target, "resources.ap_") + "\n")
