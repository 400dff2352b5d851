#!/usr/bin/env python3
"""Android resource/AAR step of the Maven build (pom.xml runs it in generate-sources).

Debian's aapt v1 stands in for the Android Gradle plugin:
 1. unzips each AAR's classes.jar and libs/*.jar into target/classes (test AARs: target/test-classes);
 2. copies each AAR's res/ under target/android/, rewritten into what aapt v1 accepts;
 3. merges the AARs' manifest components into the app manifest and runs `aapt package` over
    src/main/res plus the libraries' res: target/app.ap_, R.txt and final-id R.java for the app's
    R packages (target/generated-sources/r);
 4. writes each library's R.java (package from its manifest) from its R.txt with the app's final ids;
 5. writes com/android/tools/test_config.properties for Robolectric into target/test-classes.
Steps 1 and 2-5 are skipped while their inputs are unchanged (stamp files). Paths are options
(defaults: run from the project root after dependency:copy-dependencies). python3 stdlib only.
"""
import argparse, io, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ANDROID = 'http://schemas.android.com/apk/res/android'
TOOLS = 'http://schemas.android.com/tools'
AAPT = 'http://schemas.android.com/aapt'
NS = {'android': ANDROID, 'app': 'http://schemas.android.com/apk/res-auto', 'tools': TOOLS,
      'aapt': AAPT, 'xliff': 'urn:oasis:names:tc:xliff:document:1.2'}
for _p, _u in NS.items():
    ET.register_namespace(_p, _u)
A_NAME = '{%s}name' % ANDROID
# Packages the app's code imports R from, besides the manifest package.
EXTRA_PACKAGES = 'app:app.resources:resources:res:theme:app.travel.contact:app.resources2'
HERE = os.path.dirname(os.path.abspath(__file__))

ap = argparse.ArgumentParser(description=__doc__.split('\n')[0])
ap.add_argument('--aars', default='target/aars')
ap.add_argument('--test-aars', default='target/test-aars')
ap.add_argument('--res', default='src/main/res')
ap.add_argument('--assets', default='src/main/assets')
ap.add_argument('--manifest', default='src/main/AndroidManifest.xml')
ap.add_argument('--target', default='target')
ap.add_argument('--package', default='com.valnonix.mobilebankingkit')
ap.add_argument('--framework', default='/usr/share/android-framework-res/framework-res.apk')
args = ap.parse_args()
T = os.path.abspath(args.target)
WORK = os.path.join(T, 'android')          # rewritten res, merged manifest, framework-ext apk, stamps
R_DIR = os.path.join(T, 'generated-sources', 'r')
APK = os.path.join(T, 'app.ap_')
MERGED = os.path.join(WORK, 'AndroidManifest.xml')


def aars(d):
    return sorted(os.path.join(d, f) for f in os.listdir(d) if f.endswith('.aar')) if os.path.isdir(d) else []


def stamp_of(paths):
    """One line per input file (path, size, mtime): a cheap up-to-date check."""
    lines = []
    for p in paths:
        for root, _, files in (os.walk(p) if os.path.isdir(p) else [(os.path.dirname(p), 0, [os.path.basename(p)])]):
            for f in sorted(files):
                q = os.path.join(root, f)
                if os.path.isfile(q):
                    st = os.stat(q)
                    lines.append('%s %d %d' % (q, st.st_size, st.st_mtime_ns))
    return '\n'.join(sorted(lines))


def up_to_date(stamp_file, stamp, *outputs):
    return all(os.path.exists(o) for o in outputs) and os.path.exists(stamp_file) and open(stamp_file).read() == stamp


def unpack_jars(aar_list, out):
    """Step 1: the AARs' classes.jar and libs/*.jar, unzipped into a class output dir."""
    stamp_file = os.path.join(out, '.aar-jars.stamp')
    stamp = stamp_of(aar_list)
    if up_to_date(stamp_file, stamp):
        return
    for aar in aar_list:
        with zipfile.ZipFile(aar) as z:
            for n in z.namelist():
                if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                    with zipfile.ZipFile(io.BytesIO(z.read(n))) as jar:
                        jar.extractall(out, [e for e in jar.namelist() if e != 'META-INF/MANIFEST.MF'
                                             and not e.endswith('module-info.class') and not e.startswith('META-INF/versions/')])
    os.makedirs(out, exist_ok=True)
    open(stamp_file, 'w').write(stamp)


