#!/usr/bin/env python3
"""Unpack AARs and run Debian's aapt (v1, Android 10) over the app's res + every AAR's res/.

Called by maven-antrun-plugin in generate-sources (see pom.xml; --help for the options):
  - unzips each AAR (copied by maven-dependency-plugin:copy-dependencies) to --work/<name>/ and
    its classes.jar + libs/*.jar into --classes (target/classes: on javac's and surefire's path);
    test-only AARs (Robolectric's androidx.test monitor) go to --test-classes;
  - --class-aars (the old support library that Glide 3 refers to): classes only, no resources;
  - runs aapt over the app res + every AAR res/ -> R.java for the app package and for every AAR
    package with resources (--extra-packages), and --out/resources.ap_ for Robolectric.

AARs carry *source* resources written for aapt2; aapt v1 needs six rewrites (done on the
unpacked copies only):
  1. <macro name="m">value</macro> (material >= 1.7): dropped, and every @macro/m inlined;
  2. <id name="x"/> -> <item type="id" name="x"/>;
  3. <attr name="android:foo" format=".."/> inside declare-styleable -> format dropped
     (aapt v1 reads a format on a framework attr as a re-definition: constraintlayout 2.0.1);
  4. framework resources newer than framework-res.apk (API 29) that AARs reference
     (android:lStar, used by androidx.core >= 1.7; @android:color/system_* in material's
     color-v31/values-v31) are supplied by a tiny extra include apk: package "android", built
     with aapt -x, each at its real id read from android-all 35's android.R$<type> (javap), so
     R.styleable arrays hold the same ids the Robolectric runtime uses;
  5. <dimen name="d">30%</dimen> -> <item type="dimen" format="fraction" name="d">30%</item>;
  6. every @+id/x of a res dir is also declared in values/zz_aapt1_ids.xml (aapt v1 rejects a
     forward @id/x reference to an id that is only created further down the same layout).
"""
import argparse, os, re, shutil, subprocess, sys, zipfile

FW = "/usr/share/android-framework-res/framework-res.apk"
# formats of framework attrs newer than API 29 (aapt needs one to define an attr)
ATTR_FORMATS = {"lStar": "float"}
ANY_FORMAT = "reference|string|integer|boolean|color|float|dimension|fraction"


def die(msg):
    print("aapt-r.py: " + msg, file=sys.stderr)
    sys.exit(1)


def manifest_package(path):
    m = re.search(r'\spackage\s*=\s*"([^"]+)"', open(path, encoding="utf-8").read())
    return m.group(1) if m else None


def fix_res(res_dirs):
    macros = {}
    macro_re = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
    files = []
    for rd in res_dirs:
        for root, _, names in os.walk(rd):
            files += [os.path.join(root, n) for n in names if n.endswith(".xml")]
    for f in files:
        if os.path.basename(os.path.dirname(f)).startswith("values"):
            for name, val in macro_re.findall(open(f, encoding="utf-8").read()):
                macros[name] = val.strip()
    for _ in range(5):  # macros may point at macros
        for k, v in macros.items():
            macros[k] = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), v)
    attr_tag = re.compile(r'<attr\b[^>]*>')
    counts = {"macro": 0, "id": 0, "fwformat": 0, "fraction": 0}
    for f in files:
        s0 = s = open(f, encoding="utf-8").read()
        if "<macro" in s:
            s, n = macro_re.subn("", s); counts["macro"] += n
        if "@macro/" in s:
            s = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], s)
        s, n = re.subn(r'<id(\s+name="[^"]+")\s*/>', r'<item type="id"\1/>', s); counts["id"] += n
        s, n = re.subn(r'<id(\s+name="[^"]+")\s*>\s*</id>', r'<item type="id"\1/>', s); counts["id"] += n

        s, n = re.subn(r'<dimen(\s+name="[^"]+")\s*>\s*(-?[0-9.]+%p?)\s*</dimen>',
                       r'<item type="dimen" format="fraction"\1>\2</item>', s); counts["fraction"] += n

        def strip_fmt(m):
            t = m.group(0)
            if 'name="android:' in t and "format=" in t:
                counts["fwformat"] += 1
                return re.sub(r'\s+format="[^"]*"', "", t)
            return t
        s = attr_tag.sub(strip_fmt, s)
        if s != s0:
            open(f, "w", encoding="utf-8").write(s)
    return counts


