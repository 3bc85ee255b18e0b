#!/usr/bin/env python3
"""The Android steps Maven has no plugin for here.

  android.py unpack <android-libs target>   unpack the copied AARs: classes into target/classes, res (patched
                                            for aapt v1) into target/aar/<name>/res
  android.py generate <root> <app target>   one aapt call: every R class and resources.ap_; view-binding
                                            classes for the layouts; Robolectric's test_config.properties
"""
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ANDROID = "{http://schemas.android.com/apk/res/android}"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def patch_res(res):
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        if os.path.basename(os.path.dirname(path)).startswith("values"):
            new = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
            new = re.sub(r"<id\s+name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', new)
            new = re.sub(r"<attr\s+format=\"[^\"]*\"\s+name=\"(android:[^\"]+)\"", r'<attr name="\1"', new)
            new = re.sub(r"<attr\s+name=\"(android:[^\"]+)\"\s+format=\"[^\"]*\"", r'<attr name="\1"', new)
        else:
            new = text.replace('"@id/', '"@+id/')
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)


def unpack(target):
    classes, out = os.path.join(target, "classes"), os.path.join(target, "aar")
    aars = sorted(glob.glob(os.path.join(target, "aars", "*.aar")))
    stamp = os.path.join(out, "aars.txt")
    listing = "\n".join(os.path.basename(a) for a in aars)
    if os.path.exists(stamp) and open(stamp).read() == listing:
        return
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(out, name)
        os.makedirs(dest)
        with zipfile.ZipFile(aar) as z:
            package = ET.fromstring(z.read("AndroidManifest.xml")).get("package")
            jars = [n for n in z.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
            uses_r = False
            for jar in jars:
                z.extract(jar, dest)
                with zipfile.ZipFile(os.path.join(dest, jar)) as cj:
                    for entry in cj.namelist():
                        if entry.endswith(".class") and not entry.endswith("module-info.class"):
                            data = cj.read(entry)
                            uses_r = uses_r or (package.replace(".", "/") + "/R$").encode() in data
                            cj.extract(entry, classes)
                        elif entry.endswith(".kotlin_module"):
                            cj.extract(entry, classes)
            for n in z.namelist():
                if n.startswith("res/") and not n.endswith("/"):
                    z.extract(n, dest)
        if os.path.isdir(os.path.join(dest, "res")):
            patch_res(os.path.join(dest, "res"))
        with open(os.path.join(dest, "package"), "w") as f:
            f.write(package + ("\nR" if uses_r else ""))
    with open(stamp, "w") as f:
        f.write(listing)


def sources(root):
    for d in ("src/main/java", "stubs"):
        for path in glob.glob(os.path.join(root, d, "**", "*.*"), recursive=True):
            if path.endswith((".java", ".kt")):
                yield path


def app_packages(root):
    """Packages whose code names R, and which binding package each layout's binding lives in."""
    packages, bindings = set(), {}
    for path in sources(root):
        text = open(path, encoding="utf-8").read()
        m = re.search(r"^\s*package\s+([\w.]+)", text, re.M)
        own = m.group(1) if m else ""
        imported = re.findall(r"import\s+([\w.]+)\.R\b\s*;?\s*$", text, re.M)
        packages.update(imported)
        if not imported and re.search(r"(?<![\w.])R\.(id|layout|mipmap|drawable|string|style|color|dimen|array)\.", text):
            packages.add(own)
        for pkg, cls in re.findall(r"([\w.]+)\.databinding\.(\w+Binding)\b", text):
            bindings[cls] = pkg
            packages.add(pkg)
        if own.endswith(".databinding"):
            for cls in re.findall(r"\b(\w+Binding)\b", text):
                bindings.setdefault(cls, own[:-len(".databinding")])
    return packages, bindings


def camel(name, upper=False):
    parts = [p for p in name.split("_") if p]
    out = "".join(p[0].upper() + p[1:] for p in parts)
    return out if upper else out[0].lower() + out[1:]


def view_class(tag):
    if "." in tag:
        return tag
    if tag in ("View", "ViewGroup", "ViewStub", "SurfaceView", "TextureView"):
        return "android.view." + tag
    if tag == "WebView":
        return "android.webkit.WebView"
    return "android.widget." + tag


def binding_source(pkg, layout, cls):
    root = ET.parse(layout).getroot()
    root_type = view_class(root.tag)
    views = []
    for el in root.iter():
        vid = el.get(ANDROID + "id", "")
        if vid.startswith("@+id/") or vid.startswith("@id/"):
            views.append((camel(vid.split("/", 1)[1]), vid.split("/", 1)[1], view_class(el.tag), el is root))
    views.sort()
    imports = {"android.view.LayoutInflater", "android.view.View", "android.view.ViewGroup",
               "androidx.annotation.NonNull", "androidx.annotation.Nullable", "androidx.viewbinding.ViewBinding",
               "java.lang.NullPointerException", "java.lang.Override", "java.lang.String", pkg + ".R", root_type}
    imports.update(v[2] for v in views)
    short = lambda c: c.rsplit(".", 1)[1]
    clash = {s for s in (short(c) for c in imports) if sum(short(c) == s for c in imports) > 1}
    name = lambda c: c if short(c) in clash else short(c)
    lines = ["// Generated by tools/android.py from res/layout/%s. Do not edit." % os.path.basename(layout),
             "package %s.databinding;" % pkg, ""]
    lines += ["import %s;" % i for i in sorted(imports) if short(i) not in clash and i.count(".") > 0]
    lines += ["", "public final class %s implements ViewBinding {" % cls, "  @NonNull",
              "  private final %s rootView;" % name(root_type), ""]
    for field, _, typ, _ in views:
        lines += ["  @NonNull", "  public final %s %s;" % (name(typ), field), ""]
    params = ", ".join(["@NonNull %s rootView" % name(root_type)] +
                       ["@NonNull %s %s" % (name(t), f) for f, _, t, _ in views])
    lines += ["  private %s(%s) {" % (cls, params), "    this.rootView = rootView;"]
    lines += ["    this.%s = %s;" % (f, f) for f, _, _, _ in views]
    lines += ["  }", "", "  @Override", "  @NonNull", "  public %s getRoot() {" % name(root_type),
              "    return rootView;", "  }", "",
              "  @NonNull", "  public static %s inflate(@NonNull LayoutInflater inflater) {" % cls,
              "    return inflate(inflater, null, false);", "  }", "",
              "  @NonNull", "  public static %s inflate(@NonNull LayoutInflater inflater," % cls,
              "      @Nullable ViewGroup parent, boolean attachToParent) {",
              "    View root = inflater.inflate(R.layout.%s, parent, false);" % os.path.basename(layout)[:-4],
              "    if (attachToParent) {", "      parent.addView(root);", "    }", "    return bind(root);", "  }", "",
              "  @NonNull", "  public static %s bind(@NonNull View rootView) {" % cls]
    args = ", ".join(["(%s) rootView" % name(root_type)] + [f for f, _, _, _ in views])
    found = [v for v in views if not v[3]]
    if found:
        lines += ["    int id;", "    missingId: {"]
        for field, rid, typ, _ in found:
            lines += ["      id = R.id.%s;" % rid, "      %s %s = rootView.findViewById(id);" % (name(typ), field),
                      "      if (%s == null) {" % field, "        break missingId;", "      }", ""]
        for field, rid, typ, _ in views:
            if _:
                lines += ["      %s %s = (%s) rootView;" % (name(typ), field, name(typ))]
        lines += ["      return new %s(%s);" % (cls, args), "    }",
                  "    String missingId = rootView.getResources().getResourceName(id);",
                  "    throw new NullPointerException(\"Missing required view with ID: \".concat(missingId));"]
    else:
        for field, rid, typ, _ in views:
            lines += ["    %s %s = (%s) rootView;" % (name(typ), field, name(typ))]
        lines += ["    return new %s(%s);" % (cls, args)]
    lines += ["  }", "}", ""]
    return "\n".join(lines)


def generate(root, target):
    main = os.path.join(root, "src", "main")
    gen_r, gen_vb = os.path.join(target, "generated-sources", "r"), os.path.join(target, "generated-sources", "viewbinding")
    for d in (gen_r, gen_vb):
        shutil.rmtree(d, ignore_errors=True)
        os.makedirs(d)
    packages, bindings = app_packages(root)
    app_package = ET.parse(os.path.join(main, "AndroidManifest.xml")).getroot().get("package")
    libs = sorted(glob.glob(os.path.join(root, "android-libs", "target", "aar", "*", "package")))
    res_dirs = [os.path.join(main, "res")]
    for lib in libs:
        pkg = open(lib).read().split("\n")
        if pkg[1:] == ["R"]:
            packages.add(pkg[0])
        res = os.path.join(os.path.dirname(lib), "res")
        if os.path.isdir(res):
            res_dirs.append(res)
    packages.discard(app_package)
    packages.discard("")
    apk = os.path.join(target, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(main, "AndroidManifest.xml"), "-I", FRAMEWORK]
    for res in res_dirs:
        cmd += ["-S", res]
    if os.path.isdir(os.path.join(main, "assets")):
        cmd += ["-A", os.path.join(main, "assets")]
    cmd += ["--extra-packages", ":".join(sorted(packages)), "-J", gen_r, "-F", apk]
    subprocess.run(cmd, check=True)

    have = {os.path.basename(p)[:-5] for p in sources(root) if "/databinding/" in p}
    for layout in glob.glob(os.path.join(main, "res", "layout*", "*.xml")):
        cls = camel(os.path.basename(layout)[:-4], upper=True) + "Binding"
        if cls in have or cls not in bindings:
            continue
        out = os.path.join(gen_vb, *bindings[cls].split("."), "databinding")
        os.makedirs(out, exist_ok=True)
        with open(os.path.join(out, cls + ".java"), "w", encoding="utf-8") as f:
            f.write(binding_source(bindings[cls], layout, cls))

    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_resource_apk=%s\n"
                "android_custom_package=%s\n" % (os.path.join(main, "AndroidManifest.xml"),
                                                 os.path.join(main, "assets"), apk, app_package))


if __name__ == "__main__":
    if sys.argv[1] == "unpack":
        unpack(os.path.abspath(sys.argv[2]))
    else:
        generate(os.path.abspath(sys.argv[2]), os.path.abspath(sys.argv[3]))