def write_xml(tree, path):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    tree.write(path, encoding='utf-8', xml_declaration=True)


def rewrite_values(root):
    """aapt2-only forms in a values file -> aapt v1 forms. Returns the changed root."""
    for el in list(root):
        if el.tag == 'macro':                                    # expanded where used, see expand()
            root.remove(el)
        elif el.tag == 'id':                                     # <id name=x/> -> <item type="id" name=x/>
            el.tag = 'item'
            el.set('type', 'id')
        elif el.tag == 'dimen' and (el.text or '').strip().endswith('%'):
            el.tag = 'item'                                      # a percentage is a fraction value
            el.set('type', 'dimen')
            el.set('format', 'fraction')
        elif el.tag == 'declare-styleable':
            seen = set()
            for attr in list(el):
                name = attr.get('name')
                if name in seen:                                 # aapt v1 refuses duplicate attrs
                    el.remove(attr)
                    continue
                seen.add(name)
                if name and name.startswith('android:'):        # framework attrs may not be redefined
                    attr.attrib.pop('format', None)
                    for c in list(attr):
                        attr.remove(c)
    return root


def expand(text, macros):
    """Replaces @macro/name references (aapt2 macros) by their values."""
    for _ in range(5):                                           # macros may refer to macros
        text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    return text


def extract_inline(path, res_dir):
    """<aapt:attr name="android:x"><child/></aapt:attr> -> a resource file of its own, referenced
    from the parent's attribute (what aapt2 does when it compiles the file)."""
    tree = ET.parse(path)
    folder, base = os.path.basename(os.path.dirname(path)), os.path.splitext(os.path.basename(path))[0]
    qual = folder[folder.index('-'):] if '-' in folder else ''
    count = 0
    for parent in list(tree.iter()):
        for inline in [c for c in parent if c.tag == '{%s}attr' % AAPT]:
            prefix, attr = inline.get('name').split(':')
            rtype = {'animation': 'animator', 'interpolator': 'interpolator'}.get(attr, 'drawable')
            name = '%s__%d' % (base, count)
            count += 1
            write_xml(ET.ElementTree(list(inline)[0]), os.path.join(res_dir, rtype + qual, name + '.xml'))
            parent.set('{%s}%s' % (NS[prefix], attr), '@%s/%s' % (rtype, name))
            parent.remove(inline)
    write_xml(tree, path)
    for rtype in ('animator', 'interpolator', 'drawable'):      # nested inline resources
        for i in range(count):
            p = os.path.join(res_dir, rtype + qual, '%s__%d.xml' % (base, i))
            if os.path.exists(p) and 'aapt:attr' in open(p, encoding='utf-8').read():
                extract_inline(p, res_dir)


def copy_res(z, out):
    """Step 2: an AAR's res/ into out/, rewritten for aapt v1."""
    names = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
    macros = {}
    for n in names:
        if n.startswith('res/values') and n.endswith('.xml') and b'<macro' in z.read(n):
            for el in ET.fromstring(z.read(n)).iter('macro'):
                macros[el.get('name')] = el.text or ''
    for n in names:
        dest = os.path.join(out, n)
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        data = z.read(n)
        if n.endswith('.xml') and n.split('/')[1].startswith('values'):
            root = rewrite_values(ET.fromstring(expand(data.decode("utf-8"), macros)))
            write_xml(ET.ElementTree(root), dest)
        elif n.endswith('.xml') and b'@macro/' in data:
            open(dest, 'w', encoding='utf-8').write(expand(data.decode('utf-8'), macros))
        else:
            open(dest, 'wb').write(data)
        if n.endswith('.xml') and b'aapt:attr' in data:
            extract_inline(dest, os.path.join(out, 'res'))