def framework_names():
    """type/name of every public+private resource in framework-res.apk (API 29)."""
    out = subprocess.run(["aapt", "dump", "resources", FW], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x[0-9a-f]+ android:([a-z]+/[A-Za-z0-9_.]+)", out))


def declare_ids(res_dirs):
    """Rewrite 6."""
    n_total = 0
    for rd in res_dirs:
        ids, declared = set(), set()
        for root, _, names in os.walk(rd):
            for n in names:
                if n.endswith(".xml"):
                    s = open(os.path.join(root, n), encoding="utf-8").read()
                    ids.update(re.findall(r"@\+id/([A-Za-z0-9_.]+)", s))
                    if os.path.basename(root).startswith("values"):
                        declared.update(re.findall(r'<item\s+type="id"\s+name="([^"]+)"', s))
                        declared.update(re.findall(r'<item\s+name="([^"]+)"\s+type="id"', s))
        new = sorted(ids - declared)
        if new:
            os.makedirs(os.path.join(rd, "values"), exist_ok=True)
            with open(os.path.join(rd, "values", "zz_aapt1_ids.xml"), "w", encoding="utf-8") as fh:
                fh.write("<resources>\n" + "".join(f'  <item type="id" name="{i}"/>\n' for i in new) + "</resources>\n")
            n_total += len(new)
    return n_total


def missing_framework_refs(res_dirs, known):
    """@android:type/name, ?android:attr/name and name="android:x" (attrs) used by the AARs
    but absent from framework-res.apk."""
    refs = set()
    for rd in res_dirs:
        for root, _, names in os.walk(rd):
            for n in names:
                if n.endswith(".xml"):
                    s = open(os.path.join(root, n), encoding="utf-8").read()
                    refs.update(re.findall(r"[@?]android:([a-z]+/[A-Za-z0-9_.]+)", s))
                    refs.update("attr/" + x for x in re.findall(r'name="android:([A-Za-z0-9_]+)"', s))
                    refs.update("attr/" + x for x in re.findall(r'\sandroid:([A-Za-z0-9_]+)=', s))
    return sorted(r for r in refs if r not in known)


def android_r_ids(android_all, types):
    """type -> {name: id} from android-all's android.R$<type> constants."""
    out = subprocess.run(["javap", "-constants", "-cp", android_all] + [f"android.R${t}" for t in sorted(types)],
                         capture_output=True, text=True, check=True).stdout
    ids, cur = {}, None
    for line in out.splitlines():
        m = re.match(r"public final class android\.R\$(\w+)", line)
        if m:
            cur = ids.setdefault(m.group(1), {})
        m = re.match(r"\s*public static final int (\w+) = (-?\d+);", line)
        if m and cur is not None:
            cur[m.group(1)] = int(m.group(2))
    return ids


def build_framework_ext(work, missing, android_all):
    ids = android_r_ids(android_all, {r.split("/")[0] for r in missing})
    d = os.path.join(work, "framework-ext")
    os.makedirs(os.path.join(d, "res", "values"), exist_ok=True)
    open(os.path.join(d, "AndroidManifest.xml"), "w").write(
        '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    defs, pub = [], []
    for r in missing:
        t, n = r.split("/")
        rid = ids.get(t, {}).get(n)
        if rid is None:
            die(f"@android:{r} is used by an AAR but is neither in framework-res.apk nor in android-all's android.R")
        if t == "attr":
            defs.append(f'  <attr name="{n}" format="{ATTR_FORMATS.get(n, ANY_FORMAT)}"/>')
        elif t == "color":
            defs.append(f'  <color name="{n}">#ff808080</color>')
        elif t == "dimen":
            defs.append(f'  <dimen name="{n}">0dp</dimen>')
        else:
            defs.append(f'  <item type="{t}" name="{n}">@null</item>')
        pub.append(f'  <public type="{t}" name="{n}" id="0x{rid:08x}"/>')
    open(os.path.join(d, "res", "values", "values.xml"), "w").write(
        "<resources>\n" + "\n".join(defs) + "\n</resources>\n")
    open(os.path.join(d, "res", "values", "public.xml"), "w").write(
        "<resources>\n" + "\n".join(pub) + "\n</resources>\n")
    apk = os.path.join(work, "framework-ext.apk")
    subprocess.run(["aapt", "package", "-f", "-x", "-M", os.path.join(d, "AndroidManifest.xml"),
                    "-S", os.path.join(d, "res"), "-F", apk], check=True)
    return apk


def extract_classes(aar_root, dest):
    """classes.jar and libs/*.jar of an unpacked AAR -> dest (a class-path directory)."""
    jars = [os.path.join(aar_root, "classes.jar")]
    libs = os.path.join(aar_root, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    for j in jars:
        if os.path.exists(j):
            with zipfile.ZipFile(j) as z:
                z.extractall(dest, [n for n in z.namelist() if not n.startswith("META-INF/")])


def unpack(aar_files, aar_dir, classes):
    roots = []
    for f in sorted(os.listdir(aar_files)) if os.path.isdir(aar_files) else []:
        if f.endswith(".aar"):
            d = os.path.join(aar_dir, f[:-4])
            with zipfile.ZipFile(os.path.join(aar_files, f)) as z:
                z.extractall(d)
            extract_classes(d, classes)
            roots.append(d)
    return roots


def main():
    ap = argparse.ArgumentParser(description=__doc__, formatter_class=argparse.RawDescriptionHelpFormatter)
    ap.add_argument("--app", required=True, help="dir with AndroidManifest.xml, res/, optional assets/")
    ap.add_argument("--aars", required=True, help="dir of main-scope *.aar")
    ap.add_argument("--class-aars", help="dir of *.aar whose classes only are used (no resources)")
    ap.add_argument("--test-aars", help="dir of test-only *.aar (classes only, no resources)")
    ap.add_argument("--work", required=True, help="where AARs are unzipped")
    ap.add_argument("--out", required=True, help="gets resources.ap_, AndroidManifest.xml, assets/")
    ap.add_argument("--gen", required=True, help="root for generated R.java")
    ap.add_argument("--classes", required=True, help="class-path dir for main AAR classes (target/classes)")
    ap.add_argument("--test-classes", help="class-path dir for test AAR classes (target/test-classes)")
    ap.add_argument("--android-all", required=True, help="android-all jar (ids of API 30+ framework resources)")
    a = ap.parse_args()
    if not shutil.which("aapt") or not os.path.exists(FW):
        die("needs Debian's aapt and android-framework-res: apt-get install aapt android-framework-res")
    for d in (a.work, a.out, a.gen):
        shutil.rmtree(d, ignore_errors=True)
        os.makedirs(d)
    assets = os.path.join(a.out, "assets")
    os.makedirs(assets)

    if a.class_aars:
        unpack(a.class_aars, os.path.join(a.work, "classes-only"), a.classes)
    if a.test_aars:
        unpack(a.test_aars, os.path.join(a.work, "test"), a.test_classes)
    res_dirs, pkgs = [], set()
    for d in unpack(a.aars, a.work, a.classes):
        res = os.path.join(d, "res")
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
        if os.path.isdir(os.path.join(d, "assets")):
            shutil.copytree(os.path.join(d, "assets"), assets, dirs_exist_ok=True)
        rtxt = os.path.join(d, "R.txt")
        pkg = manifest_package(os.path.join(d, "AndroidManifest.xml"))
        if pkg and os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            pkgs.add(pkg)

    counts = fix_res(res_dirs)
    counts["ids"] = declare_ids(res_dirs)
    app_res = os.path.join(a.app, "res")
    missing = missing_framework_refs(res_dirs + [app_res], framework_names())
    manifest = os.path.join(a.app, "AndroidManifest.xml")
    pkgs.discard(manifest_package(manifest))
    if os.path.isdir(os.path.join(a.app, "assets")):
        shutil.copytree(os.path.join(a.app, "assets"), assets, dirs_exist_ok=True)
    shutil.copy(manifest, os.path.join(a.out, "AndroidManifest.xml"))
    ext = build_framework_ext(a.out, missing, a.android_all)

    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", ext, "-I", FW, "-S", app_res]
    for r in res_dirs:
        cmd += ["-S", r]
    cmd += ["-A", assets, "-J", a.gen, "--extra-packages", ":".join(sorted(pkgs)),
            "-F", os.path.join(a.out, "resources.ap_")]
    open(os.path.join(a.out, "aapt-command.txt"), "w").write(" ".join(cmd) + "\n")
    p = subprocess.run(cmd, capture_output=True, text=True)
    if p.returncode != 0:
        sys.stderr.write(p.stdout + p.stderr)
        die(f"aapt failed (command in {a.out}/aapt-command.txt)")
    nr = sum(1 for root, _, n in os.walk(a.gen) for x in n if x == "R.java")
    print(f"aapt-r.py: {len(res_dirs)} AAR res dirs, R.java for {nr} packages "
          f"(rewrites: {counts['macro']} macros, {counts['id']} <id>, {counts['fwformat']} framework-attr formats, {counts['fraction']} fraction dimens, {counts['ids']} ids declared; "
          f"{len(missing)} API-30+ framework resources from android-all: {' '.join(missing[:3])} ...)")


if __name__ == "__main__":
    main()