def declare_missing_ids(res_dirs, out):
    """aapt v1 wants each referenced @id/x declared before use (a later @+id/x, here or in another
    file, is too late) and each id that public.xml pins declared in values: all of them are
    declared in a last, lowest-priority res dir (an id may be declared twice)."""
    used = set()
    for d in res_dirs:
        for root, _, files in os.walk(d):
            for f in files:
                if f.endswith('.xml'):
                    text = open(os.path.join(root, f), encoding='utf-8', errors='replace').read()
                    used.update(re.findall(r'(?<![:\w])@id/([\w.]+)', text))
                    for tag in re.findall(r'<public\b[^>]*\btype="id"[^>]*>', text):  # pinned ids too
                        used.update(re.findall(r'\bname="([\w.]+)"', tag))
    os.makedirs(os.path.join(out, 'values'), exist_ok=True)
    with open(os.path.join(out, 'values', 'ids.xml'), 'w') as f:
        f.write('<resources>\n%s</resources>\n' % ''.join(
            '  <item type="id" name="%s"/>\n' % i for i in sorted(used)))
    return out


def merge_manifest(lib_manifests):
    """Step 3: the app manifest with the libraries' permissions and application components added
    (one entry per component name; children of repeated ones, e.g. the androidx.startup provider's
    meta-data, are joined), ${applicationId} filled in and tools:node="remove" entries left out."""
    tree = ET.parse(args.manifest)
    root = tree.getroot()
    root.set('package', root.get('package') or args.package)
    app = root.find('application')
    if app is None:
        app = ET.SubElement(root, 'application')
    comps = {(e.tag, e.get(A_NAME)): e for e in app}
    perms = {e.get(A_NAME) for e in root.findall('uses-permission')}
    removed = '{%s}node' % TOOLS
    for text in lib_manifests:
        lib = ET.fromstring(text.replace('${applicationId}', root.get('package')))
        pkg = lib.get('package', '')
        for e in lib.findall('uses-permission'):
            if e.get(A_NAME) not in perms and e.get(removed) != 'remove':
                perms.add(e.get(A_NAME))
                root.insert(0, e)
        for e in lib.findall('application/*'):
            name = e.get(A_NAME, '')
            if name.startswith('.'):
                e.set(A_NAME, pkg + name)
            key = (e.tag, e.get(A_NAME))
            if e.get(removed) == 'remove':
                continue
            if key in comps:
                have = {(c.tag, c.get(A_NAME)) for c in comps[key]}
                comps[key].extend(c for c in e if (c.tag, c.get(A_NAME)) not in have)
            else:
                comps[key] = e
                app.append(e)
    write_xml(tree, MERGED)


def read_rtxt(path):
    """R.txt lines 'int[] styleable Name { ... }' / 'int type name 0x..' -> {(type, name): (jtype, value)}."""
    out = {}
    for line in (open(path, encoding='utf-8') if os.path.exists(path) else []):  # none without resources
        parts = line.split(None, 3)
        if len(parts) == 4:
            out[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return out


def write_lib_r(pkg, keys, final):
    """Step 4: R.java of a library package, its fields valued from the app's final R.txt."""
    classes = {}
    for t, n in sorted(keys):
        if (t, n) in final:
            jtype, value = final[(t, n)]
            classes.setdefault(t, []).append('public static final %s %s=%s;' % (jtype, n, value))
    path = os.path.join(R_DIR, *pkg.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write('/* Generated by tools/android_build.py. */\npackage %s;\npublic final class R {\n' % pkg)
        for t, fields in classes.items():
            f.write('public static final class %s {\n%s\n}\n' % (t, '\n'.join(fields)))
        f.write('}\n')


def aapt(*cmd):
    p = subprocess.run(['aapt'] + list(cmd), stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if p.returncode:                                             # its message, less the id-lookup noise
        noise = re.compile(r'^(ResourceType W|warning: Package not found for resource #01)')
        sys.exit('aapt %s failed (%d):\n%s' % (cmd[0], p.returncode,
                 '\n'.join(l for l in p.stdout.splitlines() if l.strip() and not noise.match(l))))


def main():
    main_aars, test_aars = aars(args.aars), aars(args.test_aars)
    unpack_jars(main_aars, os.path.join(T, 'classes'))
    unpack_jars(test_aars, os.path.join(T, 'test-classes'))

    stamp_file = os.path.join(WORK, 'res.stamp')
    ext = os.path.join(HERE, 'framework-ext')
    stamp = stamp_of(main_aars + test_aars + [args.res, args.assets, args.manifest, ext, __file__])
    config = os.path.join(T, 'test-classes', 'com', 'android', 'tools', 'test_config.properties')
    if not up_to_date(stamp_file, stamp, APK, R_DIR, config):
        shutil.rmtree(WORK, ignore_errors=True)
        shutil.rmtree(R_DIR, ignore_errors=True)
        os.makedirs(R_DIR)
        os.makedirs(WORK)
        # framework-res.apk is API 29: a small second "android" apk adds the newer framework
        # resources (tools/framework-ext) with their real ids.
        ext_apk = os.path.join(WORK, 'framework-ext.apk')
        aapt('package', '-f', '-x', '-M', os.path.join(ext, 'AndroidManifest.xml'),
             '-S', os.path.join(ext, 'res'), '-F', ext_apk)

        libs, manifests, r_only = [], [], []                                 # (R.txt size, res dir, package, R.txt)
        for aar in main_aars + test_aars:
            with zipfile.ZipFile(aar) as z:
                names = set(z.namelist())
                manifest = z.read('AndroidManifest.xml').decode('utf-8') if 'AndroidManifest.xml' in names else '<manifest/>'
                manifests.append(manifest)
                if not any(n.startswith('res/') and not n.endswith('/') for n in names):
                    continue
                out = os.path.join(WORK, 'aar-res', os.path.basename(aar)[:-4])
                rtxt = z.read('R.txt').decode('utf-8') if 'R.txt' in names else ''
                pkg = ET.fromstring(manifest).get('package')
                # The old support library's resources stand again, under the same names, in
                # androidx's: only its R class is written (from the androidx resources' ids).
                if os.path.basename(aar).startswith('com.android.support.'):
                    r_only.append((pkg, rtxt))
                    continue
                copy_res(z, out)
                libs.append((len(rtxt), os.path.join(out, 'res'), pkg, rtxt))
        # aapt takes the first -S dir's version of a resource: the app's, then libraries that use
        # others' resources (longer R.txt) before those they build on.
        libs.sort(key=lambda l: -l[0])
        res_dirs = ([args.res] if os.path.isdir(args.res) and os.listdir(args.res) else []) + [l[1] for l in libs]
        res_dirs.append(declare_missing_ids(res_dirs, os.path.join(WORK, 'ids')))
        merge_manifest(manifests)

        cmd = ['package', '-f', '--auto-add-overlay', '-M', MERGED, '-I', args.framework, '-I', ext_apk,
               '-F', APK, '-m', '-J', R_DIR, '--output-text-symbols', WORK, '--extra-packages', EXTRA_PACKAGES]
        for d in res_dirs:
            cmd += ['-S', d]
        if os.path.isdir(args.assets):
            cmd += ['-A', args.assets]
        aapt(*cmd)
        for root, _, files in os.walk(R_DIR):                    # aapt's javadoc is 3/4 of R.java's size
            for f in files:
                p = os.path.join(root, f)
                text = re.sub(r'[ \t]*/\*\*.*?\*/\n', '', open(p).read(), flags=re.S)
                open(p, 'w').write(text)

        final = read_rtxt(os.path.join(WORK, 'R.txt'))
        lib_keys = {}
        for _, _, pkg, rtxt in libs + [(0, None, p, r) for p, r in r_only]:
            if rtxt and pkg:
                lib_keys.setdefault(pkg, set()).update((l.split()[1], l.split()[2]) for l in rtxt.splitlines() if l.strip())
        for pkg, keys in lib_keys.items():
            write_lib_r(pkg, keys, final)

        os.makedirs(os.path.dirname(config), exist_ok=True)      # step 5: Robolectric's inputs
        with open(config, 'w') as f:
            f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                    % (MERGED, APK, args.package))
        open(stamp_file, 'w').write(stamp)
    print('android_build: %d AARs, resources in %s, R classes in %s' % (len(main_aars + test_aars), APK, R_DIR))


main()
